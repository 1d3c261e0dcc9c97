/*
 * Checks the limits the plugin must keep: each rate's reward, the bad outcomes drawn when every
 * rate is 0, and the toggles that silence effects. It also covers the break cooldown, the 0 to 100
 * range of rates, permission checks, invalid input, and the persistence of locations and counts
 * across a disable and enable. Each test uses the helpers of PluginTestBase and judges outcomes by
 * substrings of the printed server output.
 */
package com.example.luckyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

// The rules the jobs rest on.
class RulesTest extends PluginTestBase {

    /**
     * Substrings of the printed output, one per bad outcome; a test counts how many of them a
     * single opening printed.
     */
    static final List<String> BAD_LUCK = List.of("spawn TNTPrimed", "effect] BLINDNESS", "effect] LEVITATION", "lightning");

    @Test
    void eachRewardFollowsItsRate() throws IOException {
        Map<String, String> rewards = Map.of("rate-jackpot", "drop ELYTRA x1", "rate-diamond", "drop DIAMOND x5",
                "rate-emerald", "drop EMERALD x10", "rate-gapple", "drop GOLDEN_APPLE x2", "rate-tnt", "drop TNT x6",
                "rate-creeper", "spawn Creeper", "rate-netherite", "drop NETHERITE_INGOT x1", "rate-xp", "gets XP] 200",
                "rate-totem", "drop TOTEM_OF_UNDYING x1", "rate-enderpearl", "drop ENDER_PEARL x5");
        for (String rate : rewards.keySet()) {
            onlyRate(rate);
            // With only this rate left, the opening must print its reward; the rate key names the
            // failing case.
            assertTrue(openLucky(op).contains(rewards.get(rate)), rate);
        }
    }

    @Test
    void noRateLeftGivesOneBadLuckUnlessItsToggleIsOff() throws IOException {
        onlyRate(null);
        Set<String> seen = new HashSet<>();
        // With every rate at 0, each of 40 openings must print exactly one bad outcome, and all
        // four must appear across them.
        for (int i = 0; i < 40; i++) {
            String printed = openLucky(op);
            List<String> hits = BAD_LUCK.stream().filter(printed::contains).toList();
            assertEquals(1, hits.size(), printed);
            seen.addAll(hits);
        }
        assertEquals(4, seen.size());
        // Messages are checked raw, before stripping, so any untranslated & colour code would
        // show.
        assertTrue(op.getMessages().stream().noneMatch(m -> m.matches("(?s).*&[0-9a-fk-or].*")));
        config("tnt-trap-enabled", false, "blindness-enabled", false, "levitation-enabled", false, "lightning-enabled", false);
        for (int i = 0; i < 40; i++) {
            String printed = openLucky(op);
            assertTrue(BAD_LUCK.stream().noneMatch(printed::contains), printed);
        }
    }

    @Test
    void creeperOffIsLeftOutOfDrawAndPreview() throws IOException {
        onlyRate("rate-creeper");
        config("creeper-enabled", false);
        // The creeper is the only rate left, yet with its toggle off it is neither spawned nor
        // given any chance in the preview.
        assertFalse(openLucky(op).contains("spawn Creeper"));
        command(op, "/luckyblock");
        click(33);
        assertEquals("[ɪʜᴛɪᴍᴀʟ: 0.0%]", lore(slot(op, 21)));
    }

