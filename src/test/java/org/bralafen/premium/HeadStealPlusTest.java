/*
 * Runs the HeadStealPlus plug-in end to end on the org.bukkit Server class: a test boots the
 * server, optionally after writing a config.yml edited from the bundled resource, feeds it console
 * lines through play and checks the text it printed. All output lands in one buffer, and play
 * returns only the part printed during its own lines. config() reads the file the plug-in keeps
 * under plugins/HeadStealPlus, where it saves settings and flags between steps. start must come
 * before play, which finds the server only through Bukkit.getServer.
 */
package org.bralafen.premium;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server in a new folder with the plug-in loaded from its plugin.yml. */
class HeadStealPlusTest {
    /**
     * Text swapped by start(BAN, SPECTATOR) so a test runs in spectator mode; a plain start leaves
     * the bundled ban mode, as the first test checks.
     */
    static final String BAN = "punishmentType: ban";
    static final String SPECTATOR = "punishmentType: spectator";
    /**
     * Eight grid cells; each test appends the ninth, and the craft verb reads exactly nine fields
     * (2 to 10), so the trailing space matters. In these tests DIAMOND_BLOCK as the ninth cell
     * makes the core and AIR makes nothing.
     */
    static final String GRID = "craft Alice DIAMOND_BLOCK TOTEM_OF_UNDYING DIAMOND_BLOCK TOTEM_OF_UNDYING DIAMOND_BLOCK TOTEM_OF_UNDYING DIAMOND_BLOCK TOTEM_OF_UNDYING ";

