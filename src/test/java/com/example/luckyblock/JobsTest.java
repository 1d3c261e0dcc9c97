/*
 * Runs one scenario per command, menu or block action of the plugin, each on a freshly enabled
 * plugin with the op player Steve from PluginTestBase. The tests act only through the in-memory
 * server: they dispatch /luckyblock lines, click menu slots, chat, and place and break blocks.
 * Then they check the open menu's title, item names and lore with colour codes stripped, the last
 * chat message, the drained server output and the files in the plugin's data folder. Rates and
 * toggles change either by editing config.yml and reloading or through the settings menus, so
 * later steps see the new values.
 */
package com.example.luckyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

// One test for each job in JOBS.md, in its order.
class JobsTest extends PluginTestBase {

    @Test
    void startWritesConfigAndLogsBannerStopSavesFiles() {
        // config.yml already exists because start() enabled the plugin, and the banner must report
        // SPONGE, the material a give yields when the config is untouched.
        assertTrue(data("config.yml").isFile());
        assertTrue(out().contains("[INFO] [LuckyBlock]  ║     ᴍᴀᴛᴇʀɪᴀʟ: SPONGE"));
        server.shutdown();
        // Both data files appear after shutdown even though nothing was placed or opened, so
        // disabling writes them even when they are empty.
        assertTrue(data("lucky_locations.txt").isFile() && data("stats.txt").isFile());
    }

    @Test
    void mainMenuOpensForPlayersOnly() {
        command(op, "/luckyblock");
        assertEquals(MAIN, title(op));
        assertEquals(45, op.getOpenInventory().getTopInventory().getSize());
        // The console is not a player, so instead of a menu it gets a refusal, printed with the
        // [to console] prefix.
        server.dispatchCommand(server.getConsoleSender(), "/luckyblock");
        assertTrue(out().contains("[to console] ʙᴜ ᴋᴏᴍᴜᴛ sᴀᴅᴇᴄᴇ ᴏʏᴜɴᴄᴜʟᴀʀ ɪᴄɪɴ!"));
    }

    @Test
    void giveHandsOutConfiguredLuckyBlocksAtMost64() {
        command(op, "/luckyblock give 2");
        ItemStack item = op.getInventory().getItem(0);
        assertEquals(Material.SPONGE, item.getType());
        assertEquals(2, item.getAmount());
        assertEquals("Lucky Block", name(item));
        assertEquals("[ᴋɪʀ ᴠᴇ sᴀɴsɪɴɪ ᴅᴇɴᴇ!]", lore(item));
        // The amount is capped: the reply reports 64, and the stack read from slot 0 plus the one
        // in slot 1 must add up to 2 + 64 = 66.
        command(op, "/luckyblock give 100");
        assertTrue(lastMessage(op).endsWith("64x ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴠᴇʀɪʟᴅɪ!"));
        assertEquals(66, item.getAmount() + op.getInventory().getItem(1).getAmount());
    }

    @Test
    void settingsCommandOpensSettingsMenu() {
        command(op, "/luckyblock settings");
        assertEquals(SETTINGS, title(op));
        // Closing first ensures the alias really opens the menu again rather than the old view
        // still being open.
        op.closeInventory();
        command(op, "/luckyblock ayarlar");
        assertEquals(SETTINGS, title(op));
    }

    @Test
    void reloadReadsConfigEditedOnDisk() throws IOException {
        // config() rewrites the file and runs /luckyblock reload, so the very next give must
        // already use GOLD_BLOCK.
        config("lucky-block-material", "GOLD_BLOCK");
        command(op, "/luckyblock give");
        assertEquals(Material.GOLD_BLOCK, op.getInventory().getItem(0).getType());
    }

    @Test
    void leaderboardShowsOpenersMostFirst() throws IOException {
        command(op, "/luckyblock top");
        assertEquals(TOP, title(op));
        assertEquals(Material.BARRIER, slot(op, 22).getType());
        // With cooldown off one player can open blocks back to back: Alex opens 2 and Steve 1, so
        // Alex ranks first at slot 10 and Steve second at slot 11.
        config("cooldown-enabled", false);
        Player alex = server.join("Alex", true);
        openLucky(op);
        openLucky(alex);
        openLucky(alex);
        command(op, "/luckyblock");
        click(29);
        assertEquals("#1 Alex", name(slot(op, 10)));
        assertEquals("[ᴀᴄɪʟᴀɴ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ: 2]", lore(slot(op, 10)));
        assertEquals("#2 Steve", name(slot(op, 11)));
        assertEquals(Material.PLAYER_HEAD, slot(op, 11).getType());
    }