    @Test
    void effectsToggledOffStayOff() throws IOException {
        onlyRate("rate-diamond");
        config("drop-items-enabled", false, "broadcast-rare", false, "particles-enabled", false, "sounds-enabled", false);
        String printed = openLucky(op);
        // With item drops, the rare broadcast, particles and sounds all off, no world or console
        // line appears, yet the opening is still counted.
        assertFalse(printed.contains("[world]") || printed.contains("[to console]"), printed);
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith(": 1"));
    }

    @Test
    void secondBreakWithinCooldownGetsWaitMessageAndKeepsTheBlock() throws IOException {
        onlyRate("rate-diamond");
        config("cooldown-enabled", true);
        openLucky(op);
        String printed = openLucky(op);
        // The second opening falls within the cooldown: it gets a wait message, no diamonds and no
        // count, and its block at 0, 64, 2 stays recorded.
        assertTrue(printed.contains("ʙᴇᴋʟᴇᴍᴇ sᴜʀᴇsɪ!"));
        assertFalse(printed.contains("DIAMOND"));
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith(": 1"));
        assertEquals(List.of("world;0;64;2"), Files.readAllLines(data("lucky_locations.txt").toPath()));
        config("cooldown-enabled", false);
        server.breakBlock(op, 0, 64, 2);
        assertTrue(out().contains("drop DIAMOND x5"));
    }

    @Test
    void ratesStayWithin0And100() {
        command(op, "/luckyblock settings");
        click(24);
        for (int i = 0; i < 4; i++) {
            // Four shift-right clicks and one right click floor diamond at 0%; eighteen shift-left
            // clicks and one left click cap emerald at 100%.
            server.click(op, 10, true, true);
        }
        server.click(op, 10, true, false);
        assertEquals("ᴇʟᴍᴀs (0%)", name(slot(op, 10)));
        for (int i = 0; i < 18; i++) {
            server.click(op, 11, false, true);
        }
        server.click(op, 11, false, false);
        assertEquals("ᴢᴜᴍʀᴜᴛ (100%)", name(slot(op, 11)));
    }

    @Test
    void otherNamedItemAndUnrecordedBlockDoNothing() {
        ItemStack sponge = new ItemStack(Material.SPONGE);
        ItemMeta meta = sponge.getItemMeta();
        meta.setDisplayName("Sponge");
        sponge.setItemMeta(meta);
        op.getInventory().setItem(0, sponge);
        // The name differs from the lucky block's, so placing records nothing, and breaking
        // neither messages Steve nor counts.
        server.place(op, 0, 5, 5, 5);
        assertFalse(data("lucky_locations.txt").exists());
        out();
        server.breakBlock(op, 5, 5, 5);
        assertFalse(out().contains("[to Steve]"));
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith(": 0"));
    }

    @Test
    void eachCommandDeniedWithoutPermission() {
        Player guest = server.join("Alex", false);
        for (String line : List.of("/luckyblock", "/luckyblock give", "/luckyblock settings", "/luckyblock reload")) {
            command(guest, line);
            assertTrue(lastMessage(guest).endsWith(DENIED), line);
        }
        assertNull(title(guest));
        assertNull(guest.getInventory().getItem(0));
    }

    @Test
    void giveRejectsNonNumberAmount() {
        command(op, "/luckyblock give many");
        assertTrue(lastMessage(op).endsWith("ɢᴇᴄᴇʀsɪᴢ ᴍɪᴋᴛᴀʀ!"));
        assertNull(op.getInventory().getItem(0));
    }

    @Test
    void iptalCancelsAnEdit() {
        Player alex = server.join("Alex", false);
        command(op, "/luckyblock settings");
        click(11, 13);
        server.chat(op, "IPTAL");
        // IPTAL ends the edit without a broadcast; the next line is ordinary chat, and the name
        // stays Lucky Block.
        assertTrue(lastMessage(op).endsWith("ᴅᴜᴢᴇɴʟᴇᴍᴇ ɪᴘᴛᴀʟ ᴇᴅɪʟᴅɪ."));
        assertTrue(alex.getMessages().isEmpty());
        server.chat(op, "selam");
        assertEquals("<Steve> selam", lastMessage(alex));
        command(op, "/luckyblock give");
        assertEquals("Lucky Block", name(op.getInventory().getItem(0)));
    }

    @Test
    void unknownMaterialFallsBackToSponge() throws IOException {
        config("lucky-block-material", "MARBLE");
        // An unknown material logs a warning, and the give falls back to SPONGE.
        assertTrue(out().contains("[WARNING] [LuckyBlock] [LuckyBlock] Gecersiz malzeme!"));
        command(op, "/luckyblock give");
        assertEquals(Material.SPONGE, op.getInventory().getItem(0).getType());
    }

    @Test
    void locationsAndStatsSurviveDisableAndEnable() throws Exception {
        openLucky(op);
        command(op, "/luckyblock give");
        // A block placed before shutdown is still recorded after the plugin is enabled again, so
        // breaking it raises the count from 1 to 2.
        server.place(op, 0, 9, 9, 9);
        server.shutdown();
        server.loadPlugin(plugins);
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith(": 1"));
        server.breakBlock(op, 9, 9, 9);
        command(op, "/luckyblock stats");
        assertTrue(lastMessage(op).endsWith(": 2"));
    }
}
