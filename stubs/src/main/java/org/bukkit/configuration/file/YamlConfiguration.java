// Stand-in for the Bukkit server's API (stubs/): settings kept as YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            // Malformed YAML throws SnakeYAML's unchecked exception here, where Bukkit wraps it in
            // InvalidConfigurationException.
            Map<String, Object> read = new Yaml().load(reader);
            values = read == null ? new LinkedHashMap<>() : read;
        }
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
