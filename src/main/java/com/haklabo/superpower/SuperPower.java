/*
 * Bootstraps the plugin: on enable it makes sure a config.yml exists in the plugin's folder,
 * copying the bundled one out of the jar the first time, and loads it into the static config that
 * the command classes and listeners read at run time. It then wires up each power only when its
 * *_activate key is true, by registering that power's listener where it has one and pointing its
 * commands at one executor instance. On disable the loaded config is written back to the same
 * file, unless loading had failed.
 */
package main.java.com.haklabo.superpower;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import main.java.com.haklabo.superpower.breathe.Breathe;
import main.java.com.haklabo.superpower.breathe.BreathePlayerListener;
import main.java.com.haklabo.superpower.freeze.Freeze;
import main.java.com.haklabo.superpower.freeze.FreezePlayerListener;
import main.java.com.haklabo.superpower.heal.Heal;
import main.java.com.haklabo.superpower.invincible.Invincible;
import main.java.com.haklabo.superpower.invincible.InvinciblePlayerListener;
import main.java.com.haklabo.superpower.invisible.Invisible;
import main.java.com.haklabo.superpower.invisible.InvisiblePlayerListener;
import main.java.com.haklabo.superpower.kill.Kill;
import main.java.com.haklabo.superpower.mute.Mute;
import main.java.com.haklabo.superpower.mute.MutePlayerListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperPower extends JavaPlugin {
	/**
	 * All messages go to the server's shared "Minecraft" logger, not a logger of the plugin's own.
	 */
	Logger log = Logger.getLogger("Minecraft");
    PluginDescriptionFile plugin_description;
    File config_file;

    /**
     * Static so that executors and listeners, which get no reference to this plugin, can read
     * flags such as breathe_receive_msg and commands; it is null until onEnable assigns it.
     */
    public static FileConfiguration config;
	    
	//Freeze
	private FreezePlayerListener freeze_player_listener = new FreezePlayerListener();
	/**
	 * Listeners are built together with the plugin object, but each executor is created in
	 * onEnable only when its power is on, so a disabled power leaves its executor field null.
	 */
	private Freeze freeze_execute;
		
	//Mute
	private MutePlayerListener mute_player_listener = new MutePlayerListener();
	private Mute mute_execute;
		
	//Heal
	private Heal heal_execute;
		
	//Kill
	private Kill kill_execute;
		
	//Breathe
	private BreathePlayerListener breathe_player_listener = new BreathePlayerListener();
	private Breathe breathe_execute;
	
	//Invincible
	private InvinciblePlayerListener invincible_player_listener = new InvinciblePlayerListener();
	private Invincible invincible_execute;
	
	//Invisible
	private InvisiblePlayerListener invisible_player_listener = new InvisiblePlayerListener();
	private Invisible invisible_execute;

    /**
     * The folder check, the copy and the load all come before the first getBoolean call, because
     * every power decision below reads the freshly loaded config.
     */
    public void onEnable(){
        plugin_description = this.getDescription();

        // Make plugin directory.
        if(!(new File("plugins/" + plugin_description.getName()).exists())){
            (new File("plugins/" + plugin_description.getName())).mkdir();
        }

        // Make config file.
        config_file = new File("plugins/" + plugin_description.getName() + "/" + "config.yml");
        // Starts empty, so any *_activate key the load below does not supply reads as false, and
        // that power is skipped and logged as disabled.
        config = new YamlConfiguration();
        // The bundled default is copied out only when no file exists, so an existing config.yml is
        // not overwritten and edits to it survive restarts.
        if(!config_file.exists()){
            config_file.getParentFile().mkdirs();
            copy(getResource("config.yml"), config_file);
        }

        // load config
        try {
        	// A load failure is printed and enabling carries on with whatever values were read, but
        	// the file is dropped so that onDisable does not save those values over it.
        	config.load(config_file);
        } catch (Exception e)  {
            e.printStackTrace();
            config_file = null;
        }
             
        //Display Message
        log.info(plugin_description.getName() + " v." + plugin_description.getVersion() + " has been enabled.");
        log.info("Status of powers:");
        log.info("**If the plugin is disabled, and you didn't set to false that into config.yml file, please delete config.yml and restart the plugin.**");

        //Load the Listener
        PluginManager plugin_manager = getServer().getPluginManager();
        
        //Configure Freeze
        if(config.getBoolean("freeze_activate") == true){
        	// Freeze needs both halves: the listener enforces the frozen list and the executor
        	// fills it, with all four freeze commands sent to one Freeze instance that branches on
        	// the command name.
        	plugin_manager.registerEvents(this.freeze_player_listener, this);
			freeze_execute = new Freeze();
			getCommand("spfreeze").setExecutor(freeze_execute);
			getCommand("spunfreeze").setExecutor(freeze_execute);
			getCommand("spfreezeall").setExecutor(freeze_execute);
			getCommand("spunfreezeall").setExecutor(freeze_execute);	
		    log.info("Freeze enabled.");				
        } else if(config.getBoolean("freeze_activate") == false){
			log.info("Freeze disabled.");	
        }
  
        //Configure Mute
        if(config.getBoolean("mute_activate") == true){
        	plugin_manager.registerEvents(this.mute_player_listener, this);
			mute_execute = new Mute();
			getCommand("spmute").setExecutor(mute_execute);
			getCommand("spunmute").setExecutor(mute_execute);
			getCommand("spmuteall").setExecutor(mute_execute);
			getCommand("spunmuteall").setExecutor(mute_execute);			
		    log.info("Mute enabled.");				
        } else if(config.getBoolean("mute_activate") == false){
			log.info("Mute disabled.");	
        }
  
        //Configure Heal
        if(config.getBoolean("heal_activate") == true){
			// Heal and kill register no listener; they act only when their command runs.
			heal_execute = new Heal();
			getCommand("spheal").setExecutor(heal_execute);			
		    log.info("Heal enabled.");				
        } else if(config.getBoolean("heal_activate") == false){
			log.info("Heal disabled.");	
        }
  
        //Configure Kill
        if(config.getBoolean("kill_activate") == true){
			kill_execute = new Kill();
			getCommand("spkill").setExecutor(kill_execute);			
		    log.info("Kill enabled.");				
        } else if(config.getBoolean("kill_activate") == false){
			log.info("Kill disabled.");	
        }
	
        //Configure Breathe
        if(config.getBoolean("breathe_activate") == true){
        	plugin_manager.registerEvents(this.breathe_player_listener, this);
			breathe_execute = new Breathe();
			getCommand("spbreathe").setExecutor(breathe_execute);			
			getCommand("spunbreathe").setExecutor(breathe_execute);		
		    log.info("Breathe enabled.");				
        } else if(config.getBoolean("breathe_activate") == false){
			log.info("Breathe disabled.");	
        }
				
        //Configure Invincible
        if(config.getBoolean("invincible_activate") == true){
        	plugin_manager.registerEvents(this.invincible_player_listener, this);
			invincible_execute = new Invincible();
			getCommand("spinvincible").setExecutor(invincible_execute);			
		    log.info("Invincible enabled.");				
        } else if(config.getBoolean("invincible_activate") == false){
			log.info("Invincible disabled.");	
        }
	
        //Configure Invisible
        if(config.getBoolean("invisible_activate") == true){
        	plugin_manager.registerEvents(this.invisible_player_listener, this);
			invisible_execute = new Invisible();
			getCommand("spinvisible").setExecutor(invisible_execute);			
		    log.info("Invisibility enabled.");				
        } else if(config.getBoolean("invisible_activate") == false){
			log.info("Invisibility disabled.");	
        }
    }

    public void onDisable(){
        // save config
        try {
        	// Writes the in-memory config back to config.yml on each shutdown.
        	if(config_file != null) config.save(config_file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        log.info(plugin_description.getName() + " has been disabled.");
    }

    /**
     * Streams the resource into the file in 1024-byte chunks until read returns 0 or -1; any error
     * is printed and swallowed, so onEnable goes on to load whatever was written.
     */
    private void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while((len=in.read(buf))>0) {
                out.write(buf,0,len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
