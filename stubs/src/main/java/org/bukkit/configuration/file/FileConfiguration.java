// Stand-in for the Bukkit server's API (stubs/): settings read from a file; a missing key reads as false.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Reads top-level keys only; Bukkit follows dotted paths and defaults.
     */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public abstract void load(File file) throws IOException;

    public abstract void save(File file) throws IOException;
}
