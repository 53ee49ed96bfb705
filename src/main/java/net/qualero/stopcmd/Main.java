/*
 * Plugin entry point: on enable it loads config.yml through Config, hands this instance to the
 * stop and toggle command executors, then checks the stored config version.
 */
package net.qualero.stopcmd;

import net.qualero.stopcmd.config.Config;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public Config config;

    public Plugin plugin()
    {
        return this;
    }
    @Override
    public void onEnable()
    {
        config = new Config(this);
        setupConfig();
        getCommand("stop").setExecutor(new CommandStop(this));
        getCommand("toggle").setExecutor(new CommandToggle(this));
        // Runs last on the kept Config; a Version other than 1.0 moves config.yml to configOLD.yml
        // and writes a fresh default file.
        config.ConfigUpdate();
    }


    @Override
    public void onDisable() {

    }

    public void setupConfig()
    {
        Config conf = new Config(this);
        conf.LoadConfig();
    }
}
