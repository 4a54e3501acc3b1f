/*
 * Runs the whole plugin end to end: start() builds a Host from the compiled classes folder,
 * optionally after writing an edited copy of the bundled config.yml, and type() feeds it console
 * lines and returns what was printed. Power state lives in public static sets and flags on Freeze,
 * Mute, Breathe, Invincible and Invisible, and these outlive each Host, so reset() clears them and
 * deletes the saved config before every test. Results are read two ways: printed lines, caught by
 * swapping System.out, and messages sent to the "Minecraft" logger, caught by a handler that
 * reset() attaches and restore() detaches. Expected strings must equal a whole printed line once
 * colour codes are stripped.
 */
package main.java.com.haklabo.superpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import main.java.com.haklabo.superpower.breathe.Breathe;
import main.java.com.haklabo.superpower.freeze.Freeze;
import main.java.com.haklabo.superpower.invincible.Invincible;
import main.java.com.haklabo.superpower.invisible.Invisible;
import main.java.com.haklabo.superpower.mute.Mute;

import org.bukkit.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test loads the plugin from its plugin.yml into the stand-in host and types console lines, as
 * a server admin would.
 */
public class SuperPowerTest {
    /**
     * Relative to the working directory. The tests expect the plugin to write its config here on
     * enable and on disable, and reset() deletes it so that each test starts without one.
     */
    private static final File CONFIG = new File("plugins/SuperPower/config.yml");
    /**
     * The enable and disable messages the tests look for must reach this logger, or a child of it,
     * for log_handler to see them.
     */
    private static final Logger LOG = Logger.getLogger("Minecraft");
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final List<String> logged = new ArrayList<>();
    /**
     * record.getMessage() is the raw message text, so the assertions compare it with whole
     * messages such as "Heal disabled.".
     */
    private final Handler log_handler = new Handler() {
        public void publish(LogRecord record) {
            logged.add(record.getMessage());
        }

        public void flush() {
        }

        public void close() {
        }
    };
    private PrintStream console;
    /**
     * The directory or jar the SuperPower class was loaded from. It holds plugin.yml and the
     * bundled config.yml, and Host loads the plugin from it.
     */
    private File classes;
    /**
     * Replaced by each start() without stopping the previous one, so a second start() in one test
     * enables the plugin again on a new server over the same static state.
     */
    private Host host;

