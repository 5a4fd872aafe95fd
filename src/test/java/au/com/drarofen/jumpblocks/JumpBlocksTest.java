/*
 * Runs the plug-in end to end inside the Server class: each test loads and enables it over a fresh
 * temporary plugins folder, sends command lines and move, damage and quit events, then compares
 * what is printed to standard output or saved to config.yml. enable swaps System.out for a buffer
 * and restore puts the saved stream back; run and move reset that buffer first, so each returns
 * only its own call's output. jbCommand.toggledWorlds and jbListener.pJumper are static and
 * outlive a test, so enable clears them before loading.
 */
package au.com.drarofen.jumpblocks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in as a server does and reads what the stand-in prints. */
class JumpBlocksTest {
    /**
     * JUnit gives each test a new empty folder, so config.yml never carries over between tests.
     */
    @TempDir
    File plugins;
    /**
     * Kept before any swap, so restore can put the real stream back.
     */
    final PrintStream stdout = System.out;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The tests launch from world; world_nether exists but is never switched on by a command.
     */
    final Server server = new Server("world", "world_nether");
    final PluginManager manager = server.getPluginManager();
    final Player steve = player("Steve", "jb.info", "jb.world", "jb.height", "jb.jump");
    JavaPlugin plugin;
    Path config;

    @BeforeEach
    void enable() throws Exception {
        // Clearing first stops one test's toggles or launches from leaking into the next.
        jbCommand.toggledWorlds.clear();
        jbListener.pJumper.clear();
        // Set before loading, so any Bukkit.getServer() call made while loading or enabling finds
        // this test's server.
        Bukkit.setServer(server);
        System.setOut(new PrintStream(out, true));
        // Block type 19 goes directly under (0.5, 65, 0.5), where player() places everyone, so the
        // move tests start on it.
        server.getWorld("world").getBlockAt(0, 64, 0).setTypeId(19);
        plugin = manager.loadPlugin(plugins);
        manager.enablePlugin(plugin);
        config = plugins.toPath().resolve("JumpBlocks/config.yml");
    }

    @AfterEach
    void restore() { System.setOut(stdout); }

    Player player(String name, String... permissions) {
        return new Player(name, new Location(server.getWorld("world"), 0.5, 65, 0.5), permissions);
    }

    /**
     * The sender may be a lambda such as System.out::println, since CommandSender has a single
     * method.
     */
    String run(CommandSender sender, String line) {
        out.reset();
        server.dispatchCommand(sender, line);
        return out.toString();
    }

    /**
     * The command line doubles as the failure message, so a failure names the command that printed
     * the wrong text.
     */
    void sees(String line, String text) { assertTrue(run(steve, line).contains(text), line); }

    /**
     * The event carries only the player, so a test moves the player with teleport before calling
     * this.
     */
    String move(Player player) throws Exception {
        out.reset();
        manager.callEvent(new PlayerMoveEvent(player));
        return out.toString();
    }

    boolean cancelled(Player player, DamageCause cause) throws Exception {
        EntityDamageEvent event = new EntityDamageEvent(player, cause, 3);
        manager.callEvent(event);
        return event.isCancelled();
    }

    /**
     * Reads the file on disk, so assertions see what was actually saved rather than in-memory
     * state.
     */
    String saved() throws IOException { return new String(Files.readAllBytes(config)); }

    @Test
    void enableWritesTheDefaultConfigThenEnablesListedWorlds() throws Exception {
        // An empty Worlds map is written in flow style as {} even though the file is otherwise
        // saved in block style.
        assertEquals("Worlds: {}\n", saved());
        Files.write(config, "Worlds:\n  world_nether: 4.0\n".getBytes());
        // A new instance reads the edited file on enable, and its entry has to show up in the
        // shared map.
        manager.enablePlugin(manager.loadPlugin(plugins));
        assertEquals("{world_nether=4.0}", jbCommand.toggledWorlds.toString());
    }

    @Test
    void disableWritesTheWorldsBack() throws Exception {
        // Fills the map directly, without commands, to check that disabling alone writes it out.
        jbCommand.toggledWorlds.put("world_nether", 3.0);
        manager.disablePlugin(plugin);
        assertEquals("Worlds:\n  world_nether: 3.0\n", saved());
    }

