/*
 * Handles the stop command. When the config's enabled flag is false it shuts down at once.
 * Otherwise it broadcasts the configured message, then after the configured delay it runs the
 * configured command as the console and shuts down.
 */
package net.qualero.stopcmd;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandStop implements CommandExecutor {

    private Main plugin;

    public CommandStop(Main plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        Server server = plugin.getServer();
        if (plugin.config.getEnabled() == false)
        {
            server.shutdown();
            return true;
        }
        server.broadcastMessage(plugin.config.shutdownMessage());
        //DelayTime is in seconds, the scheduler counts ticks (20 a second)
        server.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
            server.dispatchCommand(server.getConsoleSender(), plugin.config.commandToIssue());
            server.shutdown();
        }, plugin.config.delayTime() * 20L);
        return true;
    }
}
