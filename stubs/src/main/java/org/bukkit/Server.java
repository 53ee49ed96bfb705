// Stands in for a Minecraft server, with Bukkit's Server and scheduler.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final Map<String, Command> commands = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final CommandSender console = message -> System.out.println(message);
    private long ticks;
    private boolean running = true;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (server.running) {
            Thread.sleep(50);
            if (in.ready()) {
                server.dispatchCommand(server.console, in.readLine());
            }
            server.tick();
        }
    }

    public JavaPlugin enable(File pluginsFolder) throws Exception {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        File dataFolder = new File(pluginsFolder, description.getString("name"));
        dataFolder.mkdirs();
        plugin.init(this, dataFolder);
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command());
        }
        plugin.onEnable();
        return plugin;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public void broadcastMessage(String message) {
        console.sendMessage(message);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Returns the server itself, unlike Bukkit, which returns a separate BukkitScheduler.
     */
    public Server getScheduler() {
        return this;
    }

    /**
     * Returns nothing, unlike Bukkit, which returns a task id; scheduling the same Runnable again
     * replaces its due tick.
     */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.put(task, ticks + delay);
    }

    public void tick() {
        ticks++;
        for (Runnable task : List.copyOf(tasks.keySet())) {
            if (tasks.get(task) <= ticks) {
                tasks.remove(task);
                task.run();
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only clears the running flag, while Bukkit's shutdown also disables plugins, so onDisable is
     * never called here.
     */
    public void shutdown() {
        running = false;
    }
}