    @Test
    void infoHelpAndAuthor() {
        sees("/jb", "Steve sees: JumpBlocks >> JumpBlocks 0.3 is enabled.");
        // Mixed case in the label and the argument must still reach the same subcommand.
        sees("/JB Help", "Steve sees: * /jb height - Create custom heights");
        // Without a leading slash the line still dispatches, because the server strips one only
        // when present.
        sees("jb author", "Steve sees: JumpBlocks >> Created by DevAlpha, DevBeta, DevGamma.");
    }

    @Test
    void worldTogglesListsAndRefusesUnknownWorlds() throws Exception {
        // The name is matched regardless of case, and the saved key is world with the starting
        // height 1.5.
        sees("/jb world World", "Successfully toggled: world On.");
        assertEquals("Worlds:\n  world: 1.5\n", saved());
        sees("/jb world", "* {world=1.5}");
        sees("/jb world world", "Successfully toggled: world Off.");
        assertEquals("Worlds: {}\n", saved());
        sees("/jb world nowhere", "There is no world called: nowhere");
    }

    @Test
    void heightIsStoredOnlyForAValidHeightAndAnEnabledWorld() throws Exception {
        run(steve, "/jb world world");
        // The world has to be switched on first, which the toggle above does; insane is saved as
        // 5.0.
        sees("/jb height WORLD insane", "The new height for world is insane");
        assertEquals("Worlds:\n  world: 5.0\n", saved());
        // Unlike the world name, the height name must match case: High is refused and the valid
        // names are listed.
        sees("/jb height world High", "Steve sees: Heights: low, med, high, crazy, monster, insane");
        sees("/jb height world_nether high", "That world isn't enabled");
        sees("/jb height nowhere high", "That world doesn't exist.");
        sees("/jb height world", "Usage: /jb height worldname height");
        assertEquals("{world=5.0}", jbCommand.toggledWorlds.toString());
    }

    @Test
    void gatesRefusePermissionsUnknownSubcommandsAndTheConsole() {
        String refused = "Alex sees: JumpBlocks >> You don't have permission for this.\n";
        // Alex has jb.world but not jb.info and is still refused, so jb.world alone does not open
        // the world subcommand.
        assertEquals(refused, run(player("Alex", "jb.world", "jb.height"), "/jb world world"));
        Player info = player("Alex", "jb.info");
        assertEquals(refused, run(info, "/jb world world"));
        assertEquals(refused, run(info, "/jb height world high"));
        assertEquals("Alex sees: JumpBlocks >> That command doesn't exist.\n", run(info, "/jb fly"));
        // The expected text has no line end, so this refusal is printed straight to standard
        // output and not sent through the println lambda, which would add one.
        assertEquals("[JumpBlocks] You cannot use this command from console.", run(System.out::println, "/jb"));
    }

    @Test
    void spongeLaunchesAtTheWorldsHeight() throws Exception {
        run(steve, "/jb world world");
        run(steve, "/jb height world crazy");
        // The effect lands on block (0, 64, 0) under Steve with its type id 19 as data; crazy
        // gives an upward velocity of 3.0.
        assertEquals("world: effect STEP_SOUND at 0,64,0 (19)\nSteve velocity (0.0, 3.0, 0.0)\n", move(steve));
    }

    @Test
    void noLaunchInADisabledWorldWithoutJumpWhileSneakingOrOffTheSponge() throws Exception {
        assertEquals("", move(steve));
        run(steve, "/jb world world");
        assertEquals("", move(player("Alex", "jb.info")));
        steve.setSneaking(true);
        assertEquals("", move(steve));
        steve.setSneaking(false);
        // At x 1.5 the block below is (1, 64, 0), which was never set, so nothing launches.
        steve.teleport(new Location(server.getWorld("world"), 1.5, 65, 0.5));
        assertEquals("", move(steve));
    }

    @Test
    void launchSparesOnlyTheNextFallUntilQuitting() throws Exception {
        run(steve, "/jb world world");
        // This launch is what lets the next fall be cancelled.
        move(steve);
        assertFalse(cancelled(steve, DamageCause.ENTITY_ATTACK));
        // Alex never launched, so his fall goes through.
        assertFalse(cancelled(player("Alex"), DamageCause.FALL));
        // Only the first fall after a launch is spared; the second one hurts.
        assertTrue(cancelled(steve, DamageCause.FALL));
        assertFalse(cancelled(steve, DamageCause.FALL));
        move(steve);
        // Quitting after a fresh launch drops it, so the next fall is not cancelled.
        manager.callEvent(new PlayerQuitEvent(steve));
        assertFalse(cancelled(steve, DamageCause.FALL));
    }
}
