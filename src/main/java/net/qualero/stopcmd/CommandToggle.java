/*
 * Flips the config's enabled flag, ignoring any arguments; the stop command reads this flag to
 * choose between stopping at once and waiting.
 */
package net.qualero.stopcmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandToggle implements CommandExecutor {

    private Main plugin;

    public CommandToggle(Main plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        plugin.config.ToggleEnabled();
        return true;
    }
}
