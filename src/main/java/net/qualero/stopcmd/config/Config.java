package net.qualero.stopcmd.config;

import java.io.File;
import java.io.IOException;

import net.qualero.stopcmd.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    // This is the main config class and contains all the code for managing the config and loading it. If you'd like new fields to be added, the
    // File will need to be setup here.

    private Main plugin;
    /**
     * Null after a failed load or save; the getters read it without a check, so they need Loaded()
     * to be true.
     */
    private FileConfiguration config;
    /**
     * Changing this value makes the next startup move every existing config.yml aside and write
     * fresh defaults.
     */
    private static final double CURRENT_VERSION = 1.0;


    public Config(Main plugin)
    {
        this.plugin = plugin;
        LoadConfig();
    }

    public boolean Loaded()
    {
        if (config != null)
        {
            return true;
        }
        return false;
    }

    public void Reload()
    {
        LoadConfig();
    }

    public boolean LoadConfig()
    {
        File file = new File(plugin.getDataFolder(), "config.yml");
        if (!file.exists())
        {
            NewConfig(file);
        }
        else {
            try
            {
                config = YamlConfiguration.loadConfiguration(file);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                config = null;
            }
        }

        //Reports whether the configuration is ready
        if (config!= null)
        {
            return true;
        }
        return false;
    }

    private void NewConfig(File file)
    {
        config = new YamlConfiguration();
        // New files start disabled until toggled.
        config.set("Enabled", false);
        config.set("OnShutdown.ShutdownMessage", "Server is shutting down. Sending to secondary server.");
        config.set("OnShutdown.DelayTime", 10);
        config.set("OnShutdown.CommandToIssue", "kickall");
        config.set("Version", CURRENT_VERSION);
        // Saving the config file to local machine.
        try
        {
            config.save(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            config = null;
        }
    }

    public void ConfigUpdate()
    {
        File file = new File(plugin.getDataFolder(),"config.yml");
        File fileOLD = new File(plugin.getDataFolder(), "configOLD.yml");

        //Checking the Version of the Config
        Double ConfVersion = config.getDouble("Version");
        // getDouble returns 0 when Version is missing, so such a file counts as outdated and is
        // regenerated.
        if (ConfVersion == CURRENT_VERSION)
        {
            //Versions Match, No update needed
            plugin.getLogger().info(ChatColor.GOLD + "StopCMD Config.yml version matches. No update needed");
        }else if (ConfVersion != CURRENT_VERSION)
        {
            //Versions Don't Match, Regenerating Config and saving Old Config.
            plugin.getLogger().info(ChatColor.RED + "StopCMD Config.yml version does not match!. Updating config to latest version. The old config has been named configOLD.yml");
            //Saves the old config
            file.renameTo(fileOLD);
            try {
                // The loaded settings are written to configOLD.yml even if the rename did not
                // succeed, so they are kept.
                config.save(fileOLD);
            } catch (IOException e) {
                e.printStackTrace();
                config = null;
            }

            // This replaces the loaded settings with defaults, so Enabled goes back to false.
            RegenConfig();
        }else {
            //Error, it should never reach this point
            plugin.getLogger().info(ChatColor.RED + "Unknown Error occured. Try restarting the server. If this message keeps appearing, contact the developer SampleAuthor");
        }

    }

    public void ToggleEnabled()
    {
        File file = new File(plugin.getDataFolder(), "config.yml");

        //Checking if the plugin is disabled.
        if (plugin.config.getEnabled() == false)
        {
            config.set("Enabled", true);
            // Server should know StopCMD has been enabled
            plugin.getServer().broadcastMessage("StopCMD has been enabled! Please check the config if you have not done so before.");
            //Saves the config
            try {
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                // Nulling makes Loaded() report false after a failed save.
                config = null;
            }
        }else if (plugin.config.getEnabled() == true)
        {
            config.set("Enabled", false);
            // Server should know StopCMD has been disabled!
            plugin.getServer().broadcastMessage("StopCMD has been disabled!");
            //Saves the config
            try {
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                config = null;
            }
        }
    }

    public void RegenConfig()
    {
        File file = new File(plugin.getDataFolder(), "config.yml");
        file.delete();
        NewConfig(file);
    }

    public boolean getEnabled()
    {
        return config.getBoolean("Enabled");
    }

    public int delayTime() {
        // A missing key gives 0 here and null from the string getters.
        return config.getInt("OnShutdown.DelayTime");
    }

    public String commandToIssue() {
        return config.getString("OnShutdown.CommandToIssue");
    }

    public String shutdownMessage() {
        return config.getString("OnShutdown.ShutdownMessage");
    }

}