    @Before
    public void reset() throws Exception {
        // These collections and flags are static, so without this they would carry over from one
        // test to the next; a freeze-all or mute-all flag left on would hold every player who
        // joins.
        Freeze.freeze_player.clear();
        Freeze.freeze_all_players = false;
        Mute.mute_player.clear();
        Mute.mute_all_players = false;
        Breathe.breathe_player.clear();
        Invincible.invincible_player.clear();
        Invisible.invisible_player.clear();
        // With no saved config, enabling writes the bundled one, which the first test checks.
        // Edited configs are written by start(), after this step.
        CONFIG.delete();
        classes = new File(SuperPower.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        console = System.out;
        // Autoflush is on so that each println reaches printed at once.
        System.setOut(new PrintStream(printed, true));
        // The logger is shared by the whole JVM, so restore() must remove this handler; otherwise
        // handlers would pile up and each message would be recorded once per earlier test.
        LOG.addHandler(log_handler);
    }

    @After
    public void restore() {
        System.setOut(console);
        LOG.removeHandler(log_handler);
    }

    /** Enables the plugin; pairs of strings edit the bundled config.yml into plugins/SuperPower first. */
    private void start(String... edits) throws Exception {
        // With no edits the plugin is left to write the bundled config.yml itself; any edit writes
        // a full edited copy first instead.
        if (edits.length > 0) {
            String text = new String(Files.readAllBytes(new File(classes, "config.yml").toPath()));
            // Edits come in find/replace pairs, for example "heal_activate: true" to
            // "heal_activate: false". An odd count throws ArrayIndexOutOfBoundsException on the
            // last edit. String.replace changes every occurrence, so a find string must be unique
            // in the file to change only one key.
            for (int i = 0; i < edits.length; i += 2) {
                text = text.replace(edits[i], edits[i + 1]);
            }
            // Files.write does not create missing parent folders.
            CONFIG.getParentFile().mkdirs();
            Files.write(CONFIG.toPath(), text.getBytes());
        }
        // The Host constructor reads plugin.yml, creates the main class and calls onEnable, so the
        // config is read at this point.
        host = new Host(classes);
    }

    /** Types the lines and returns what the host printed meanwhile, without colour codes. */
    private String type(String... lines) {
        // Drops earlier output, including whatever the enable in start() printed.
        printed.reset();
        for (String line : lines) {
            host.type(line);
        }
        // Removes each § and the one character after it, which is how ChatColor values print, so a
        // coloured "[Freeze]" prefix compares as plain text.
        return printed.toString().replaceAll("\u00a7.", "");
    }

    private static void assertPrinted(String out, String... lines) {
        // \R matches any line break, so the result does not depend on the platform's separator.
        // Lines are matched whole, not as substrings.
        List<String> out_lines = Arrays.asList(out.split("\\R"));
        for (String line : lines) {
            assertTrue("'" + line + "' not in:\n" + out, out_lines.contains(line));
        }
    }

    @Test
    public void enableWritesTheBundledConfigAndBindsEveryActivatedPower() throws Exception {
        start();
        // The saved file must equal the bundled config.yml as text.
        assertEquals(new String(Files.readAllBytes(new File(classes, "config.yml").toPath())), new String(Files.readAllBytes(CONFIG.toPath())));
        assertTrue(logged.contains("SuperPower v.1.0 has been enabled."));
        // The logged name for the invisibility power is "Invisibility", not the class name.
        for (String power : new String[] {"Freeze", "Mute", "Heal", "Kill", "Breathe", "Invincible", "Invisibility"}) {
            assertTrue(power, logged.contains(power + " enabled."));
        }
        // Shows that Heal's command is bound: an op heals themself to the full 20.
        assertPrinted(type("join alice op", "alice /spheal"), "alice health 20");
    }

    @Test
    public void enableKeepsAnEditedConfigAndLeavesPowersSetFalseUnbound() throws Exception {
        start("heal_activate: true", "heal_activate: false", "freeze_activate: true", "freeze_activate: false");
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("heal_activate: false"));
        assertTrue(logged.contains("Heal disabled."));
        assertTrue(logged.contains("Freeze disabled."));
        assertTrue(logged.contains("Mute enabled."));
        // Filled by hand while Freeze is deactivated, to show that an unbound power ignores its
        // set: the listed player still moves to 1 2 3.
        Freeze.freeze_player.add("alice");
        String out = type("join alice op", "join bob", "alice /spheal", "bob move 1 2 3");
        // The unbound /spheal has no executor, so execute returns false and Host sends the usage
        // from plugin.yml with the label filled in.
        assertPrinted(out, "[alice] /spheal [player...]", "bob at 1.0 2.0 3.0");
        assertFalse(out.contains("alice health"));
    }

