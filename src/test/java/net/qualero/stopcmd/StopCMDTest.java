/*
 * Drives Main through the stub Server, with a temporary plugins folder and captured standard
 * output. Each test enables a fresh plugin on a new Server over the same folder, so a later enable
 * reads the config an earlier one wrote; defaults, upgrades and saved toggles are checked this
 * way.
 */
package net.qualero.stopcmd;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class StopCMDTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private Main enable(Server server) throws Exception
    {
        // The stub console prints to System.out, so redirecting it lets tests search the messages
        // that were sent.
        System.setOut(new PrintStream(console, true));
        return (Main) server.enable(plugins.getRoot());
    }

    private double version(String file)
    {
        return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "StopCMD/" + file)).getDouble("Version");
    }

    @Test
    public void enablingWritesDefaultsAndReplacesAnOutdatedConfig() throws Exception
    {
        assertFalse(enable(new Server()).config.getEnabled());
        assertEquals(1.0, version("config.yml"), 0);

        // An outdated Version 0.5 file should be moved to configOLD.yml and replaced by the 1.0
        // defaults.
        Files.writeString(plugins.getRoot().toPath().resolve("StopCMD/config.yml"), "Version: 0.5\n");
        enable(new Server());
        assertEquals(0.5, version("configOLD.yml"), 0);
        assertEquals(1.0, version("config.yml"), 0);
    }

    @Test
    public void toggleSwitchesEnabled() throws Exception
    {
        Server server = new Server();
        enable(server);
        server.dispatchCommand(server.getConsoleSender(), "toggle");
        // A new Server reloads the config from disk, so this checks that the toggle was saved.
        assertTrue(enable(new Server()).config.getEnabled());
        server.dispatchCommand(server.getConsoleSender(), "toggle");
        assertFalse(enable(new Server()).config.getEnabled());
    }

    @Test
    public void stopWaitsDelayTimeOnlyWhenEnabled() throws Exception
    {
        Server server = new Server();
        enable(server);
        server.dispatchCommand(server.getConsoleSender(), "stop");
        assertFalse(server.isRunning());

        server = new Server();
        enable(server).config.ToggleEnabled();
        server.dispatchCommand(server.getConsoleSender(), "stop");
        assertTrue(console.toString().contains("Server is shutting down."));
        // Runs ticks 1 to 199, one short of the 200 ticks that a 10-second delay needs.
        for (int tick = 1; tick < 10 * 20; tick++)
        {
            server.tick();
        }
        assertTrue(server.isRunning());
        server.tick();
        // kickall is not registered on the stub, yet shutdown still follows the failed command.
        assertTrue(console.toString().contains("Unknown command: kickall"));
        assertFalse(server.isRunning());
    }
}