    @Test
    void statsShowOwnOpenedCount() {
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith("sᴀʏɪsɪ: 0"));
        openLucky(op);
        command(op, "/luckyblock istatistik");
        assertTrue(lastMessage(op).endsWith("sᴀʏɪsɪ: 1"));
    }

    @Test
    void helpListsCommandsAndUnknownGetsHint() {
        command(op, "/luckyblock help");
        assertTrue(out().contains("/luckyblock give [ᴍɪᴋᴛᴀʀ]"));
        command(op, "/luckyblock yardim");
        assertTrue(out().contains("/luckyblock stats"));
        command(op, "/luckyblock dance");
        // An unknown subcommand gets a reply that points to /luckyblock help.
        assertTrue(lastMessage(op).endsWith("/luckyblock help ʏᴀᴢ."));
    }

    @Test
    void mainMenuButtonsAndBackButtons() {
        command(op, "/luckyblock");
        // Slot 20 hands a lucky block into slot 0 and closes the menu, so no title is left.
        click(20);
        assertNull(title(op));
        assertEquals("Lucky Block", name(op.getInventory().getItem(0)));
        command(op, "/luckyblock");
        click(22);
        assertEquals(SETTINGS, title(op));
        command(op, "/luckyblock");
        click(24);
        assertTrue(lastMessage(op).contains("ʙɪʟɢɪ ᴍᴇɴᴜsᴜ!"));
        Map<Integer, String> menus = Map.of(29, TOP, 31, RECENT, 33, PREVIEW);
        for (int slot : menus.keySet()) {
            command(op, "/luckyblock");
            click(slot);
            assertEquals(menus.get(slot), title(op));
            click(40);
            assertEquals(MAIN, title(op));
        }
        // Alex holds only luckyblock.menu, so the main menu opens, but its settings button is
        // refused and the main menu stays open.
        Player alex = server.join("Alex", false, "luckyblock.menu");
        command(alex, "/luckyblock");
        server.click(alex, 22, false, false);
        assertEquals(MAIN, title(alex));
        assertTrue(lastMessage(alex).endsWith(DENIED));
    }

    @Test
    void recentDropsShowLast15NewestFirst() throws IOException {
        command(op, "/luckyblock");
        click(31);
        assertEquals(Material.BARRIER, slot(op, 22).getType());
        // One diamond opening (5x) followed by 14 emerald ones (10x) fills exactly 15 entries.
        onlyRate("rate-diamond");
        openLucky(op);
        onlyRate("rate-emerald");
        for (int i = 0; i < 14; i++) {
            openLucky(op);
        }
        command(op, "/luckyblock");
        click(31);
        // Newest first: slot 10 holds an emerald entry with an hh:mm:ss stamp, and the oldest of
        // the 15, the diamond, sits at slot 28, so the grid skips some slots between rows.
        assertTrue(name(slot(op, 10)).matches("\\[\\d\\d:\\d\\d:\\d\\d] Steve - 10x Zumrut"));
        assertTrue(name(slot(op, 28)).endsWith("] Steve - 5x Elmas"));
        // A sixteenth opening pushes the diamond entry out, so slot 28 now shows an emerald one.
        openLucky(op);
        command(op, "/luckyblock");
        click(31);
        assertTrue(name(slot(op, 28)).endsWith("] Steve - 10x Zumrut"));
    }

    @Test
    void previewShowsChancesFromRates() {
        command(op, "/luckyblock");
        click(33);
        assertEquals("[ɪʜᴛɪᴍᴀʟ: 2.9%]", lore(slot(op, 10)));
        assertEquals("[ɪʜᴛɪᴍᴀʟ: 7.8%]", lore(slot(op, 21)));
    }

    @Test
    void settingsTogglesFlipAndSaveWritesConfig() throws IOException {
        Map<Integer, String> toggles = Map.of(12, "drop-items-enabled", 13, "sounds-enabled", 14, "particles-enabled",
                15, "creeper-enabled", 16, "tnt-trap-enabled", 19, "blindness-enabled", 20, "levitation-enabled",
                21, "lightning-enabled", 22, "broadcast-rare");
        op.getInventory().setItem(12, new ItemStack(Material.DIAMOND));
        command(op, "/luckyblock settings");
        // A click at index 12 in the player's own inventory must leave the menu's toggle at slot
        // 12 on LIME_DYE, so clicks below the menu never reach the toggles.
        server.click(op, 12, false, false, true);
        assertEquals(Material.LIME_DYE, slot(op, 12).getType());
        for (int slot : toggles.keySet()) {
            click(slot);
            assertEquals(Material.GRAY_DYE, slot(op, slot).getType());
        }
        // Slot 47 saves: the reload log menu opens, and config.yml on disk holds false for every
        // listed key.
        click(47);
        assertEquals(RELOAD_LOG, title(op));
        Map<String, Object> saved = savedConfig();
        toggles.values().forEach(key -> assertEquals(false, saved.get(key), key));
        click(32, 49);
        assertEquals(MAIN, title(op));
    }

    @Test
    void cancelDropsUnsavedChanges() {
        command(op, "/luckyblock settings");
        // Slot 12 flips a toggle and slot 51 closes the menu; on reopening, the toggle is back to
        // LIME_DYE, so the unsaved change was dropped.
        click(12, 51);
        assertNull(title(op));
        command(op, "/luckyblock settings");
        assertEquals(Material.LIME_DYE, slot(op, 12).getType());
    }

    @Test
    void chosenMaterialIsUsedAfterSave() {
        op.getInventory().setItem(12, new ItemStack(Material.DIAMOND));
        command(op, "/luckyblock settings");
        click(10);
        // The DIAMOND clicked in the player's own inventory does not become the material, since
        // the give after saving at 47 yields GOLD_BLOCK.
        server.click(op, 12, false, false, true);
        click(11);
        assertNull(title(op));
        command(op, "/luckyblock settings");
        click(47);
        command(op, "/luckyblock give");
        assertEquals(Material.GOLD_BLOCK, op.getInventory().getItem(0).getType());
    }

    @Test
    void nameEditTakesNextChatLine() {
        Player alex = server.join("Alex", false);
        command(op, "/luckyblock settings");
        click(11, 18);
        assertEquals(SETTINGS, title(op));
        click(11, 13);
        // The chat line is taken as the new name instead of being broadcast, so Alex receives
        // nothing; name() strips the &b colour code.
        server.chat(op, "&bMega Blok");
        assertTrue(alex.getMessages().isEmpty());
        // The new name applies to the next give without pressing save.
        command(op, "/luckyblock give");
        assertEquals("Mega Blok", name(op.getInventory().getItem(0)));
    }

    @Test
    void prefixEditIsUsedAfterSave() {
        command(op, "/luckyblock settings");
        click(23, 18);
        assertEquals(SETTINGS, title(op));
        click(23, 13);
        // Unlike the name edit, the prefix only shows in the stats reply after the save at 47.
        server.chat(op, "&a[Sans] ");
        command(op, "/luckyblock settings");
        click(47);
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).startsWith("[Sans] "));
    }

    @Test
    void reloadLogMenuRereadsConfig() throws IOException {
        command(op, "/luckyblock settings");
        click(47);
        // The file changes after the save, so only the reread at slot 30 can show BEACON at slot
        // 11.
        Files.writeString(data("config.yml").toPath(), Files.readString(data("config.yml").toPath()).replace("SPONGE", "BEACON"));
        click(30);
        assertEquals(RELOAD_LOG, title(op));
        assertEquals("✔ ᴍᴀʟᴢᴇᴍᴇ: BEACON", name(slot(op, 11)));
        click(32);
        assertEquals(SETTINGS, title(op));
    }

    @Test
    void ratesMoveByClicksAndSave() throws IOException {
        command(op, "/luckyblock settings");
        click(24);
        assertEquals(RATES, title(op));
        server.click(op, 10, false, false);
        server.click(op, 11, true, true);
        assertEquals("ᴇʟᴍᴀs (16%)", name(slot(op, 10)));
        click(47);
        assertEquals(SETTINGS, title(op));
        // A left click on diamond and a shift-right click on emerald, then save at 47, store
        // diamond at 16 and emerald at 7.
        assertEquals(16, savedConfig().get("rate-diamond"));
        assertEquals(7, savedConfig().get("rate-emerald"));
        click(24, 49);
        assertEquals(SETTINGS, title(op));
    }

    @Test
    void placingLuckyBlockRecordsItsLocation() throws IOException {
        command(op, "/luckyblock give");
        server.place(op, 0, 1, 2, 3);
        assertEquals(List.of("world;1;2;3"), Files.readAllLines(data("lucky_locations.txt").toPath()));
    }

    @Test
    void breakingLuckyBlockGivesRewardAndCounts() throws IOException {
        onlyRate("rate-diamond");
        String printed = openLucky(op);
        assertTrue(printed.contains("[world] drop DIAMOND x5"));
        assertTrue(printed.contains("[to console] [LuckyBlock] Steve 5 ᴇʟᴍᴀs ᴋᴀᴢᴀɴᴅɪ!"));
        assertTrue(printed.contains("particle FIREWORK") && printed.contains("sound ENTITY_PLAYER_LEVELUP"));
        // The block's own material is not dropped, its location leaves the file, and the opener's
        // UUID is stored with count 1.
        assertFalse(printed.contains("drop SPONGE"));
        assertEquals(List.of(op.getUniqueId() + ";1"), Files.readAllLines(data("stats.txt").toPath()));
        assertEquals(List.of(), Files.readAllLines(data("lucky_locations.txt").toPath()));
    }

    @Test
    void quittingDropsAnUnfinishedEdit() {
        command(op, "/luckyblock settings");
        click(11, 13);
        server.quit(op);
        op = server.join("Steve", true);
        // The edit was pending when Steve quit; after he rejoins, his chat line is broadcast
        // normally instead of being taken as a name.
        server.chat(op, "merhaba");
        assertEquals("<Steve> merhaba", lastMessage(op));
    }
}