    @Test
    public void disableSavesTheConfigUnlessItFailedToLoad() throws Exception {
        start();
        // Deleting the file after enable proves that onDisable writes it again.
        CONFIG.delete();
        host.stop();
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("freeze_activate: true"));
        assertTrue(logged.contains("SuperPower has been disabled."));
        // "[" makes the YAML unreadable; after stop the file still holds it, so a config that
        // failed to load is not overwritten.
        start("mute_activate: true", "mute_activate: [");
        host.stop();
        assertTrue(new String(Files.readAllBytes(CONFIG.toPath())).contains("mute_activate: ["));
    }

    @Test
    public void frozenPlayerCanNeitherActNorGiveCommandsUntilUnfrozen() throws Exception {
        start();
        // "BO" selects bob, so targets are matched by a partial name regardless of case.
        String out = type("join alice op", "join bob", "alice /spfreeze BO", "bob move 1 2 3", "bob teleport 1 2 3",
                "bob interact", "bob break", "bob place", "bob ignite", "bob /spheal");
        // Move and teleport leave bob at the origin, and every other action, the /spheal command
        // included, comes back cancelled.
        assertPrinted(out, "[alice] [Freeze] bob frozen.", "[bob] [Freeze] You are frozen.", "bob at 0.0 0.0 0.0",
                "bob interact: cancelled", "bob break: cancelled", "bob place: cancelled", "bob ignite: cancelled",
                "bob /spheal: cancelled");
        assertFalse(out.contains("bob at 1.0"));
        out = type("alice /spunfreeze bob", "bob move 1 2 3", "bob break");
        assertPrinted(out, "[alice] [Freeze] bob unfrozen.", "[bob] [Freeze] You are unfrozen.", "bob at 1.0 2.0 3.0", "bob break: done");
    }

    @Test
    public void freezeSparesOpsAndNeverHoldersAndPassesCommandsWhenConfigured() throws Exception {
        // commands: true lets frozen players run commands, so bob's /spfreeze reaches the command
        // and is refused with the usage instead of being cancelled. freeze_receive_msg: false
        // stops the notice to the frozen player.
        start("commands: false", "commands: true", "freeze_receive_msg: true", "freeze_receive_msg: false");
        // Of the three targets only bob is frozen: carl holds super.freeze.never and alice is an
        // op.
        String out = type("join alice op", "join bob", "join carl super.freeze.never", "alice /spfreeze bob carl alice");
        assertPrinted(out, "[alice] [Freeze] bob frozen.");
        assertFalse(out.contains("[bob] [Freeze]"));
        out = type("alice move 1 1 1", "carl move 1 1 1", "bob move 1 1 1", "bob /spfreeze alice");
        assertPrinted(out, "alice at 1.0 1.0 1.0", "carl at 1.0 1.0 1.0", "bob at 0.0 0.0 0.0", "[bob] /spfreeze <player> [player...]");
    }

    @Test
    public void freezeAllHoldsLatecomersAndDropsQuitters() throws Exception {
        start();
        type("join alice op", "join bob");
        // carol joins after the freeze-all and is held without any command; her notice reads "are
        // frozen", not "are now frozen".
        String out = type("alice /spfreezeall", "bob move 1 1 1", "join carol", "carol move 1 1 1");
        assertPrinted(out, "[alice] [Freeze] All players are now frozen.", "[bob] [Freeze] All players are now frozen.",
                "bob at 0.0 0.0 0.0", "[carol] [Freeze] All players are frozen.", "carol at 0.0 0.0 0.0");
        type("quit carol");
        // A player who quits during a freeze-all is not left in freeze_player.
        assertFalse(Freeze.freeze_player.contains("carol"));
        out = type("alice /spunfreezeall", "bob move 1 1 1");
        assertPrinted(out, "[bob] [Freeze] All players are now unfrozen.", "bob at 1.0 1.0 1.0");
    }

    @Test
    public void mutedPlayerCannotChatButOpsAndNeverHoldersCan() throws Exception {
        start();
        type("join alice op", "join bob", "join carl super.mute.never");
        // Muted bob's chat is cancelled, but his commands still run: his /spfreeze reaches the
        // command and gets the usage. carl and alice are spared, so their chat is broadcast.
        String out = type("alice /spmute bob carl alice", "bob say hi", "carl say hey", "alice say yo", "bob /spfreeze alice");
        assertPrinted(out, "[alice] [Mute] bob muted.", "[bob] [Mute] You are muted.", "bob say: cancelled",
                "[alice] <carl> hey", "[bob] <alice> yo", "[bob] /spfreeze <player> [player...]");
        out = type("alice /spunmute bob", "bob say hi");
        assertPrinted(out, "[bob] [Mute] You are unmuted.", "[alice] <bob> hi");
    }

    @Test
    public void muteAllHoldsLatecomersAndDropsQuitters() throws Exception {
        start();
        type("join alice op", "join bob");
        String out = type("alice /spmuteall", "bob say hi", "join carol", "carol say hey");
        assertPrinted(out, "[bob] [Mute] All players are now muted.", "bob say: cancelled", "[carol] [Mute] All players are muted.", "carol say: cancelled");
        type("quit carol");
        assertFalse(Mute.mute_player.contains("carol"));
        out = type("alice /spunmuteall", "bob say hi");
        assertPrinted(out, "[bob] [Mute] All players are now unmuted.", "[alice] <bob> hi");
    }

    @Test
    public void healRestoresHealthFoodAndFire() throws Exception {
        start();
        // FIRE damage of 5 takes bob from 20 to 15. Heal then sets health, food and saturation to
        // 20 and fire ticks to 0.
        String out = type("join alice op", "join bob", "bob damage FIRE 5", "alice /spheal bob");
        assertPrinted(out, "bob health 15", "bob health 20", "bob food 20", "bob saturation 20.0", "bob fire 0",
                "[alice] [Heal] bob healed.", "[bob] [Heal] You are healed.");
        // With no target, /spheal heals the sender.
        assertPrinted(type("alice /spheal"), "alice health 20", "[alice] [Heal] You are healed.");
    }

    @Test
    public void healLeavesFoodFireAndTargetAloneWhenConfigured() throws Exception {
        // With food, extinguish and the target's message turned off, heal only sets health, and
        // nothing addressed to bob is printed.
        start("food: true", "food: false", "extinguish: true", "extinguish: false", "heal_receive_msg: true", "heal_receive_msg: false");
        String out = type("join alice op", "join bob", "alice /spheal bob");
        assertPrinted(out, "bob health 20", "[alice] [Heal] bob healed.");
        assertFalse(out.contains("bob food") || out.contains("bob saturation") || out.contains("bob fire") || out.contains("[bob]"));
    }

    @Test
    public void killKillsOthersButNotTheSenderUnlessSuicideIsOn() throws Exception {
        start();
        // "/spkill bob alice" kills bob, taking his health to -20, but refuses the sender; a bare
        // /spkill is refused the same way.
        String out = type("join alice op", "join bob", "alice /spkill bob alice", "alice /spkill");
        assertPrinted(out, "bob health -20", "[alice] [Kill] bob killed.", "[alice] [Kill] You can't kill yourself.");
        assertFalse(out.contains("alice health"));
        // suicide: true lets the sender kill themself. The new Host starts with no players, so
        // alice joins again.
        start("suicide: false", "suicide: true");
        assertPrinted(type("join alice op", "alice /spkill"), "alice health -20");
    }

    @Test
    public void breathingPlayerTakesNoDrowningDamageUntilUnbreathed() throws Exception {
        start();
        type("join alice op", "join bob");
        // Drowning damage is cancelled, but fire damage still applies: 20 - 4 = 16.
        String out = type("alice /spbreathe bob", "bob damage DROWNING 4", "bob damage FIRE 4");
        assertPrinted(out, "[bob] [Breathe] You can now breathe underwater.", "bob damage: cancelled", "bob health 16");
        // After unbreathe, drowning damage takes bob from 16 to 12. /spunbreathe with no target is
        // refused with the usage.
        out = type("alice /spunbreathe bob", "bob damage DROWNING 4", "alice /spunbreathe");
        assertPrinted(out, "[alice] [Breathe] bob can't now breathe underwater.", "[bob] [Breathe] You can't now breathe underwater.",
                "bob health 12", "[alice] /spunbreathe <player> [player...]");
    }

    @Test
    public void invinciblePlayerTakesNoDamageUntilToggledOff() throws Exception {
        start();
        type("join alice op", "join bob");
        // /spinvincible toggles the power. The first call blocks all damage; the second removes
        // the protection, so 4 fire damage takes bob to 16.
        assertPrinted(type("alice /spinvincible bob", "bob damage FIRE 4"), "[bob] [Invincible] You are invincible.", "bob damage: cancelled");
        assertPrinted(type("alice /spinvincible bob", "bob damage FIRE 4"), "[bob] [Invincible] You aren't invincible anymore.", "bob health 16");
    }

    @Test
    public void invisiblePlayerIsHiddenFromAllAndFromLatecomersUntilRelog() throws Exception {
        start();
        type("join alice op", "join bob");
        // carol, who joins after bob turns invisible, is hidden from him as well.
        String out = type("alice /spinvisible bob", "join carol");
        assertPrinted(out, "alice can't see bob", "[bob] [Invisibility] You are now invisible.", "carol can't see bob");
        // Quitting and rejoining ends invisibility: both players see bob again.
        assertPrinted(type("quit bob", "join bob"), "alice can see bob", "carol can see bob");
        // /spinvisible toggles the power: the second call makes bob visible again.
        out = type("alice /spinvisible bob", "alice /spinvisible bob");
        assertPrinted(out, "[alice] [Invisibility] bob is no longer invisible.", "carol can see bob");
    }

    @Test
    public void refusedCommandsSendTheUsageAndChangeNothing() throws Exception {
        start();
        // carl holds only super.freeze.freeze, which lets him freeze a player without being an op;
        // bob is not an op and has no permission, so his commands are refused.
        String out = type("join alice op", "join bob", "join carl super.freeze.freeze", "bob /spfreeze alice", "alice /spfreeze",
                "bob /spkill alice", "carl /spfreeze bob");
        assertPrinted(out, "[bob] /spfreeze <player> [player...]", "[alice] /spfreeze <player> [player...]", "[bob] /spkill [player...]",
                "[carl] [Freeze] bob frozen.");
        assertFalse(out.contains("alice health"));
        // assertEquals with a List passes only if freeze_player is a List holding just "bob", so
        // none of the refused commands added anyone.
        assertEquals(Collections.singletonList("bob"), Freeze.freeze_player);
    }
}
