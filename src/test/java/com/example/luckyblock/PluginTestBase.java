/*
 * Each test gets its own server with output echo off, the plugin enabled with its data folder
 * inside a JUnit temporary directory, and the op player Steve joined. The helpers read and rewrite
 * the plugin's config.yml, send commands, click the open menu as Steve, run a give, place and
 * break cycle, and drain the server's printed output. The text helpers strip colour codes so tests
 * compare plain strings.
 */
package com.example.luckyblock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Starts the plugin as the stand-in server loads it (plugin.yml) and drives it as players would.
abstract class PluginTestBase {

    static final String MAIN = "✦ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ✦";
    static final String SETTINGS = "⚙ ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜ ⚙";
    static final String TOP = "✦ LİDER TABLOSU ✦";
    static final String RECENT = "✦ SON ÖDÜLLER ✦";
    static final String PREVIEW = "✦ ÖDÜL ÖNİZLEME ✦";
    static final String RATES = "✦ ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ ✦";
    static final String RELOAD_LOG = "↻ ʏᴇɴɪʟᴇᴍᴇ ʟᴏɢʟᴀʀɪ ↻";
    static final String DENIED = "ʏᴇᴛᴋɪɴ ʏᴏᴋ!";
    /**
     * onlyRate sets every key listed here, so a rate key left out would keep its configured value.
     */
    static final List<String> RATE_KEYS = List.of("rate-jackpot", "rate-diamond", "rate-emerald", "rate-gapple",
            "rate-tnt", "rate-creeper", "rate-netherite", "rate-xp", "rate-totem", "rate-enderpearl");

    @TempDir
    File plugins;
    Server server;
    Player op;
    /**
     * Z coordinate of the last block that openLucky placed; each new test instance starts it at 0,
     * so the first opening uses z = 1 and the second z = 2.
     */
    private int z;

    @BeforeEach
    void start() throws Exception {
        server = new Server(false);
        server.loadPlugin(plugins);
        op = server.join("Steve", true);
    }

    File data(String name) {
        return new File(plugins, "LuckyBlock/" + name);
    }

    Map<String, Object> savedConfig() throws IOException {
        return new Yaml().load(Files.readString(data("config.yml").toPath()));
    }

    // Edits config.yml on disk as an admin would; then /luckyblock reload.
    void config(Object... pairs) throws IOException {
        Map<String, Object> values = savedConfig();
        for (int i = 0; i < pairs.length; i += 2) {
            // Keys and values alternate; an odd number of arguments throws
            // ArrayIndexOutOfBoundsException on the last key.
            values.put((String) pairs[i], pairs[i + 1]);
        }
        Files.writeString(data("config.yml").toPath(), new Yaml().dump(values));
        server.dispatchCommand(op, "/luckyblock reload");
    }

    // Only the given rate (none when null) left above 0, and no cooldown.
    void onlyRate(String key) throws IOException {
        List<Object> pairs = new ArrayList<>(List.of("cooldown-enabled", false));
        for (String rate : RATE_KEYS) {
            // The chosen rate gets 50 and all others 0; a null key matches none, which leaves
            // every rate at 0.
            pairs.addAll(List.of(rate, rate.equals(key) ? 50 : 0));
        }
        config(pairs.toArray());
    }

    void command(Player player, String line) {
        server.dispatchCommand(player, line);
    }

    void click(int... slots) {
        for (int slot : slots) {
            server.click(op, slot, false, false);
        }
    }

    // Gives a lucky block, places it on a new spot and breaks it; returns what was printed meanwhile.
    String openLucky(Player player) {
        command(player, "/luckyblock give");
        server.place(player, 0, 0, 64, ++z);
        // Drains the give and place output so the returned text holds only what the break printed.
        out();
        server.breakBlock(player, 0, 64, z);
        return out();
    }

    String out() {
        String printed = String.join("\n", server.getOutput());
        server.getOutput().clear();
        return printed;
    }

    static String strip(String text) {
        return ChatColor.stripColor(text);
    }

    String title(Player player) {
        return player.getOpenInventory() == null ? null : strip(player.getOpenInventory().getTitle());
    }

    ItemStack slot(Player player, int slot) {
        return player.getOpenInventory().getTopInventory().getItem(slot);
    }

    static String name(ItemStack item) {
        return strip(item.getItemMeta().getDisplayName());
    }

    static String lore(ItemStack item) {
        // Lore is compared as a list's toString, such as [line], and reads null when the item has
        // no lore.
        return strip(String.valueOf(item.getItemMeta().getLore()));
    }

    String lastMessage(Player player) {
        return strip(player.getMessages().get(player.getMessages().size() - 1));
    }
}