    @TempDir
    File folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** Starts the server; with a change, the bundled config.yml changed by it is on disk first. */
    void start(String... change) throws Exception {
        // With no arguments the plug-in writes its own config on enable; otherwise String.replace
        // swaps every occurrence of change[0], e.g. each "enabled: true" line in
        // aDisabledRecipeIsNotRegistered.
        if (change.length > 0) {
            Path config = folder.toPath().resolve("plugins/HeadStealPlus/config.yml");
            Files.createDirectories(config.getParent());
            Files.writeString(config, new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8).replace(change[0], change[1]));
        }
        // The instance is not kept: the constructor stores itself in Bukkit.server and enables the
        // plug-in, and play reaches it from there.
        new Server(folder, new PrintStream(output, true, UTF_8));
    }

    String play(String... lines) {
        // The buffer only grows, so its length before the lines marks where this call's text
        // starts: with 120 characters already printed, the result is everything from index 120.
        int from = output.toString(UTF_8).length();
        // Server.run prints any RuntimeException as "[error] ...", so a failing step such as a
        // banned join becomes output to assert on rather than an exception.
        for (String line : lines) Bukkit.getServer().run(line);
        return output.toString(UTF_8).substring(from);
    }

    String config() throws IOException {
        return Files.readString(folder.toPath().resolve("plugins/HeadStealPlus/config.yml"));
    }

    @Test
    void enableWritesTheConfigAndRegistersTheRecipe() throws Exception {
        start();
        String log = output.toString(UTF_8);
        assertTrue(log.contains("[INFO] [HeadStealPlus] Using HeadStealPlus version 1.0"), log);
        assertTrue(log.contains("[INFO] [HeadStealPlus] Revival Core recipe is enabled."), log);
        assertTrue(config().contains(BAN));
    }

    @Test
    void craftingTheRecipeYieldsACoreThatOpensThePrompt() throws Exception {
        start();
        assertFalse(play("join Alice", GRID + "AIR", "look Alice").contains("HEART_OF_THE_SEA"));
        // A click without coordinates is a right-click in air with the held item, which here opens
        // the anvil prompt.
        String out = play(GRID + "DIAMOND_BLOCK", "look Alice", "click Alice");
        assertTrue(out.contains("0: 1 HEART_OF_THE_SEA \"§a§lREVIVAL CORE\" [§7Right-click and type a player's name to revive them.]"), out);
        assertTrue(out.contains("[Alice anvil] §aType a player's name | None"), out);
    }

    @Test
    void aDisabledRecipeIsNotRegistered() throws Exception {
        start("enabled: true", "enabled: false");
        // The disabled warning is printed during start, so the startup log is joined to play's
        // slice.
        String out = output.toString(UTF_8) + play("join Alice", GRID + "DIAMOND_BLOCK", "look Alice");
        assertTrue(out.contains("[WARNING] [HeadStealPlus] Revival Core recipe is disabled."), out);
        assertFalse(out.contains("HEART_OF_THE_SEA"), out);
    }

    @Test
    void aKillInBanModeDropsTheHeadAndBansTheVictim() throws Exception {
        start();
        // The first kill has no killer and must drop nothing; the last join fails with "is banned"
        // because Victim is on the ban list.
        String out = play("join Killer", "join Victim", "kill Victim", "kill Victim Killer", "join Victim");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: one drop gives two pieces.
        assertEquals(1, out.split("\\[world] dropped", -1).length - 1, out);
        assertTrue(out.contains("[world] dropped 1 PLAYER_HEAD \"§aVictim's Head\" [§7Place this head to revive §fVictim§7.] of Victim"), out);
        assertTrue(out.contains("[Killer] §x§4§6§9§9§F§B§lH§x§4§B§A§1§F§B§lE"), out);
        assertTrue(out.contains("§x§8§3§F§D§F§6§lS §7➟ §x§F§F§0§0§0§0🗡 §fYou have killed §x§F§F§0§0§0§0💀 Victim §fand"), out);
        assertTrue(out.contains("[server] Victim banned and kicked: §cYou have been banned for loosing your head!"), out);
        assertTrue(out.contains("[error] Victim is banned"), out);
    }

    @Test
    void placingTheHeadOnABlockPardonsTheOwnerInBanMode() throws Exception {
        // Every "material: HEART_OF_THE_SEA" becomes PLAYER_HEAD; the last step checks that the
        // givecore item clicked on a block then opens the prompt without an error.
        start("material: HEART_OF_THE_SEA", "material: PLAYER_HEAD");
        String out = play("join Killer", "join Victim", "kill Victim Killer", "pickup Killer", "click Killer");
        assertFalse(out.contains("pardoned"), out);
        // With coordinates the click targets the block at 10 64 5; the following join only
        // succeeds because the pardon removed Victim from the ban list.
        out = play("click Killer 10 64 5", "join Victim", "look Killer");
        assertTrue(out.contains("[server] Victim pardoned"), out);
        assertTrue(out.contains("[Killer title] §aSuccessfully Revived | §fYou have revived §fVictim"), out);
        assertTrue(out.contains("§lS §7➟ §aYou have successfully revived §fVictim§a!"), out);
        assertFalse(out.contains("banned") || out.contains("PLAYER_HEAD"), out);
        out = play("headstealplus revivalcore givecore Killer", "click Killer 10 64 5");
        assertTrue(out.contains("[Killer anvil]") && !out.contains("[error]"), out);
    }

    @Test
    void inSpectatorModeTheHeadMovesTheOnlineOwnerToTheBlock() throws Exception {
        start(BAN, SPECTATOR);
        play("join Killer", "join Victim");
        assertTrue(config().contains("makePlayerRevive: false"));
        assertTrue(play("kill Victim Killer", "look Victim").contains("Victim online SPECTATOR"));
        // The online owner lands at y 64.5, half a block above the clicked block's 64.
        assertTrue(play("pickup Killer", "click Killer 10 64 5", "look Victim").contains("Victim online SURVIVAL at 10.0 64.5 5.0"));
    }

    @Test
    void inSpectatorModeTheHeadRevivesAnOfflineOwnerOnTheNextJoin() throws Exception {
        start(BAN, SPECTATOR);
        // Victim quits before the head is used, so the revive waits in the config as
        // makePlayerRevive: true.
        play("join Killer", "join Victim", "kill Victim Killer", "quit Victim", "pickup Killer", "click Killer 3 70 4");
        assertTrue(config().contains("makePlayerRevive: true"));
        // On joining, the offline owner arrives at y 71.0, one block above the clicked 70, and the
        // flag is cleared.
        assertTrue(play("join Victim", "look Victim").contains("Victim online SURVIVAL at 3.0 71.0 4.0"));
        assertFalse(config().contains("makePlayerRevive: true"));
    }

    @Test
    void theRevivalCorePromptRevivesOnlyATypedNameOnTheOutputSlot() throws Exception {
        start();
        play("join Killer", "join Victim", "kill Victim Killer", "headstealplus revivalcore givecore Killer");
        // Slot 2 with the untouched text closes the prompt without reviving; slot 0 with a typed
        // name neither closes nor pardons, so Victim's join still fails.
        String out = play("click Killer", "anvil Killer 2", "click Killer", "anvil Killer 0 Victim", "join Victim");
        assertEquals(2, out.split("\\[Killer anvil] §aType a player's name \\| None", -1).length - 1, out);
        assertEquals(1, out.split("\\[Killer anvil closed]", -1).length - 1, out);
        assertTrue(out.contains("[error] Victim is banned"), out);
        out = play("anvil Killer 2 Victim", "join Victim", "look Killer");
        assertTrue(out.contains("[Killer title] §aSuccessfully Revived | §fYou have revived §fVictim"), out);
        assertTrue(out.contains("[particles] 100 TOTEM at 0.0 64.0 0.0\n[Killer anvil closed]"), out);
        assertFalse(out.contains("banned") || out.contains("HEART_OF_THE_SEA"), out);
        assertTrue(config().contains("pInteract: None"));
        out = play("headstealplus revivalcore givecore Killer", "headstealplus revivalcore givecore Killer", "click Killer", "anvil Killer 2 Victim", "look Killer");
        assertTrue(out.contains("0: 1 HEART_OF_THE_SEA"), out);
    }

    @Test
    void inSpectatorModeThePromptMovesOnlineAndRecordsOfflinePlayers() throws Exception {
        start(BAN, SPECTATOR);
        // Killer moves to 7 80 9 so both revives land relative to it; Other is killed and quits,
        // so its revive happens on its next join.
        play("join Killer", "join Victim", "join Other", "kill Victim Killer", "kill Other Killer", "quit Other", "tp Killer 7 80 9");
        String out = play("headstealplus revivalcore givecore Killer", "click Killer", "anvil Killer 2 Victim", "look Victim");
        // Online owner: y 80.5, half a block above Killer's 80; the offline one below arrives at
        // 81.0.
        assertTrue(out.contains("Victim online SURVIVAL at 7.0 80.5 9.0"), out);
        out = play("headstealplus revivalcore givecore Killer", "click Killer", "anvil Killer 2 Other", "join Other", "look Other");
        assertTrue(out.contains("Other online SURVIVAL at 7.0 81.0 9.0"), out);
    }

    @Test
    void helpIsShownForNoOrUnknownArguments() throws Exception {
        start();
        String out = play("headstealplus", "headstealplus what");
        assertEquals(2, out.split("\\[console] §7/headstealplus reload §f- reloads the config", -1).length - 1, out);
    }

    @Test
    void givecoreNeedsPermissionAndAnOnlinePlayer() throws Exception {
        start();
        // Bob is not op, and hasPermission returns the op flag, so the command is refused and
        // Alice gets no core.
        String out = play("join Alice", "join Bob", "as Bob headstealplus revivalcore givecore Alice", "look Alice");
        assertTrue(out.contains("[Bob] §x§4§6§9§9§F§B§lH"), out);
        assertTrue(out.contains("§cYou don't have permission to execute this command."), out);
        assertFalse(out.contains("<GRADIENT") || out.contains("HEART_OF_THE_SEA"), out);
        assertTrue(play("headstealplus revivalcore givecore Nobody").contains("[console] §cPlease type valid player name!"));
        assertTrue(play("op Bob", "as Bob headstealplus revivalcore givecore Alice", "look Alice").contains("HEART_OF_THE_SEA \"§a§lREVIVAL CORE\""));
    }

    @Test
    void reloadRereadsTheConfigOnlyWithPermission() throws Exception {
        start();
        // The file changes on disk without a reload, so Bob's refused reload leaves ban mode in
        // force and his death bans him.
        Files.writeString(folder.toPath().resolve("plugins/HeadStealPlus/config.yml"), config().replace(BAN, SPECTATOR));
        String out = play("join Killer", "join Bob", "as Bob headstealplus reload", "kill Bob Killer");
        assertTrue(out.contains("[Bob] §x§4§6§9§9§F§B§lH"), out);
        assertTrue(out.contains("§cYou don't have permission to execute this command."), out);
        assertTrue(out.contains("Bob banned"), out);
        out = play("pardon Bob", "join Bob", "headstealplus reload", "kill Bob Killer", "look Bob");
        assertTrue(out.contains("§7➟ §aHeadStealPlus plugin has been successfully reloaded."), out);
        assertTrue(out.contains("Bob online SPECTATOR"), out);
    }
}
