/*
 * Runs a lucky-block game on a Bukkit server from one plugin class that serves as both command
 * executor and event listener. Players get a specially named block item from a command or a menu.
 * Placing it records the block's coordinates, and breaking a recorded block rolls a weighted
 * random reward or penalty, raises the breaker's counter and logs the result in a short in-memory
 * history. Chest-style menus are built by the menu-opening methods and routed back through
 * onInventoryClick, which tells them apart only by title and acts by slot number. Menu and chat
 * edits change the in-memory config and reach disk only on save, while placed locations and
 * per-player counts live in two text files that are rewritten on every change and again on
 * disable.
 */
package com.example.luckyblock;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LuckyBlockPlugin extends JavaPlugin implements Listener {

    /**
     * Shared by the weighted reward roll and the bad-luck choice in giveRandomReward.
     */
    private final Random random = new Random();
    /**
     * Message prefix, already translated by loadConfig from & codes to the section-sign form. Chat
     * or menu edits to the prefix key do not reach this field until loadConfig runs again, on
     * reload or save.
     */
    private String prefix;
    /**
     * Block type that counts as a lucky block for give, place and break. Set by loadConfig, which
     * falls back to SPONGE when the configured name is not a Material constant.
     */
    private Material luckyBlockMaterial;
    /**
     * Players waiting to type a value in chat, mapped to "name" or "prefix". A concurrent map is
     * used because onPlayerChat reads and removes entries on the async chat thread, while
     * inventory clicks add them on the server thread.
     */
    private final Map<UUID, String> editingPlayers = new ConcurrentHashMap<>();
    
    // Hex renk destegi
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    // Lucky block konumlari ve cooldown
    private final Set<String> luckyLocations = new HashSet<>();
    /**
     * Set by loadLocations; saveLocations creates it if it is still null.
     */
    private File locationsFile;
    /**
     * Time of each player's last allowed lucky-block break, in System.currentTimeMillis
     * milliseconds. It is consulted only when cooldown-enabled is true.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    // Oyuncu istatistikleri
    private final Map<UUID, Integer> stats = new HashMap<>();
    /**
     * Follows the same lazy pattern as locationsFile: loadStats sets it, and saveStats fills it in
     * if it is still null.
     */
    private File statsFile;

    // Son oduller gecmisi (bellek ici)
    private final LinkedList<String> recentDrops = new LinkedList<>();
    /**
     * Cap on recentDrops. It equals the fifteen display slots in openRecentDropsMenu, so every
     * stored entry has a slot.
     */
    private static final int MAX_RECENT_DROPS = 15;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml into the data folder if it is absent, so getConfig reads
        // real values. loadConfig must run before the banner below, because the banner reads
        // prefix and luckyBlockMaterial.
        saveDefaultConfig();
        loadConfig();
        loadLocations();
        loadStats();
        // Listeners are registered after all state is loaded, so no event sees an empty location
        // set or a null material.
        getServer().getPluginManager().registerEvents(this, this);

        // Banner lines written to the server log. Two of them splice in the loaded material and
        // prefix, and every line passes through translateAlternateColorCodes before it is logged.
        String[] bootLines = {
                "",
                " \u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557",
                " \u2551                                                          \u2551",
                " \u2551     \u2726  \u029f\u1d1c\u1d04\u1d0b\u028f \u0299\u029f\u1d0f\u1d04\u1d0b \u1d18\u029f\u1d1c\u0262\u026a\u0274  \u2726                            \u2551",
                " \u2551                                                          \u2551",
                " \u2551     \u1d20\u1d07\u0280s\u026a\u1d0f\u0274: \u00a7f2.0                                       \u2551",
                " \u2551     \u1d00\u1d1c\u1d1b\u029c\u1d0f\u0280: \u00a7fExampleDev                                 \u2551 ",
                " \u2551     \u1d00\u1d18\u026a: \u00a7f1.21.8                                        \u2551",
                " \u2551                                                          \u2551",
                " \u2551     \u2714 \u1d18\u029f\u1d1c\u0262\u026a\u0274 \u029f\u1d0f\u1d00\u1d05\u1d07\u1d05 s\u1d1c\u1d04\u1d04\u1d07ss\u0493\u1d1c\u029f\u029f\u028f!                       \u2551",
                " \u2551     \u2714 \u1d07\u1d20\u1d07\u0274\u1d1b \u029f\u026as\u1d1b\u1d07\u0274\u1d07\u0280s \u0280\u1d07\u0262\u026as\u1d1b\u1d07\u0280\u1d07\u1d05.                       \u2551",
                " \u2551     \u2714 \u1d04\u1d0f\u1d0d\u1d0d\u1d00\u0274\u1d05s \u0280\u1d07\u0262\u026as\u1d1b\u1d07\u0280\u1d07\u1d05.                              \u2551",
                " \u2551     \u2714 \u029c\u1d07x \u1d04\u1d0f\u029f\u1d0f\u0280 s\u1d1c\u1d18\u1d18\u1d0f\u0280\u1d1b \u1d00\u1d04\u1d1b\u026a\u1d20\u1d07.                         \u2551",
                " \u2551                                                          \u2551",
                " \u2551     \u1d0d\u1d00\u1d1b\u1d07\u0280\u026a\u1d00\u029f: " + luckyBlockMaterial
                + "                 \u2551",
                " \u2551     \u1d18\u0280\u1d07\u0493\u026ax: " + prefix.replace("\u00a7", "&") + "             \u2551",
                " \u2551                                                          \u2551",
                "\u00a7\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d",
                ""
        };

        for (String line : bootLines) {
            getLogger().info(ChatColor.translateAlternateColorCodes('&', line));
        }
    }

    @Override
    public void onDisable() {
        // Both data files are rewritten on shutdown, so the files match memory at exit even if an
        // earlier save failed.
        saveLocations();
        saveStats();
        String[] disableLines = {
                "",
                "\u00a7c\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557",
                "\u00a7c\u2551                                                          \u2551",
                "\u00a7c\u2551     \u2726  \u029f\u1d1c\u1d04\u1d0b\u028f \u0299\u029f\u1d0f\u1d04\u1d0b \u1d18\u029f\u1d1c\u0262\u026a\u0274  \u2726                            \u2551",
                "\u00a7c\u2551                                                          \u2551",
                "\u00a7c\u2551     \u1d18\u029f\u1d1c\u0262\u026a\u0274 s\u029c\u1d1c\u1d1b\u1d1b\u026a\u0274\u0262 \u1d05\u1d0f\u1d21\u0274...                              \u2551",
                "\u00a7c\u2551     \u2714 \u00a77\u1d04\u1d0f\u0274\u0493\u026a\u0262 s\u1d00\u1d20\u1d07\u1d05.                                   \u2551",
                "\u00a7c\u2551     \u2714 \u00a77\u1d07\u1d20\u1d07\u0274\u1d1b \u029f\u026as\u1d1b\u1d07\u0274\u1d07\u0280s \u1d04\u029f\u1d07\u1d00\u0274\u1d07\u1d05.                        \u2551",
                "\u00a7c\u2551                                                          \u2551",
                "\u00a7c\u2551     \u1d1b\u029c\u1d00\u0274\u1d0b \u028f\u1d0f\u1d1c!                                           \u2551  ",
                "\u00a7c\u2551                                                          \u2551",
                "\u00a7c\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d",
                ""
        };
        for (String line : disableLines) {
            getLogger().info(ChatColor.translateAlternateColorCodes('&', line));
        }
    }

    private void loadConfig() {
        // The prefix is stored in translated form. For example, the default "&6[LuckyBlock] &r"
        // becomes its section-sign equivalent, which is why the displays elsewhere turn § back
        // into & to show the raw codes.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix", "&6[LuckyBlock] &r"));
        // Upper-casing lets a config value such as "gold_block" match the enum name GOLD_BLOCK.
        String mat = getConfig().getString("lucky-block-material", "SPONGE").toUpperCase();
        try {
            // Material.valueOf throws for an unknown name. The broad catch maps that to SPONGE
            // with a log warning, so the field is never left null.
            luckyBlockMaterial = Material.valueOf(mat);
        } catch (Exception e) {
            luckyBlockMaterial = Material.SPONGE;
            getLogger().warning("[LuckyBlock] Gecersiz malzeme! Varsayilan SPONGE kullaniliyor.");
        }
    }

    // ==================== LUCKY BLOCK KONUMLARI ====================
    private String locKey(Location loc) {
        // Key shape is "world;x;y;z" using block coordinates, for example "world;10;64;-3". The
        // same string is written one per line to lucky_locations.txt, so placing, breaking and
        // loading all depend on this exact format.
        return loc.getWorld().getName() + ";" +
                loc.getBlockX() + ";" +
                loc.getBlockY() + ";" +
                loc.getBlockZ();
    }

    private void loadLocations() {
        // Clearing first makes a repeated call replace the set rather than merge into it. A
        // missing file leaves the set empty.
        luckyLocations.clear();
        locationsFile = new File(getDataFolder(), "lucky_locations.txt");
        if (!locationsFile.exists()) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(locationsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank lines skipped, but no format check is made. A line
                // only has an effect if it equals some later locKey result.
                line = line.trim();
                if (!line.isEmpty()) {
                    luckyLocations.add(line);
                }
            }
        } catch (IOException e) {
            getLogger().warning("[LuckyBlock] lucky_locations.txt okunamadi: " + e.getMessage());
        }
    }

    private void saveLocations() {
        if (locationsFile == null) {
            locationsFile = new File(getDataFolder(), "lucky_locations.txt");
        }
        try {
            // mkdirs creates the data folder on first save. PrintWriter truncates the file and
            // rewrites it in full from the set, in the set's iteration order.
            getDataFolder().mkdirs();
            try (PrintWriter writer = new PrintWriter(locationsFile)) {
                for (String loc : luckyLocations) {
                    writer.println(loc);
                }
            }
        } catch (IOException e) {
            getLogger().warning("[LuckyBlock] lucky_locations.txt yazilamadi: " + e.getMessage());
        }
    }

    // ==================== ISTATISTIK SISTEMI ====================
    private void loadStats() {
        // The expected line shape is "<uuid>;<count>". Lines with any other number of parts are
        // skipped, and a bad UUID or number throws inside the inner try, so only that line is
        // dropped.
        stats.clear();
        statsFile = new File(getDataFolder(), "stats.txt");
        if (!statsFile.exists()) return;
        try (BufferedReader reader = new BufferedReader(new FileReader(statsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(";");
                if (parts.length == 2) {
                    try {
                        stats.put(UUID.fromString(parts[0]), Integer.parseInt(parts[1]));
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (IOException e) {
            getLogger().warning("[LuckyBlock] stats.txt okunamadi: " + e.getMessage());
        }
    }

    private void saveStats() {
        if (statsFile == null) {
            statsFile = new File(getDataFolder(), "stats.txt");
        }
        try {
            // Rewrites every count on each call. incrementStat calls this after every lucky-block
            // break.
            getDataFolder().mkdirs();
            try (PrintWriter writer = new PrintWriter(statsFile)) {
                for (Map.Entry<UUID, Integer> entry : stats.entrySet()) {
                    writer.println(entry.getKey() + ";" + entry.getValue());
                }
            }
        } catch (IOException e) {
            getLogger().warning("[LuckyBlock] stats.txt yazilamadi: " + e.getMessage());
        }
    }

    private void incrementStat(Player player) {
        // merge inserts 1 for a new player or adds 1 to the stored count, so 4 becomes 5. The
        // whole stats file is then rewritten.
        stats.merge(player.getUniqueId(), 1, Integer::sum);
        saveStats();
    }

    private List<Map.Entry<UUID, Integer>> topStats(int limit) {
        // Copies the entries so that sorting leaves the map untouched, then sorts by count,
        // highest first. Counts 7, 12 and 3 come out as 12, 7, 3. Equal counts keep the HashMap's
        // iteration order, which has no defined order.
        List<Map.Entry<UUID, Integer>> list = new ArrayList<>(stats.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        // Returns a view of the first limit entries of the sorted copy, or all of them when there
        // are fewer. An empty map gives an empty list.
        return list.subList(0, Math.min(limit, list.size()));
    }

    // ==================== SON ODULLER GECMISI ====================
    private void addRecentDrop(String line) {
        // Stamps the entry with the server's local time as hours, minutes and seconds. The & codes
        // stay raw and are translated only when openRecentDropsMenu displays the entry.
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // Newest first: index 0 is always the latest drop, so the menu lists drops from newest to
        // oldest.
        recentDrops.addFirst("&8[&7" + time + "&8] &r" + line);
        // Trims from the old end, so once fifteen entries exist, each new drop pushes out the
        // oldest one.
        while (recentDrops.size() > MAX_RECENT_DROPS) {
            recentDrops.removeLast();
        }
    }

    // ==================== GRADIENT METNI ====================
    private String gradient(String text, String hexFrom, String hexTo) {
        // Null or empty text yields an empty string. hexFrom and hexTo are six hex digits without
        // the #, because Color.decode receives them with # prepended.
        if (text == null || text.isEmpty()) return "";
        Color from = Color.decode("#" + hexFrom);
        Color to = Color.decode("#" + hexTo);
        StringBuilder sb = new StringBuilder();
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // Spaces get no color code but still count toward i and len, so the other characters
            // are colored as if the spaces had been colored too.
            if (c == ' ') {
                sb.append(' ');
                continue;
            }
            // Interpolates linearly by position, with ratio 0 at the first character and 1 at the
            // last; the len == 1 guard avoids dividing by zero. For "abc" from FFD700 to FF8C00,
            // the middle character has ratio 0.5, so green is 215 + 0.5 × (140 − 215) = 177.5,
            // truncated to 177. Its color is therefore FFB100.
            float ratio = len == 1 ? 0f : (float) i / (len - 1);
            int r = (int) (from.getRed() + ratio * (to.getRed() - from.getRed()));
            int g = (int) (from.getGreen() + ratio * (to.getGreen() - from.getGreen()));
            int b = (int) (from.getBlue() + ratio * (to.getBlue() - from.getBlue()));
            String hex = String.format("%02X%02X%02X", r, g, b);
            // Each character gets its own hex color followed by BOLD. Titles built here are
            // rebuilt by onInventoryClick with the same arguments and compared for equality, so
            // the text and both colors must stay identical in both places.
            sb.append(net.md_5.bungee.api.ChatColor.of("#" + hex)).append(ChatColor.BOLD).append(c);
        }
        return sb.toString();
    }

    // ==================== GLOW EFEKTI ====================
    private ItemStack addGlow(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Turns "&#RRGGBB" tokens into BungeeCord hex ChatColor strings, then translates the remaining
     * & codes such as &l. For example, "&#FF5555&lText" becomes a hex red color, the bold code,
     * and the text.
     */
    public String translateColors(String text) {
        if (text == null) return "";
        Matcher matcher = HEX_PATTERN.matcher(text);
        StringBuffer buffer = new StringBuffer();
        // appendReplacement copies the text between matches and inserts the color, and appendTail
        // adds whatever follows the last match. The pattern admits exactly six hex digits, so the
        // branch that puts back the original token runs only if building the color throws.
        while (matcher.find()) {
            String hex = matcher.group(1);
            try {
                Color color = Color.decode("#" + hex);
                String replacement = net.md_5.bungee.api.ChatColor.of(color).toString();
                matcher.appendReplacement(buffer, replacement);
            } catch (Exception e) {
                matcher.appendReplacement(buffer, matcher.group());
            }
        }
        matcher.appendTail(buffer);
        // Legacy & codes are translated after the hex pass. The hex replacements already use the
        // section sign, so this step does not alter them.
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    // ==================== GUI TASARIMLARI ====================
    private ItemStack createGlassPane(String name) {
        // Background filler for every menu, named with a near-blank label such as "§7". The
        // material menu's click handler skips this material, so clicking filler there changes
        // nothing.
        ItemStack item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createDecorItem(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        // Names pass through translateColors, so they may mix hex tokens with & or § codes.
        meta.setDisplayName(translateColors(name));
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createSettingItem(Material mat, String name, String... lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translateColors(name));
        List<String> loreList = new ArrayList<>();
        for (String line : lore) loreList.add(translateColors(line));
        meta.setLore(loreList);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createToggleItem(Material mat, String name, boolean enabled) {
        // The icon follows the state: lime dye when enabled, gray dye when disabled. The lore
        // shows the same state, and a toggle re-renders by reopening the whole settings menu.
        ItemStack item = new ItemStack(enabled ? Material.LIME_DYE : Material.GRAY_DYE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translateColors(name));
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(enabled ? ChatColor.GREEN + "✔ ᴀᴄɪᴋ" : ChatColor.RED + "✘ ᴋᴀᴘᴀʟɪ");
        lore.add(ChatColor.GRAY + "ᴛɪᴋʟᴀ ᴅᴇɢɪsᴛɪʀ");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createActionItem(Material mat, String name, String... lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translateColors(name));
        List<String> loreList = new ArrayList<>();
        for (String line : lore) loreList.add(translateColors(line));
        meta.setLore(loreList);
        item.setItemMeta(meta);
        return item;
    }

    // Oran gosterici item
    private ItemStack createRateItem(Material mat, String name, int rate) {
        // Shows the raw config rate, not its share of the total. The lore lists the step sizes
        // that handleRatesClick applies.
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translateColors(name + " &7(" + rate + "%)"));
        List<String> lore = new ArrayList<>();
        lore.add(translateColors("&7ᴏʀᴀɴ: " + rate + "%"));
        lore.add("");
        lore.add(ChatColor.YELLOW + "sᴏʟ ᴛɪᴋ: +1%");
        lore.add(ChatColor.YELLOW + "sᴀɢ ᴛɪᴋ: -1%");
        lore.add(ChatColor.YELLOW + "sʜɪғᴛ+sᴏʟ: +5%");
        lore.add(ChatColor.YELLOW + "sʜɪғᴛ+sᴀɢ: -5%");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    // ==================== ANA MENU ====================
    public void openLuckyMenu(Player player) {
        // 45-slot layout: decor in the top and bottom rows, filler elsewhere, and buttons at 20,
        // 22, 24, 29, 31 and 33. onInventoryClick recognizes this menu by this exact title and
        // each button by slot plus material, so any change here must be mirrored there.
        Inventory inv = Bukkit.createInventory(null, 45, translateColors("&6&l✦ &e&lʟᴜᴄᴋʏ ʙʟᴏᴄᴋ &6&l✦"));

        // Arka plan
        for (int i = 0; i < 45; i++) {
            // Every slot is filled first, so the later setItem calls overwrite the filler only
            // where a button or decor item goes.
            inv.setItem(i, createGlassPane("§7"));
        }

        // Ust kenar
        int[] topBorder = {0, 1, 2, 3, 4, 5, 6, 7, 8};
        Material[] topMats = {Material.GOLD_BLOCK, Material.DIAMOND_BLOCK, Material.EMERALD_BLOCK,
                Material.REDSTONE_BLOCK, Material.BEACON, Material.REDSTONE_BLOCK,
                Material.EMERALD_BLOCK, Material.DIAMOND_BLOCK, Material.GOLD_BLOCK};
        String[] topNames = {"§6§l✦", "§b§l✦", "§a§l✦", "§c§l✦", "§e§lʟᴜᴄᴋʏ ʙʟᴏᴄᴋ", "§c§l✦", "§a§l✦", "§b§l✦", "§6§l✦"};
        for (int i = 0; i < 9; i++) {
            inv.setItem(topBorder[i], createDecorItem(topMats[i], topNames[i]));
        }

        // Alt kenar
        int[] botBorder = {36, 37, 38, 39, 40, 41, 42, 43, 44};
        // The bottom row reuses the top row's materials and names in the same order.
        for (int i = 0; i < 9; i++) {
            inv.setItem(botBorder[i], createDecorItem(topMats[i], topNames[i]));
        }

        // Buyuk Lucky Block butonu (ortada)
        ItemStack luckyBtn = new ItemStack(luckyBlockMaterial);
        // The button uses the loaded lucky-block material, and the click handler checks slot 20
        // against that same field, so the two agree after any reload.
        ItemMeta luckyMeta = luckyBtn.getItemMeta();
        luckyMeta.setDisplayName(translateColors("&e&l✦ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴀʟ ✦"));
        List<String> luckyLore = new ArrayList<>();
        luckyLore.add("§7");
        luckyLore.add(translateColors("&#FFD700ᴛɪᴋʟᴀ ᴠᴇ ʙɪʀ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴀʟ!"));
        luckyLore.add("§7");
        luckyLore.add(translateColors("&#FF5555&lᴋɪʀ ᴠᴇ sᴀɴsɪɴɪ ᴅᴇɴᴇ..."));
        luckyLore.add(translateColors("&#55FF55&lɪʏɪ sᴀɴsʟᴀʀ!"));
        luckyMeta.setLore(luckyLore);
        luckyBtn.setItemMeta(luckyMeta);
        luckyBtn = addGlow(luckyBtn);
        inv.setItem(20, luckyBtn);

        // Ayarlar butonu
        ItemStack settingsBtn = new ItemStack(Material.COMPARATOR);
        ItemMeta settingsMeta = settingsBtn.getItemMeta();
        settingsMeta.setDisplayName(translateColors("&c&l⚙ ᴀʏᴀʀʟᴀʀ ⚙"));
        List<String> settingsLore = new ArrayList<>();
        settingsLore.add("§7");
        settingsLore.add(translateColors("&#00AAFFᴘʟᴜɢɪɴ ᴀʏᴀʀʟᴀʀɪɴɪ ᴅᴜᴢᴇɴʟᴇ:"));
        settingsLore.add(translateColors("&#AAAAAA• ᴍᴀʟᴢᴇᴍᴇ sᴇᴄɪᴍɪ"));
        settingsLore.add(translateColors("&#AAAAAA• ɪsɪᴍ ᴅᴜᴢᴇɴʟᴇᴍᴇ"));
        settingsLore.add(translateColors("&#AAAAAA• ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ"));
        settingsLore.add(translateColors("&#AAAAAA• ᴇғᴇᴋᴛ ᴀʏᴀʀʟᴀʀɪ"));
        settingsLore.add("§7");
        settingsLore.add(translateColors("&#FFD700ᴛɪᴋʟᴀ ᴀᴄ"));
        settingsMeta.setLore(settingsLore);
        settingsBtn.setItemMeta(settingsMeta);
        inv.setItem(22, settingsBtn);

        // Bilgi butonu
        ItemStack infoBtn = new ItemStack(Material.BOOK);
        ItemMeta infoMeta = infoBtn.getItemMeta();
        infoMeta.setDisplayName(translateColors("&b&lℹ ʙɪʟɢɪ ℹ"));
        List<String> infoLore = new ArrayList<>();
        infoLore.add("§7");
        infoLore.add(translateColors("&#AAAAAAᴠᴇʀsɪᴏɴ: &#00FF00v2.0"));
        infoLore.add(translateColors("&#AAAAAAᴍᴀʟᴢᴇᴍᴇ: &#FFAA00" + luckyBlockMaterial));
        infoLore.add(translateColors("&#AAAAAAᴀᴘɪ: &#FFAA001.21.8"));
        // Counts every key including nested ones, because getKeys(true) walks the whole config
        // tree.
        infoLore.add(translateColors("&#AAAAAAᴛᴏᴘʟᴀᴍ ᴀʏᴀʀ: &#FFAA00" + getConfig().getKeys(true).size()));
        infoLore.add("§7");
        infoLore.add(translateColors("&#AAAAAAᴋᴏᴍᴜᴛʟᴀʀ:"));
        infoLore.add(translateColors("&#666666/luckyblock &#AAAAAA- ᴍᴇɴᴜ"));
        infoLore.add(translateColors("&#666666/luckyblock give &#AAAAAA- ᴠᴇʀ"));
        infoLore.add(translateColors("&#666666/luckyblock settings &#AAAAAA- ᴀʏᴀʀʟᴀʀ"));
        infoLore.add(translateColors("&#666666/luckyblock reload &#AAAAAA- ʏᴇɴɪʟᴇ"));
        infoMeta.setLore(infoLore);
        infoBtn.setItemMeta(infoMeta);
        inv.setItem(24, infoBtn);

        // Dekoratif yildizlar
        inv.setItem(12, createDecorItem(Material.FIREWORK_ROCKET, "&#FF00FF§l✦"));
        inv.setItem(14, createDecorItem(Material.FIREWORK_ROCKET, "&#FF00FF§l✦"));

        // Oyuncu basi (profil)
        ItemStack myHead = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta myHeadMeta = (SkullMeta) myHead.getItemMeta();
        // A head with the viewer's own skin and their lucky-block count; a player with no entry
        // shows 0.
        myHeadMeta.setOwningPlayer(player);
        myHeadMeta.setDisplayName(translateColors("&b&l" + player.getName()));
        List<String> myHeadLore = new ArrayList<>();
        myHeadLore.add("§7");
        myHeadLore.add(translateColors("&#AAAAAAᴀᴄᴛɪɢɪɴ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ: &#00FF00" + stats.getOrDefault(player.getUniqueId(), 0)));
        myHeadMeta.setLore(myHeadLore);
        myHead.setItemMeta(myHeadMeta);
        inv.setItem(28, myHead);

        // Liderlik tablosu butonu
        ItemStack leaderboardBtn = new ItemStack(Material.GOLDEN_HELMET);
        ItemMeta lbMeta = leaderboardBtn.getItemMeta();
        lbMeta.setDisplayName(translateColors("&6&l✦ ʟɪᴅᴇʀ ᴛᴀʙʟᴏsᴜ ✦"));
        List<String> lbLore = new ArrayList<>();
        lbLore.add("§7");
        lbLore.add(translateColors("&#FFD700ᴇɴ ᴄᴏᴋ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴀᴄᴀɴʟᴀʀ"));
        lbLore.add("§7");
        lbLore.add(translateColors("&#AAAAAAᴛɪᴋʟᴀ ɢᴏʀᴜɴᴛᴜʟᴇ"));
        lbMeta.setLore(lbLore);
        leaderboardBtn.setItemMeta(lbMeta);
        inv.setItem(29, leaderboardBtn);

        // Son oduller butonu
        ItemStack recentBtn = new ItemStack(Material.WRITTEN_BOOK);
        ItemMeta rbMeta = recentBtn.getItemMeta();
        rbMeta.setDisplayName(translateColors("&b&l✦ sᴏɴ ᴏᴅᴜʟʟᴇʀ ✦"));
        List<String> rbLore = new ArrayList<>();
        rbLore.add("§7");
        rbLore.add(translateColors("&#00AAFFsᴜɴᴜᴄᴜᴅᴀ ᴋɪᴍ ɴᴇ ᴋᴀᴢᴀɴᴅɪ ɢᴏʀ"));
        rbLore.add("§7");
        rbLore.add(translateColors("&#AAAAAAᴛɪᴋʟᴀ ɢᴏʀᴜɴᴛᴜʟᴇ"));
        rbMeta.setLore(rbLore);
        recentBtn.setItemMeta(rbMeta);
        inv.setItem(31, recentBtn);

        // Odul onizleme butonu
        ItemStack previewBtn = new ItemStack(Material.KNOWLEDGE_BOOK);
        ItemMeta pbMeta = previewBtn.getItemMeta();
        pbMeta.setDisplayName(translateColors("&d&l✦ ᴏᴅᴜʟʟᴇʀɪ ᴏɴɪᴢʟᴇ ✦"));
        List<String> pbLore = new ArrayList<>();
        pbLore.add("§7");
        pbLore.add(translateColors("&#FF55FFᴛᴜᴍ ᴏʟᴀsɪ ᴏᴅᴜʟʟᴇʀ ᴠᴇ ᴏʀᴀɴʟᴀʀɪ"));
        pbLore.add("§7");
        pbLore.add(translateColors("&#AAAAAAᴛɪᴋʟᴀ ɢᴏʀᴜɴᴛᴜʟᴇ"));
        pbMeta.setLore(pbLore);
        previewBtn.setItemMeta(pbMeta);
        previewBtn = addGlow(previewBtn);
        inv.setItem(33, previewBtn);

        player.openInventory(inv);
    }

    // ==================== LIDERLIK TABLOSU MENUSU ====================
    public void openLeaderboardMenu(Player player) {
        // The title is built by gradient, so onInventoryClick must call gradient with the same
        // text and colors to recognize this menu.
        Inventory inv = Bukkit.createInventory(null, 45, gradient("✦ LİDER TABLOSU ✦", "FFD700", "FF8C00"));

        for (int i = 0; i < 45; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        // Ust kenar
        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.ORANGE_STAINED_GLASS_PANE, "§6§l✦"));
        }

        // Alt kenar
        for (int i = 36; i < 45; i++) {
            inv.setItem(i, createDecorItem(Material.ORANGE_STAINED_GLASS_PANE, "§6§l✦"));
        }

        // Takes at most ten entries, one per slot below. The first three ranks use fixed colored
        // labels, and later ranks get a gray "#n" built from i + 1.
        List<Map.Entry<UUID, Integer>> top = topStats(10);
        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21};
        String[] rankColors = {"&6&l#1", "&7&l#2", "&#CD7F32&l#3"};

        for (int i = 0; i < top.size() && i < slots.length; i++) {
            Map.Entry<UUID, Integer> entry = top.get(i);
            // Looking up an offline player by UUID returns an object even for someone the server
            // has never seen. getName may then be null, which is shown as "?".
            OfflinePlayer op = Bukkit.getOfflinePlayer(entry.getKey());
            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            meta.setOwningPlayer(op);
            String rank = i < 3 ? rankColors[i] : "&7&l#" + (i + 1);
            meta.setDisplayName(translateColors(rank + " &f" + (op.getName() != null ? op.getName() : "?")));
            List<String> lore = new ArrayList<>();
            lore.add(translateColors("&#AAAAAAᴀᴄɪʟᴀɴ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ: &#00FF00" + entry.getValue()));
            meta.setLore(lore);
            head.setItemMeta(meta);
            // Only the first-place head glows.
            if (i == 0) {
                head = addGlow(head);
            }
            inv.setItem(slots[i], head);
        }

        // With no stats at all, a barrier in the center slot replaces the empty grid.
        if (top.isEmpty()) {
            inv.setItem(22, createDecorItem(Material.BARRIER, "&cʜᴇɴᴜᴢ ᴋɪᴍsᴇ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴀᴄᴍᴀᴅɪ"));
        }

        // Geri butonu
        inv.setItem(40, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀɴᴀ ᴍᴇɴᴜʏᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== SON ODULLER MENUSU ====================
    public void openRecentDropsMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 45, gradient("✦ SON ÖDÜLLER ✦", "00AAFF", "55FFFF"));

        for (int i = 0; i < 45; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "§b§l✦"));
        }
        for (int i = 36; i < 45; i++) {
            inv.setItem(i, createDecorItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, "§b§l✦"));
        }

        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28};
        // recentDrops is newest first, so slot 10 holds the latest drop. Its size never exceeds
        // MAX_RECENT_DROPS, which equals the fifteen slots.
        for (int i = 0; i < recentDrops.size() && i < slots.length; i++) {
            ItemStack item = new ItemStack(Material.PAPER);
            ItemMeta meta = item.getItemMeta();
            // The stored & codes, including the timestamp prefix, are translated only here.
            meta.setDisplayName(translateColors(recentDrops.get(i)));
            item.setItemMeta(meta);
            inv.setItem(slots[i], item);
        }

        if (recentDrops.isEmpty()) {
            inv.setItem(22, createDecorItem(Material.BARRIER, "&cʜᴇɴᴜᴢ ᴏᴅᴜʟ ᴋᴀᴢᴀɴɪʟᴍᴀᴅɪ"));
        }

        inv.setItem(40, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀɴᴀ ᴍᴇɴᴜʏᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== ODUL ONIZLEME MENUSU ====================
    public void openRewardPreviewMenu(Player player) {
        Inventory inv = Bukkit.createInventory(null, 45, gradient("✦ ÖDÜL ÖNİZLEME ✦", "FF55FF", "AA00FF"));

        for (int i = 0; i < 45; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.MAGENTA_STAINED_GLASS_PANE, "§d§l✦"));
        }
        for (int i = 36; i < 45; i++) {
            inv.setItem(i, createDecorItem(Material.MAGENTA_STAINED_GLASS_PANE, "§d§l✦"));
        }

        // Reads the same keys and defaults as giveRandomReward, so the percentages shown match the
        // real roll.
        int rateJackpot = getConfig().getInt("rate-jackpot", 3);
        int rateDiamond = getConfig().getInt("rate-diamond", 15);
        int rateEmerald = getConfig().getInt("rate-emerald", 12);
        int rateGapple = getConfig().getInt("rate-gapple", 15);
        int rateTNT = getConfig().getInt("rate-tnt", 10);
        // A disabled creeper counts as zero here, matching giveRandomReward, which leaves the
        // creeper weight out of its total when creepers are disabled.
        int rateCreeper = getConfig().getBoolean("creeper-enabled", true) ? getConfig().getInt("rate-creeper", 8) : 0;
        int rateNetherite = getConfig().getInt("rate-netherite", 10);
        int rateXP = getConfig().getInt("rate-xp", 12);
        int rateTotem = getConfig().getInt("rate-totem", 8);
        int rateEnderpearl = getConfig().getInt("rate-enderpearl", 10);

        int total = rateJackpot + rateDiamond + rateEmerald + rateGapple + rateTNT + rateCreeper + rateNetherite + rateXP + rateTotem + rateEnderpearl;
        // An all-zero total is forced to 1 to avoid dividing by zero, and every row then shows
        // 0.0.
        if (total <= 0) total = 1;

        // Each row holds material, display name, raw rate and a glow flag. The loop reads them
        // back by position with casts, so reordering the columns breaks those casts.
        Object[][] rows = {
                {Material.NETHER_STAR, "&6&l✦ JACKPOT ✦", rateJackpot, true},
                {Material.DIAMOND, "&bᴇʟᴍᴀs", rateDiamond, false},
                {Material.EMERALD, "&aᴢᴜᴍʀᴜᴛ", rateEmerald, false},
                {Material.GOLDEN_APPLE, "&eᴀʟᴛɪɴ ᴇʟᴍᴀ", rateGapple, false},
                {Material.NETHERITE_INGOT, "&8ɴᴇᴛʜᴇʀɪᴛᴇ ɪɴɢᴏᴛ", rateNetherite, true},
                {Material.TOTEM_OF_UNDYING, "&6ᴛᴏᴛᴇᴍ ᴏғ ᴜɴᴅʏɪɴɢ", rateTotem, true},
                {Material.EXPERIENCE_BOTTLE, "&b200 xᴘ", rateXP, false},
                {Material.ENDER_PEARL, "&dᴇɴᴅᴇʀ ᴘᴇᴀʀʟ", rateEnderpearl, false},
                {Material.TNT, "&cᴛɴᴛ (ᴋᴏᴛᴜ sᴀɴs)", rateTNT, false},
                {Material.CREEPER_HEAD, "&2ᴄʀᴇᴇᴘᴇʀ (ᴋᴏᴛᴜ sᴀɴs)", rateCreeper, false},
        };

        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21};
        for (int i = 0; i < rows.length && i < slots.length; i++) {
            Material mat = (Material) rows[i][0];
            String name = (String) rows[i][1];
            int rate = (int) rows[i][2];
            boolean glow = (boolean) rows[i][3];
            // Share of the total as a percentage. With the default rates the total is 103, so
            // diamond at 15 shows 15 × 100 / 103 ≈ 14.6.
            double pct = (rate * 100.0) / total;

            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(translateColors(name));
            List<String> lore = new ArrayList<>();
            lore.add(translateColors("&#AAAAAAɪʜᴛɪᴍᴀʟ: &#00FF00" + String.format("%.1f", pct) + "%"));
            meta.setLore(lore);
            item.setItemMeta(meta);
            if (glow) {
                item = addGlow(item);
            }
            inv.setItem(slots[i], item);
        }

        inv.setItem(40, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀɴᴀ ᴍᴇɴᴜʏᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== AYARLAR MENUSU ====================
    public void openSettingsMenu(Player player) {
        // 54 slots. Every slot used below has a matching case in handleSettingsClick, which
        // dispatches clicks by slot number alone.
        Inventory inv = Bukkit.createInventory(null, 54, translateColors("&c&l⚙ ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜ ⚙"));

        for (int i = 0; i < 54; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        // Ust baslik
        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.RED_STAINED_GLASS_PANE, "§c§l⚙"));
        }
        inv.setItem(4, createDecorItem(Material.COMPARATOR, "§c§l⚙ ᴀʏᴀʀʟᴀʀ ⚙"));

        // Alt dekorasyon
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, createDecorItem(Material.RED_STAINED_GLASS_PANE, "§c§l⚙"));
        }

        // Shows the config value. If the material menu set a new value and no save or reload has
        // run since, this can differ from luckyBlockMaterial.
        String currentMat = getConfig().getString("lucky-block-material", "SPONGE");
        String currentName = getConfig().getString("lucky-block-name", "&e&lLucky Block");

        // Malzeme secimi
        inv.setItem(10, createSettingItem(Material.SPONGE, "&eʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴍᴀʟᴢᴇᴍᴇsɪ",
                "&7ᴍᴇᴠᴄᴜᴛ: &f" + currentMat, "&7ᴛɪᴋʟᴀ ᴅᴇɢɪsᴛɪʀ"));

        // Isim duzenleme
        inv.setItem(11, createSettingItem(Material.NAME_TAG, "&eʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ɪsɪᴍɪ",
                "&7ᴍᴇᴠᴄᴜᴛ: " + currentName, "&7ᴛɪᴋʟᴀ ᴅᴜᴢᴇɴʟᴇ"));

        // Toggle ayarlari
        inv.setItem(12, createToggleItem(Material.DIAMOND, "&aᴏᴅᴜʟ ᴅᴜsᴜʀᴍᴇ", getConfig().getBoolean("drop-items-enabled", true)));
        // Each toggle reads its key with default true, the same default that toggleConfig and the
        // reward code use, so a missing key shows and behaves as enabled.
        inv.setItem(13, createToggleItem(Material.NOTE_BLOCK, "&bsᴇs ᴇғᴇᴋᴛʟᴇʀɪ", getConfig().getBoolean("sounds-enabled", true)));
        inv.setItem(14, createToggleItem(Material.FIREWORK_ROCKET, "&dᴘᴀʀᴄᴀᴄɪᴋ ᴇғᴇᴋᴛʟᴇʀɪ", getConfig().getBoolean("particles-enabled", true)));
        inv.setItem(15, createToggleItem(Material.CREEPER_HEAD, "&cᴄʀᴇᴇᴘᴇʀ ᴄɪᴋᴍᴀ", getConfig().getBoolean("creeper-enabled", true)));
        inv.setItem(16, createToggleItem(Material.TNT, "&4ᴛɴᴛ ᴛᴜᴢᴀɢɪ", getConfig().getBoolean("tnt-trap-enabled", true)));

        // Kotu sans efekt toggle'lari
        inv.setItem(19, createToggleItem(Material.SPIDER_EYE, "&8ᴋᴏʀʟᴜᴋ ᴇғᴇᴋᴛɪ", getConfig().getBoolean("blindness-enabled", true)));
        inv.setItem(20, createToggleItem(Material.FEATHER, "&fʏᴜᴋsᴇʟᴍᴇ ᴇғᴇᴋᴛɪ", getConfig().getBoolean("levitation-enabled", true)));
        inv.setItem(21, createToggleItem(Material.TRIDENT, "&3ʏɪʟᴅɪʀɪᴍ ᴅᴜsᴜʀᴍᴇ", getConfig().getBoolean("lightning-enabled", true)));

        inv.setItem(22, createToggleItem(Material.BELL, "&6ɴᴀᴅɪʀ ᴏᴅᴜʟ ᴅᴜʏᴜʀᴜsᴜ", getConfig().getBoolean("broadcast-rare", true)));

        // Onek duzenleme
        inv.setItem(23, createSettingItem(Material.PAPER, "&6ᴘʀᴇғɪx ᴅᴜᴢᴇɴʟᴇ", "&7ᴍᴇᴠᴄᴜᴛ: " + prefix.replace("§", "&"), "&7ᴛɪᴋʟᴀ ᴅᴜᴢᴇɴʟᴇ"));

        // Odul oranlari
        inv.setItem(24, createSettingItem(Material.GOLD_INGOT, "&eᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ", "&7ᴛɪᴋʟᴀ ᴏʀᴀɴʟᴀʀɪ ᴀʏᴀʀʟᴀ", "&7ᴅɪᴀᴍᴏɴᴅ: 15%, ᴇᴍᴇʀᴀʟᴅ: 12%"));

        // Save at 47 writes and reloads the config. Back at 49 returns to the main menu. Cancel at
        // 51 rereads the file, dropping unsaved in-memory changes.
        inv.setItem(47, createActionItem(Material.LIME_WOOL, "&a&l✔ ᴋᴀʏᴅᴇᴛ", "&7ᴛᴜᴍ ᴅᴇɢɪsɪᴋʟɪᴋʟᴇʀɪ ᴋᴀʏᴅᴇᴛ", "&7ᴠᴇ ᴄᴏɴғɪɢ'ɪ ʏᴇɴɪʟᴇ"));
        inv.setItem(49, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀɴᴀ ᴍᴇɴᴜʏᴇ ᴅᴏɴ"));
        inv.setItem(51, createActionItem(Material.RED_WOOL, "&c&l✘ ɪᴘᴛᴀʟ", "&7ᴅᴇɢɪsɪᴋʟɪᴋʟᴇʀɪ ɪᴘᴛᴀʟ ᴇᴛ", "&7ᴠᴇ ᴍᴇɴᴜʏᴜ ᴋᴀᴘᴀᴛ"));

        player.openInventory(inv);
    }

    public void openNameEditMenu(Player player) {
        // 27 slots: the writable book at 13 starts a chat edit of lucky-block-name, and the arrow
        // at 18 returns to settings. The other items are display only.
        Inventory inv = Bukkit.createInventory(null, 27, translateColors("&e&l✎ ɪsɪᴍ ᴅᴜᴢᴇɴʟᴇ ✎"));

        for (int i = 0; i < 27; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✎"));
        }
        inv.setItem(4, createDecorItem(Material.NAME_TAG, "§e§l✎ ɪsɪᴍ ᴅᴜᴢᴇɴʟᴇ ✎"));
        for (int i = 18; i < 27; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✎"));
        }

        // Read from the config each time, so a name set through chat shows here even before it is
        // saved.
        String currentName = getConfig().getString("lucky-block-name", "&e&lLucky Block");

        ItemStack current = new ItemStack(Material.BOOK);
        ItemMeta cMeta = current.getItemMeta();
        cMeta.setDisplayName(translateColors("&7ᴍᴇᴠᴄᴜᴛ ɪsɪᴍ:"));
        List<String> cLore = new ArrayList<>();
        cLore.add(translateColors(currentName));
        cLore.add("");
        cLore.add(translateColors("&#AAAAAAʙᴜ ɪsɪᴍ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ'ᴜɴ"));
        cLore.add(translateColors("&#AAAAAAɢᴏʀᴜɴᴇɴ ᴀᴅɪᴅɪʀ."));
        cMeta.setLore(cLore);
        current.setItemMeta(cMeta);
        inv.setItem(11, current);

        ItemStack write = new ItemStack(Material.WRITABLE_BOOK);
        ItemMeta wMeta = write.getItemMeta();
        wMeta.setDisplayName(translateColors("&a&l✎ ʏᴇɴɪ ɪsɪᴍ ʏᴀᴢ"));
        List<String> wLore = new ArrayList<>();
        wLore.add("§7");
        wLore.add(translateColors("&#FFD700ᴛɪᴋʟᴀ ᴠᴇ sᴏʜʙᴇᴛᴇ ʏᴇɴɪ ɪsɪᴍɪ ʏᴀᴢ."));
        wLore.add("§7");
        wLore.add(translateColors("&#AAAAAAʀᴇɴᴋ ᴋᴏᴅʟᴀʀɪ ᴋᴜʟʟᴀɴᴀʙɪʟɪʀsɪɴ:"));
        wLore.add(translateColors("&#FF0000&lʜᴇx &#00FF00&lʏᴇsɪʟ &#0000FF&lᴍᴀᴠɪ"));
        wLore.add(translateColors("&#FFFF00&l sᴀʀɪ &#FF00FF&lᴍᴏʀ"));
        wLore.add(translateColors("&#AAAAAA&lᴋᴀʟɪɴ &nᴀʟᴛɪ ᴄɪᴢɪʟɪ"));
        wLore.add("§7");
        wLore.add(translateColors("&#FF5555ɪᴘᴛᴀʟ ɪᴄɪɴ 'ɪᴘᴛᴀʟ' ʏᴀᴢ"));
        wMeta.setLore(wLore);
        write.setItemMeta(wMeta);
        inv.setItem(13, write);

        ItemStack examples = new ItemStack(Material.PAPER);
        ItemMeta eMeta = examples.getItemMeta();
        eMeta.setDisplayName(translateColors("&b&lℹ ᴏʀɴᴇᴋʟᴇʀ"));
        List<String> eLore = new ArrayList<>();
        eLore.add("§7");
        eLore.add(translateColors("&#FFD700&lᴀʟᴛɪɴ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ"));
        eLore.add(translateColors("&#FF0000&l❤ sᴀɴs ʙʟᴏɢᴜ ❤"));
        eLore.add(translateColors("&#00BFFF&l✦ ᴍᴇɢᴀ ʙʟᴏᴄᴋ ✦"));
        eLore.add(translateColors("&#55FF55&l sᴀɴsʟɪ ᴋᴜᴛᴜ"));
        eLore.add("§7");
        eLore.add(translateColors("&#AAAAAAᴛɪᴋʟᴀ ᴋᴏᴘʏᴀʟᴀ (ʏᴀᴋɪɴᴅᴀ)"));
        eMeta.setLore(eLore);
        examples.setItemMeta(eMeta);
        inv.setItem(15, examples);

        inv.setItem(18, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜɴᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    public void openPrefixEditMenu(Player player) {
        // Same layout and slot handling as the name menu, except that slot 13 starts an edit of
        // the prefix key.
        Inventory inv = Bukkit.createInventory(null, 27, translateColors("&6&l✎ ᴘʀᴇғɪx ᴅᴜᴢᴇɴʟᴇ ✎"));

        for (int i = 0; i < 27; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.ORANGE_STAINED_GLASS_PANE, "§6§l✎"));
        }
        inv.setItem(4, createDecorItem(Material.PAPER, "§6§l✎ ᴘʀᴇғɪx ᴅᴜᴢᴇɴʟᴇ ✎"));
        for (int i = 18; i < 27; i++) {
            inv.setItem(i, createDecorItem(Material.ORANGE_STAINED_GLASS_PANE, "§6§l✎"));
        }

        // Shows the raw config prefix, which can differ from the prefix field used in messages
        // until loadConfig runs.
        String currentPrefix = getConfig().getString("prefix", "&6[LuckyBlock] &r");

        ItemStack current = new ItemStack(Material.BOOK);
        ItemMeta cMeta = current.getItemMeta();
        cMeta.setDisplayName(translateColors("&7ᴍᴇᴠᴄᴜᴛ ᴘʀᴇғɪx:"));
        List<String> cLore = new ArrayList<>();
        cLore.add(translateColors(currentPrefix));
        cLore.add("");
        cLore.add(translateColors("&#AAAAAAʙᴜ ᴘʀᴇғɪx ᴛᴜᴍ ᴘʟᴜɢɪɴ"));
        cLore.add(translateColors("&#AAAAAAᴍᴇsᴀᴊʟᴀʀɪɴɪɴ ʙᴀsɪɴᴀ ᴇᴋʟᴇɴɪʀ."));
        cMeta.setLore(cLore);
        current.setItemMeta(cMeta);
        inv.setItem(11, current);

        ItemStack write = new ItemStack(Material.WRITABLE_BOOK);
        ItemMeta wMeta = write.getItemMeta();
        wMeta.setDisplayName(translateColors("&a&l✎ ʏᴇɴɪ ᴘʀᴇғɪx ʏᴀᴢ"));
        List<String> wLore = new ArrayList<>();
        wLore.add("§7");
        wLore.add(translateColors("&#FFD700ᴛɪᴋʟᴀ ᴠᴇ sᴏʜʙᴇᴛᴇ ʏᴇɴɪ ᴘʀᴇғɪx'ɪ ʏᴀᴢ."));
        wLore.add("§7");
        wLore.add(translateColors("&#AAAAAAʀᴇɴᴋ ᴋᴏᴅʟᴀʀɪ ᴋᴜʟʟᴀɴᴀʙɪʟɪʀsɪɴ:"));
        wLore.add(translateColors("&#FF0000&lʜᴇx &#00FF00&lʏᴇsɪʟ &#0000FF&lᴍᴀᴠɪ"));
        wLore.add(translateColors("&#FFFF00&l sᴀʀɪ &#FF00FF&lᴍᴏʀ"));
        wLore.add(translateColors("&#AAAAAA&lᴋᴀʟɪɴ &nᴀʟᴛɪ ᴄɪᴢɪʟɪ"));
        wLore.add("§7");
        wLore.add(translateColors("&#FF5555ɪᴘᴛᴀʟ ɪᴄɪɴ 'ɪᴘᴛᴀʟ' ʏᴀᴢ"));
        wMeta.setLore(wLore);
        write.setItemMeta(wMeta);
        inv.setItem(13, write);

        ItemStack examples = new ItemStack(Material.PAPER);
        ItemMeta eMeta = examples.getItemMeta();
        eMeta.setDisplayName(translateColors("&b&lℹ ᴏʀɴᴇᴋʟᴇʀ"));
        List<String> eLore = new ArrayList<>();
        eLore.add("§7");
        eLore.add(translateColors("&#FFD700&l[ sᴀɴs ] &r"));
        eLore.add(translateColors("&#FF0000&l❤ &r"));
        eLore.add(translateColors("&#00BFFF&l✦ ʟᴜᴄᴋʏ ✦ &r"));
        eLore.add(translateColors("&#55FF55&l[ʟʙʟᴏᴄᴋ] &r"));
        eLore.add("§7");
        eLore.add(translateColors("&#AAAAAAᴛɪᴋʟᴀ ᴋᴏᴘʏᴀʟᴀ (ʏᴀᴋɪɴᴅᴀ)"));
        eMeta.setLore(eLore);
        examples.setItemMeta(eMeta);
        inv.setItem(15, examples);

        inv.setItem(18, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜɴᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== YENIDEN YUKLE MENUSU ====================
    public void openReloadLogsMenu(Player player) {
        // Opened after a reload or save. Slot 30 reloads again and slot 32 returns to settings.
        Inventory inv = Bukkit.createInventory(null, 36, translateColors("&a&l↻ ʏᴇɴɪʟᴇᴍᴇ ʟᴏɢʟᴀʀɪ ↻"));

        for (int i = 0; i < 36; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.LIME_STAINED_GLASS_PANE, "§a§l↻"));
        }
        inv.setItem(4, createDecorItem(Material.CLOCK, "§a§l↻ ʏᴇɴɪʟᴇᴍᴇ ʟᴏɢʟᴀʀɪ ↻"));
        for (int i = 27; i < 36; i++) {
            inv.setItem(i, createDecorItem(Material.LIME_STAINED_GLASS_PANE, "§a§l↻"));
        }

        // Fixed status lines; only the material entry reflects actual state.
        String[] logs = {
                "&a✔ &7ᴄᴏɴғɪɢ ᴅᴏsʏᴀsɪ ʏᴇɴɪʟᴇɴᴅɪ",
                "&a✔ &7ᴍᴀʟᴢᴇᴍᴇ: &f" + luckyBlockMaterial,
                "&a✔ &7ᴘʀᴇғɪx ʏᴜᴋʟᴇɴᴅɪ",
                "&a✔ &7ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ ɢᴜɴᴄᴇʟʟᴇɴᴅɪ",
                "&a✔ &7ᴇғᴇᴋᴛ ᴀʏᴀʀʟᴀʀɪ ʏᴜᴋʟᴇɴᴅɪ",
                "&a✔ &7ᴇᴠᴇɴᴛ ʜᴀɴᴅʟᴇʀ'ʟᴀʀ ᴀᴋᴛɪғ",
                "&a✔ &7ᴋᴏᴍᴜᴛʟᴀʀ ᴋᴀʏᴅᴇᴅɪʟᴅɪ"
        };
        int[] logSlots = {10, 11, 12, 13, 14, 15, 16};

        for (int i = 0; i < logs.length && i < logSlots.length; i++) {
            ItemStack logItem = new ItemStack(Material.PAPER);
            ItemMeta lMeta = logItem.getItemMeta();
            lMeta.setDisplayName(translateColors(logs[i]));
            logItem.setItemMeta(lMeta);
            inv.setItem(logSlots[i], logItem);
        }

        ItemStack lastReload = new ItemStack(Material.CLOCK);
        ItemMeta lrMeta = lastReload.getItemMeta();
        lrMeta.setDisplayName(translateColors("&#FFD700&l sᴏɴ ʏᴇɴɪʟᴇᴍᴇ"));
        List<String> lrLore = new ArrayList<>();
        // Shows when this menu was built, using Date.toString in the server's default time zone.
        lrLore.add(ChatColor.GRAY + "ᴛᴀʀɪʜ: " + new Date().toString());
        lrLore.add(ChatColor.GRAY + "ᴅᴜʀᴜᴍ: " + ChatColor.GREEN + "ʙᴀsᴀʀɪʟɪ");
        lrLore.add("");
        lrLore.add(translateColors("&#00FF00ᴄᴏɴғɪɢ ᴅᴏsʏᴀsɪ ʙᴀsᴀʀɪʏʟᴀ ʏᴇɴɪʟᴇɴᴅɪ!"));
        lrMeta.setLore(lrLore);
        lastReload.setItemMeta(lrMeta);
        inv.setItem(21, lastReload);

        ItemStack configInfo = new ItemStack(Material.BOOK);
        ItemMeta ciMeta = configInfo.getItemMeta();
        ciMeta.setDisplayName(translateColors("&#00AAFF&lᴄᴏɴғɪɢ ʙɪʟɢɪʟᴇʀɪ"));
        List<String> ciLore = new ArrayList<>();
        // Config details are read live, except material and prefix, which come from the fields
        // that loadConfig last set.
        ciLore.add(ChatColor.GRAY + "ᴛᴏᴘʟᴀᴍ ᴀʏᴀʀ: " + ChatColor.YELLOW + getConfig().getKeys(true).size());
        ciLore.add(ChatColor.GRAY + "ᴍᴀʟᴢᴇᴍᴇ: " + ChatColor.YELLOW + luckyBlockMaterial);
        ciLore.add(ChatColor.GRAY + "ᴘʀᴇғɪx: " + ChatColor.YELLOW + prefix.replace("§", "&"));
        ciLore.add(ChatColor.GRAY + "ᴀᴘɪ: " + ChatColor.YELLOW + "1.21.8");
        ciLore.add(ChatColor.GRAY + "ᴅʀᴏᴘ: " + (getConfig().getBoolean("drop-items-enabled", true) ? ChatColor.GREEN + "ᴀᴄɪᴋ" : ChatColor.RED + "ᴋᴀᴘᴀʟɪ"));
        ciLore.add(ChatColor.GRAY + "sᴇs: " + (getConfig().getBoolean("sounds-enabled", true) ? ChatColor.GREEN + "ᴀᴄɪᴋ" : ChatColor.RED + "ᴋᴀᴘᴀʟɪ"));
        ciLore.add(ChatColor.GRAY + "ᴘᴀʀᴄᴀᴄɪᴋ: " + (getConfig().getBoolean("particles-enabled", true) ? ChatColor.GREEN + "ᴀᴄɪᴋ" : ChatColor.RED + "ᴋᴀᴘᴀʟɪ"));
        ciMeta.setLore(ciLore);
        configInfo.setItemMeta(ciMeta);
        inv.setItem(23, configInfo);

        ItemStack reloadBtn = new ItemStack(Material.LIME_WOOL);
        ItemMeta rMeta = reloadBtn.getItemMeta();
        rMeta.setDisplayName(translateColors("&a&l↻ ᴛᴇᴋʀᴀʀ ʏᴇɴɪʟᴇ"));
        List<String> rLore = new ArrayList<>();
        rLore.add("§7");
        rLore.add(translateColors("&#FFD700ᴛɪᴋʟᴀ ᴠᴇ ᴄᴏɴғɪɢ'ɪ ʏᴇɴɪᴅᴇɴ ʏᴜᴋʟᴇ."));
        rLore.add("§7");
        rLore.add(translateColors("&#FF5555ʙᴜ ɪsʟᴇᴍ ᴍᴇᴠᴄᴜᴛ ᴀʏᴀʀʟᴀʀɪ"));
        rLore.add(translateColors("&#FF5555ᴋᴀʏᴅᴇᴛᴍᴇᴅᴇɴ ʏᴇɴɪʟᴇʀ!"));
        rMeta.setLore(rLore);
        reloadBtn.setItemMeta(rMeta);
        inv.setItem(30, reloadBtn);

        inv.setItem(32, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜɴᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== ODUL ORANLARI MENUSU ====================
    public void openRatesMenu(Player player) {
        // Each rate item sits at the slot that handleRatesClick maps to the same config key. These
        // items show raw values, unlike the percentages in openRewardPreviewMenu.
        Inventory inv = Bukkit.createInventory(null, 54, translateColors("&e&l✦ ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ ✦"));

        for (int i = 0; i < 54; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✦"));
        }
        inv.setItem(4, createDecorItem(Material.GOLD_INGOT, "§e§l✦ ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ ✦"));
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✦"));
        }

        inv.setItem(10, createRateItem(Material.DIAMOND, "&bᴇʟᴍᴀs", getConfig().getInt("rate-diamond", 15)));
        inv.setItem(11, createRateItem(Material.EMERALD, "&aᴢᴜᴍʀᴜᴛ", getConfig().getInt("rate-emerald", 12)));
        inv.setItem(12, createRateItem(Material.GOLDEN_APPLE, "&eᴀʟᴛɪɴ ᴇʟᴍᴀ", getConfig().getInt("rate-gapple", 15)));
        inv.setItem(13, createRateItem(Material.TNT, "&cᴛɴᴛ", getConfig().getInt("rate-tnt", 10)));
        inv.setItem(14, createRateItem(Material.CREEPER_HEAD, "&2ᴄʀᴇᴇᴘᴇʀ", getConfig().getInt("rate-creeper", 8)));
        inv.setItem(15, createRateItem(Material.NETHERITE_INGOT, "&8ɴᴇᴛʜᴇʀɪᴛᴇ", getConfig().getInt("rate-netherite", 10)));
        inv.setItem(16, createRateItem(Material.EXPERIENCE_BOTTLE, "&bxᴘ", getConfig().getInt("rate-xp", 12)));

        // Totem ve ender pearl oranlari
        inv.setItem(19, createRateItem(Material.TOTEM_OF_UNDYING, "&6ᴛᴏᴛᴇᴍ", getConfig().getInt("rate-totem", 8)));
        inv.setItem(20, createRateItem(Material.ENDER_PEARL, "&dᴇɴᴅᴇʀ ᴘᴇᴀʀʟ", getConfig().getInt("rate-enderpearl", 10)));

        inv.setItem(47, createActionItem(Material.LIME_WOOL, "&a&l✔ ᴋᴀʏᴅᴇᴛ", "&7ᴏʀᴀɴʟᴀʀɪ ᴋᴀʏᴅᴇᴛ ᴠᴇ ᴅᴏɴ"));
        inv.setItem(49, createActionItem(Material.ARROW, "&7← ɢᴇʀɪ ᴅᴏɴ", "&7ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜɴᴇ ᴅᴏɴ"));

        player.openInventory(inv);
    }

    // ==================== MALZEME SECIM MENUSU ====================
    public void openMaterialMenu(Player player) {
        // Eight candidate materials fill slots 10 to 17. Clicking one stores its material name in
        // the config.
        Inventory inv = Bukkit.createInventory(null, 27, translateColors("&e&l✦ ᴍᴀʟᴢᴇᴍᴇ sᴇᴄ ✦"));

        for (int i = 0; i < 27; i++) {
            inv.setItem(i, createGlassPane("§7"));
        }

        for (int i = 0; i < 9; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✦"));
        }
        inv.setItem(4, createDecorItem(Material.SPONGE, "§e§l✦ ᴍᴀʟᴢᴇᴍᴇ sᴇᴄ ✦"));
        for (int i = 18; i < 27; i++) {
            inv.setItem(i, createDecorItem(Material.YELLOW_STAINED_GLASS_PANE, "§e§l✦"));
        }

        Material[] materials = {Material.SPONGE, Material.GOLD_BLOCK, Material.DIAMOND_BLOCK,
                Material.EMERALD_BLOCK, Material.BEACON, Material.ENCHANTING_TABLE,
                Material.ENDER_CHEST, Material.NETHERITE_BLOCK};
        int[] slots = {10, 11, 12, 13, 14, 15, 16, 17};

        for (int i = 0; i < materials.length && i < slots.length; i++) {
            ItemStack item = new ItemStack(materials[i]);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.YELLOW + materials[i].name());
            List<String> lore = new ArrayList<>();
            lore.add(ChatColor.GRAY + "ᴛɪᴋʟᴀ sᴇᴄ");
            // Compares with the loaded field, so after choosing a new material the mark stays on
            // the old one until the config is saved and reloaded.
            if (materials[i] == luckyBlockMaterial) {
                lore.add(ChatColor.GREEN + "✔ sᴜ ᴀɴ ᴀᴋᴛɪғ");
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
            inv.setItem(slots[i], item);
        }

        player.openInventory(inv);
    }

    // ==================== TAM ENVANTER TIKLAMA SISTEMI ====================
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players are handled. Clicks on empty or air slots return immediately, before any
        // title check.
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        // Menus have no holder, so each one is identified by comparing the view title with the
        // same title rebuilt below. The main, settings, edit, reload, rates and material menus are
        // rebuilt through translateColors, the other three through gradient.
        String title = event.getView().getTitle();
        ItemStack clicked = event.getCurrentItem();

        if (clicked == null || clicked.getType() == Material.AIR) return;

        // ===== ANA MENU TIKLAMA =====
        if (title.equals(translateColors("&6&l✦ &e&lʟᴜᴄᴋʏ ʙʟᴏᴄᴋ &6&l✦"))) {
            // Cancelling comes before the inventory check, so while this menu is open even clicks
            // in the player's own inventory cannot move items.
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            // Each button needs both its slot and its material, so filler or decor at a button's
            // slot never triggers it.
            if (event.getSlot() == 20 && clicked.getType() == luckyBlockMaterial) {
                // Gives one item carrying the configured name, so placing it is registered by
                // onBlockPlace.
                player.getInventory().addItem(createLuckyBlockItem());
                player.sendMessage(prefix + "§aʙɪʀ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴀʟᴅɪɴ!");
                player.closeInventory();
            } else if (event.getSlot() == 22 && clicked.getType() == Material.COMPARATOR) {
                // The command path needs luckyblock.menu to open this menu. The settings button
                // additionally checks luckyblock.settings here.
                if (!player.hasPermission("luckyblock.settings")) {
                    player.sendMessage(prefix + "§cʏᴇᴛᴋɪɴ ʏᴏᴋ!");
                    return;
                }
                openSettingsMenu(player);
            } else if (event.getSlot() == 24 && clicked.getType() == Material.BOOK) {
                player.sendMessage(prefix + "§eʙɪʟɢɪ ᴍᴇɴᴜsᴜ! §7(/luckyblock help)");
            } else if (event.getSlot() == 29 && clicked.getType() == Material.GOLDEN_HELMET) {
                openLeaderboardMenu(player);
            } else if (event.getSlot() == 31 && clicked.getType() == Material.WRITTEN_BOOK) {
                openRecentDropsMenu(player);
            } else if (event.getSlot() == 33 && clicked.getType() == Material.KNOWLEDGE_BOOK) {
                openRewardPreviewMenu(player);
            }
            return;
        }

        // ===== LIDERLIK TABLOSU MENU TIKLAMA =====
        if (title.equals(gradient("✦ LİDER TABLOSU ✦", "FFD700", "FF8C00"))) {
            event.setCancelled(true);
            if (event.getSlot() == 40) {
                openLuckyMenu(player);
            }
            return;
        }

        // ===== SON ODULLER MENU TIKLAMA =====
        if (title.equals(gradient("✦ SON ÖDÜLLER ✦", "00AAFF", "55FFFF"))) {
            event.setCancelled(true);
            if (event.getSlot() == 40) {
                openLuckyMenu(player);
            }
            return;
        }

        // ===== ODUL ONIZLEME MENU TIKLAMA =====
        if (title.equals(gradient("✦ ÖDÜL ÖNİZLEME ✦", "FF55FF", "AA00FF"))) {
            event.setCancelled(true);
            if (event.getSlot() == 40) {
                openLuckyMenu(player);
            }
            return;
        }

        // ===== AYARLAR MENUSU TIKLAMA =====
        if (title.equals(translateColors("&c&l⚙ ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜ ⚙"))) {
            event.setCancelled(true);
            // After cancelling, clicks in the player's own inventory are ignored, because their
            // slot numbers would overlap the menu's.
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            handleSettingsClick(player, clicked, event.getSlot());
            return;
        }

        // ===== ISIM DUZENLEME MENUSU TIKLAMA =====
        if (title.equals(translateColors("&e&l✎ ɪsɪᴍ ᴅᴜᴢᴇɴʟᴇ ✎"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            // The menu is closed before the player is flagged, so the next chat line they send
            // becomes the new value in onPlayerChat.
            if (event.getSlot() == 13 && clicked.getType() == Material.WRITABLE_BOOK) {
                player.closeInventory();
                editingPlayers.put(player.getUniqueId(), "name");
                player.sendMessage(prefix + "§eʟᴜᴛғᴇɴ sᴏʜʙᴇᴛᴇ ʏᴇɴɪ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ɪsɪᴍɪɴɪ ʏᴀᴢ. §7(ɪᴘᴛᴀʟ ɪᴄɪɴ 'ɪᴘᴛᴀʟ' ʏᴀᴢ)");
            } else if (event.getSlot() == 18) {
                openSettingsMenu(player);
            }
            return;
        }

        // ===== PREFIX DUZENLEME MENUSU TIKLAMA =====
        if (title.equals(translateColors("&6&l✎ ᴘʀᴇғɪx ᴅᴜᴢᴇɴʟᴇ ✎"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            if (event.getSlot() == 13 && clicked.getType() == Material.WRITABLE_BOOK) {
                player.closeInventory();
                editingPlayers.put(player.getUniqueId(), "prefix");
                player.sendMessage(prefix + "§eʟᴜᴛғᴇɴ sᴏʜʙᴇᴛᴇ ʏᴇɴɪ ᴘʀᴇғɪx'ɪ ʏᴀᴢ. §7(ɪᴘᴛᴀʟ ɪᴄɪɴ 'ɪᴘᴛᴀʟ' ʏᴀᴢ)");
            } else if (event.getSlot() == 18) {
                openSettingsMenu(player);
            }
            return;
        }

        // ===== YENIDEN YUKLE MENUSU TIKLAMA =====
        if (title.equals(translateColors("&a&l↻ ʏᴇɴɪʟᴇᴍᴇ ʟᴏɢʟᴀʀɪ ↻"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            // Reload discards unsaved in-memory config changes and refreshes prefix and material,
            // then reopens this menu with the new values.
            if (event.getSlot() == 30 && clicked.getType() == Material.LIME_WOOL) {
                reloadConfig();
                loadConfig();
                player.sendMessage(prefix + "§aᴄᴏɴғɪɢ ʏᴇɴɪᴅᴇɴ ʏᴜᴋʟᴇɴᴅɪ!");
                openReloadLogsMenu(player);
            } else if (event.getSlot() == 32) {
                openSettingsMenu(player);
            }
            return;
        }

        // ===== ODUL ORANLARI MENUSU TIKLAMA =====
        if (title.equals(translateColors("&e&l✦ ᴏᴅᴜʟ ᴏʀᴀɴʟᴀʀɪ ✦"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            // The click flags come from the event so that handleRatesClick can pick the step size
            // and direction.
            handleRatesClick(player, clicked, event.getSlot(), event.isLeftClick(), event.isRightClick(), event.isShiftClick());
            return;
        }

        // ===== MALZEME SECIM MENUSU TIKLAMA =====
        if (title.equals(translateColors("&e&l✦ ᴍᴀʟᴢᴇᴍᴇ sᴇᴄ ✦"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            // Only the two pane types are skipped. Any other item, including the sponge header at
            // slot 4, sets the material to its own type.
            if (clicked.getType() == Material.BLACK_STAINED_GLASS_PANE ||
                    clicked.getType() == Material.YELLOW_STAINED_GLASS_PANE) return;
            String matName = clicked.getType().name();
            // Only the in-memory config changes here. luckyBlockMaterial and the file stay as they
            // were until the settings save button runs saveConfig and loadConfig.
            getConfig().set("lucky-block-material", matName);
            player.sendMessage(prefix + "§aᴍᴀʟᴢᴇᴍᴇ §e" + matName + " §aᴏʟᴀʀᴀᴋ ᴀʏᴀʀʟᴀɴᴅɪ! §7(ᴋᴀʏᴅᴇᴛᴍᴇʏɪ ᴜɴᴜᴛᴍᴀ)");
            player.closeInventory();
        }
    }

    // ==================== AYARLAR TIKLAMA ISLEYICISI ====================
    private void handleSettingsClick(Player player, ItemStack clicked, int slot) {
        // Cases match the items placed by openSettingsMenu, and any slot without a case, such as
        // filler, does nothing. Toggle cases reopen the menu so the dye and lore show the new
        // state.
        switch (slot) {
            case 10 -> {
                openMaterialMenu(player);
            }
            case 11 -> {
                openNameEditMenu(player);
            }
            case 12 -> {
                toggleConfig("drop-items-enabled", player);
                openSettingsMenu(player);
            }
            case 13 -> {
                toggleConfig("sounds-enabled", player);
                openSettingsMenu(player);
            }
            case 14 -> {
                toggleConfig("particles-enabled", player);
                openSettingsMenu(player);
            }
            case 15 -> {
                toggleConfig("creeper-enabled", player);
                openSettingsMenu(player);
            }
            case 16 -> {
                toggleConfig("tnt-trap-enabled", player);
                openSettingsMenu(player);
            }
            case 19 -> {
                toggleConfig("blindness-enabled", player);
                openSettingsMenu(player);
            }
            case 20 -> {
                toggleConfig("levitation-enabled", player);
                openSettingsMenu(player);
            }
            case 21 -> {
                toggleConfig("lightning-enabled", player);
                openSettingsMenu(player);
            }
            case 22 -> {
                toggleConfig("broadcast-rare", player);
                openSettingsMenu(player);
            }
            case 23 -> {
                openPrefixEditMenu(player);
            }
            case 24 -> {
                openRatesMenu(player);
            }
            case 47 -> {
                // Writes the in-memory config to disk, rereads it, and refreshes the prefix and
                // material fields from it.
                saveConfig();
                reloadConfig();
                loadConfig();
                player.sendMessage(prefix + "§a§lᴄᴏɴғɪɢ ʙᴀsᴀʀɪʏʟᴀ ᴋᴀʏᴅᴇᴅɪʟᴅɪ ᴠᴇ ʏᴇɴɪʟᴇɴᴅɪ!");
                openReloadLogsMenu(player);
            }
            case 49 -> {
                openLuckyMenu(player);
            }
            case 51 -> {
                // reloadConfig rereads the file, so toggles, rates, material and text edits that
                // were not saved are lost. Those edits never changed the loadConfig fields, so the
                // fields need no refresh.
                reloadConfig();
                player.sendMessage(prefix + "§cᴅᴇɢɪsɪᴋʟɪᴋʟᴇʀ ɪᴘᴛᴀʟ ᴇᴅɪʟᴅɪ.");
                player.closeInventory();
            }
        }
    }

    private void toggleConfig(String path, Player player) {
        // A missing key reads as true, so the first toggle of an absent key stores false. The
        // change stays in memory until it is saved.
        boolean current = getConfig().getBoolean(path, true);
        getConfig().set(path, !current);
        player.sendMessage(prefix + "§a" + path + " §e" + (!current ? "ᴀᴄɪᴋ" : "ᴋᴀᴘᴀʟɪ") + " §aᴏʟᴀʀᴀᴋ ᴀʏᴀʀʟᴀɴᴅɪ! §7(ᴋᴀʏᴅᴇᴛᴍᴇʏɪ ᴜɴᴜᴛᴍᴀ)");
    }

    // Oran tiklama isleyicisi
    private void handleRatesClick(Player player, ItemStack clicked, int slot, boolean left, boolean right, boolean shift) {
        // Rate slots select a config key, while save and back return early. Any other slot leaves
        // path null, so nothing changes.
        String path = null;
        switch (slot) {
            case 10 -> path = "rate-diamond";
            case 11 -> path = "rate-emerald";
            case 12 -> path = "rate-gapple";
            case 13 -> path = "rate-tnt";
            case 14 -> path = "rate-creeper";
            case 15 -> path = "rate-netherite";
            case 16 -> path = "rate-xp";
            case 19 -> path = "rate-totem";
            case 20 -> path = "rate-enderpearl";
            case 47 -> {
                // Rates are read from getConfig at every roll and menu build, so no loadConfig
                // call is needed for them to take effect.
                saveConfig();
                reloadConfig();
                player.sendMessage(prefix + "§a§lᴏʀᴀɴʟᴀʀ ᴋᴀʏᴅᴇᴅɪʟᴅɪ!");
                openSettingsMenu(player);
                return;
            }
            case 49 -> {
                openSettingsMenu(player);
                return;
            }
        }

        if (path != null) {
            // A key absent from the config is read as 10 here.
            int current = getConfig().getInt(path, 10);
            // Shift picks a step of 5, right click negates it, and the result is clamped to
            // 0..100. From 10, a shift-right click gives 5; from 3 it gives 0 rather than −2; from
            // 98, a plain left click gives 99.
            int change = shift ? 5 : 1;
            if (right) change = -change;
            int newVal = Math.max(0, Math.min(100, current + change));
            getConfig().set(path, newVal);
            player.sendMessage(prefix + "§a" + path + " §e" + newVal + "% §aᴏʟᴀʀᴀᴋ ᴀʏᴀʀʟᴀɴᴅɪ.");
            openRatesMenu(player);
        }
    }

    // ==================== CHAT DINLEYICILERI ====================
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Runs on the async chat thread for every chat line; players not in editingPlayers pass
        // through untouched.
        Player player = event.getPlayer();
        String editing = editingPlayers.get(player.getUniqueId());
        if (editing == null) return;

        // While an edit is pending, the line is consumed and never shown in chat.
        event.setCancelled(true);
        String msg = event.getMessage();

        // The cancel word is matched case-insensitively and ends the edit without changing the
        // config.
        if (msg.equalsIgnoreCase("iptal")) {
            editingPlayers.remove(player.getUniqueId());
            player.sendMessage(prefix + "§cᴅᴜᴢᴇɴʟᴇᴍᴇ ɪᴘᴛᴀʟ ᴇᴅɪʟᴅɪ.");
            return;
        }

        if (editing.equals("name")) {
            // The config write and the messages run on a later server tick through the scheduler,
            // keeping config access on the main thread. The raw text with its & codes is stored,
            // and translateColors only renders it for the reply.
            Bukkit.getScheduler().runTask(this, () -> {
                getConfig().set("lucky-block-name", msg);
                player.sendMessage(prefix + "§aʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ɪsɪᴍɪ ɢᴜɴᴄᴇʟʟᴇɴᴅɪ: §r" + translateColors(msg));
                getLogger().info("[LuckyBlock] [EDIT] " + player.getName() + " Lucky Block ismini degistirdi: " + msg);
            });
        } else if (editing.equals("prefix")) {
            Bukkit.getScheduler().runTask(this, () -> {
                getConfig().set("prefix", msg);
                player.sendMessage(prefix + "§aᴘʀᴇғɪx ɢᴜɴᴄᴇʟʟᴇɴᴅɪ: §r" + translateColors(msg));
                getLogger().info("[LuckyBlock] [EDIT] " + player.getName() + " prefix'i degistirdi: " + msg);
            });
        }

        // The entry is removed at once on the chat thread rather than inside the task, so a second
        // line sent before the task runs is treated as normal chat.
        editingPlayers.remove(player.getUniqueId());
    }

    // Quit listener (yoksa duzenleme kaydi bellekte kalir)
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        editingPlayers.remove(event.getPlayer().getUniqueId());
    }

    // ==================== BLOK SISTEMI ====================
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Only an item of the lucky material whose display name equals the configured name,
        // translated the same way createLuckyBlockItem does, registers a location. A plain block
        // of that material places normally.
        ItemStack item = event.getItemInHand();
        if (item.getType() != luckyBlockMaterial) return;

        if (item.hasItemMeta()) {
            String expectedName = translateColors(getConfig().getString("lucky-block-name", "&e&lLucky Block"));
            ItemMeta meta = item.getItemMeta();
            if (meta.hasDisplayName() && meta.getDisplayName().equals(expectedName)) {
                // Items issued before lucky-block-name changed no longer match, so they place as
                // plain blocks.
                luckyLocations.add(locKey(event.getBlock().getLocation()));
                // The location file is rewritten on every registration.
                saveLocations();
            }
        }
    }

    // Cooldown + odul + istatistik + efektler
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        // Both the current lucky material and a registered key are required. A recorded location
        // whose block is now another type is left alone here.
        if (block.getType() != luckyBlockMaterial) return;

        String key = locKey(block.getLocation());
        if (!luckyLocations.contains(key)) return;

        Player player = event.getPlayer();
        Location loc = block.getLocation();

        // Vanilla drops and experience are suppressed so that only the rolled reward appears.
        event.setDropItems(false);
        event.setExpToDrop(0);

        // Cooldown
        if (getConfig().getBoolean("cooldown-enabled", true)) {
            long now = System.currentTimeMillis();
            // The long multiplier keeps the millisecond value from overflowing int arithmetic for
            // large second counts.
            long cooldownMs = getConfig().getInt("cooldown-seconds", 3) * 1000L;
            Long last = cooldowns.get(player.getUniqueId());
            if (last != null && now - last < cooldownMs) {
                // Whole seconds left plus one: with a 3000 ms cooldown and 1200 ms elapsed, (3000
                // − 1200) / 1000 + 1 = 2. A denied break is cancelled, so the block and its
                // registration both stay.
                long remain = (cooldownMs - (now - last)) / 1000 + 1;
                player.sendMessage(prefix + "§cʙᴇᴋʟᴇᴍᴇ sᴜʀᴇsɪ! §7" + remain + "sɴ sᴏɴʀᴀ ᴛᴇᴋʀᴀʀ ᴀᴄᴀʙɪʟɪʀsɪɴ.");
                event.setCancelled(true);
                return;
            }
            // The timestamp updates only on an allowed break, so a denied attempt does not restart
            // the wait.
            cooldowns.put(player.getUniqueId(), now);
        }
        // The registration is removed before paying out, so the broken block cannot pay a second
        // time.
        luckyLocations.remove(key);
        saveLocations();

        // The reward comes first, then the counter with its file write, then the effects at the
        // block center.
        giveRandomReward(player, loc);
        incrementStat(player);

        // Efektler
        boolean particles = getConfig().getBoolean("particles-enabled", true);
        boolean sounds = getConfig().getBoolean("sounds-enabled", true);
        // Adding 0.5 on each axis moves the block's corner location to its center.
        Location effectLoc = loc.clone().add(0.5, 0.5, 0.5);

        if (particles) {
            block.getWorld().spawnParticle(Particle.EXPLOSION, effectLoc, 1);
            block.getWorld().spawnParticle(Particle.FIREWORK, effectLoc, 50, 0.6, 0.6, 0.6, 0.15);
        }
        if (sounds) {
            block.getWorld().playSound(effectLoc, Sound.ENTITY_FIREWORK_ROCKET_LARGE_BLAST, 1.2f, 0.9f);
            block.getWorld().playSound(effectLoc, Sound.ENTITY_PLAYER_LEVELUP, 0.8f, 1.5f);
        }
    }

    // Oranlara gore rastgele odul verir ve son odullere kaydeder
    private void giveRandomReward(Player player, Location location) {
        // dropEnabled gates only item drops. XP, the creeper, broadcasts and bad-luck effects
        // happen regardless of it.
        boolean dropEnabled = getConfig().getBoolean("drop-items-enabled", true);
        boolean broadcastRare = getConfig().getBoolean("broadcast-rare", true);

        // Dinamik oran degerleri
        int rateJackpot = getConfig().getInt("rate-jackpot", 3);
        int rateDiamond = getConfig().getInt("rate-diamond", 15);
        int rateEmerald = getConfig().getInt("rate-emerald", 12);
        int rateGapple = getConfig().getInt("rate-gapple", 15);
        int rateTNT = getConfig().getInt("rate-tnt", 10);
        int rateCreeper = getConfig().getInt("rate-creeper", 8);
        int rateNetherite = getConfig().getInt("rate-netherite", 10);
        int rateXP = getConfig().getInt("rate-xp", 12);
        int rateTotem = getConfig().getInt("rate-totem", 8);
        int rateEnderpearl = getConfig().getInt("rate-enderpearl", 10);

        boolean creeperEnabled = getConfig().getBoolean("creeper-enabled", true);
        boolean tntEnabled = getConfig().getBoolean("tnt-trap-enabled", true);
        boolean blindnessEnabled = getConfig().getBoolean("blindness-enabled", true);
        boolean levitationEnabled = getConfig().getBoolean("levitation-enabled", true);
        boolean lightningEnabled = getConfig().getBoolean("lightning-enabled", true);

        // Sum of the weights, counting the creeper weight only when creepers are enabled. With the
        // defaults the total is 103.
        int total = rateJackpot + rateDiamond + rateEmerald + rateGapple + rateTNT + (creeperEnabled ? rateCreeper : 0) + rateNetherite + rateXP + rateTotem + rateEnderpearl;
        if (total <= 0) total = 1;

        // roll is uniform over 0..total−1 and walks cumulative bands, each branch adding its
        // weight to current before comparing. With the defaults: 0–2 jackpot, 3–17 diamond, 18–29
        // emerald, 30–44 golden apple, 45–54 TNT, 55–62 creeper, 63–72 netherite, 73–84 XP, 85–92
        // totem, 93–102 ender pearl.
        int roll = random.nextInt(total);
        int current = 0;

        // JACKPOT
        if (roll < (current += rateJackpot)) {
            if (dropEnabled) {
                dropItem(player, location, Material.ELYTRA, 1, "&6&l✦ JACKPOT! ✦ &eᴇʟʏᴛʀᴀ ᴋᴀᴢᴀɴᴅɪɴ!");
                dropItem(player, location, Material.DIAMOND_BLOCK, 3, "&b&l+3 ᴇʟᴍᴀs ʙʟᴏᴋᴜ!");
            }
            // The jackpot is always broadcast, whereas the other rare rewards are broadcast only
            // when broadcast-rare is set.
            Bukkit.broadcastMessage(translateColors("&6&l✦✦✦ &e&l" + player.getName() + " ʙᴜʏᴜᴋ ɪᴋʀᴀᴍɪʏᴇʏɪ ᴠᴜʀᴅᴜ! &6&l✦✦✦"));
            location.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING, location.clone().add(0.5, 1.0, 0.5), 100, 0.5, 0.5, 0.5, 1.0);
            location.getWorld().playSound(location, Sound.ITEM_TOTEM_USE, 1.0f, 1.0f);
            addRecentDrop("&6" + player.getName() + " &7- &6&lJACKPOT &7(Elytra + 3x Elmas Blok)"); 
        }
        // Elmas
        else if (roll < (current += rateDiamond)) {
            if (dropEnabled) dropItem(player, location, Material.DIAMOND, 5, "&a&l5 ᴇʟᴍᴀs ᴋᴀᴢᴀɴᴅɪɴ!");
            if (broadcastRare) Bukkit.broadcastMessage(prefix + "§6§l" + player.getName() + " §e5 ᴇʟᴍᴀs ᴋᴀᴢᴀɴᴅɪ!");
            addRecentDrop("&f" + player.getName() + " &7- &b5x Elmas"); 
        }
        // Zumrut
        else if (roll < (current += rateEmerald)) {
            if (dropEnabled) dropItem(player, location, Material.EMERALD, 10, "&a&l10 ᴢᴜᴍʀᴜᴛ ᴋᴀᴢᴀɴᴅɪɴ!");
            addRecentDrop("&f" + player.getName() + " &7- &a10x Zumrut"); 
        }
        // Altin Elma
        else if (roll < (current += rateGapple)) {
            if (dropEnabled) dropItem(player, location, Material.GOLDEN_APPLE, 2, "&e&l2 ᴀʟᴛɪɴ ᴇʟᴍᴀ ᴋᴀᴢᴀɴᴅɪɴ!");
            addRecentDrop("&f" + player.getName() + " &7- &e2x Altin Elma"); 
        }
        // TNT
        else if (roll < (current += rateTNT)) {
            if (dropEnabled) dropItem(player, location, Material.TNT, 6, "&c&l6 ᴛɴᴛ ᴋᴀᴢᴀɴᴅɪɴ!");
            addRecentDrop("&f" + player.getName() + " &7- &c6x TNT"); 
        }
        // Creeper
        else if (creeperEnabled && roll < (current += rateCreeper)) {
            // When creepers are disabled, the && short-circuits and rateCreeper is never added to
            // current. This keeps the bands aligned with a total that also leaves it out.
            location.getWorld().spawn(location, Creeper.class);
            player.sendMessage(prefix + "§c§lᴅɪᴋᴋᴀᴛ! ᴄʀᴇᴇᴘᴇʀ ᴄɪᴋᴛɪ!");
            addRecentDrop("&f" + player.getName() + " &7- &2Creeper (kotu sans)"); 
        }
        // Netherite
        else if (roll < (current += rateNetherite)) {
            if (dropEnabled) dropItem(player, location, Material.NETHERITE_INGOT, 1, "&8&lɴᴇᴛʜᴇʀɪᴛᴇ ɪɴɢᴏᴛ ᴋᴀᴢᴀɴᴅɪɴ!");
            if (broadcastRare) Bukkit.broadcastMessage(prefix + "§6§l" + player.getName() + " §eɴᴇᴛʜᴇʀɪᴛᴇ ɪɴɢᴏᴛ ᴋᴀᴢᴀɴᴅɪ!");
            addRecentDrop("&f" + player.getName() + " &7- &8Netherite Ingot"); 
        }
        // XP
        else if (roll < (current += rateXP)) {
            // giveExp adds 200 experience points, not levels.
            player.giveExp(200);
            player.sendMessage(prefix + "§b§l200 xᴘ ᴋᴀᴢᴀɴᴅɪɴ!");
            addRecentDrop("&f" + player.getName() + " &7- &b200 XP"); 
        }
        // Totem of Undying
        else if (roll < (current += rateTotem)) {
            if (dropEnabled) dropItem(player, location, Material.TOTEM_OF_UNDYING, 1, "&6&lᴛᴏᴛᴇᴍ ᴏғ ᴜɴᴅʏɪɴɢ ᴋᴀᴢᴀɴᴅɪɴ!");
            if (broadcastRare) Bukkit.broadcastMessage(prefix + "§6§l" + player.getName() + " §eᴛᴏᴛᴇᴍ ᴏғ ᴜɴᴅʏɪɴɢ ᴋᴀᴢᴀɴᴅɪ!");
            addRecentDrop("&f" + player.getName() + " &7- &6Totem of Undying"); 
        }
        // Ender Pearl
        else if (roll < (current += rateEnderpearl)) {
            if (dropEnabled) dropItem(player, location, Material.ENDER_PEARL, 5, "&d&l5 ᴇɴᴅᴇʀ ᴘᴇᴀʀʟ ᴋᴀᴢᴀɴᴅɪɴ!");
            addRecentDrop("&f" + player.getName() + " &7- &d5x Ender Pearl"); 
        }
        // KOTU ŞANSLAR
        else {
            // Reached only when roll is at or above every cumulative bound, which with
            // non-negative rates happens only when all rates are zero and total was forced to 1.
            // One of four penalties is then picked; a disabled one does nothing and records
            // nothing.
            int badLuck = random.nextInt(4);
            switch (badLuck) {
                case 0 -> {
                    if (tntEnabled) {
                        TNTPrimed tnt = location.getWorld().spawn(location, TNTPrimed.class);
                        // The fuse is 40 ticks, two seconds at the normal 20 ticks per second.
                        tnt.setFuseTicks(40);
                        player.sendMessage(prefix + "§c§lᴛɴᴛ ᴘᴀᴛʟᴀʏᴀᴄᴀᴋ! ᴋᴀᴄ!");
                        addRecentDrop("&f" + player.getName() + " &7- &cTNT tuzagi"); 
                    }
                }
                case 1 -> {
                    if (blindnessEnabled) {
                        // Blindness for 100 ticks (five seconds) at amplifier 1, which is level
                        // II.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
                        player.sendMessage(prefix + "§8§lɢᴏᴢʟᴇʀɪɴ ᴋᴀʀᴀʀᴅɪ!");
                        addRecentDrop("&f" + player.getName() + " &7- &8Korluk"); 
                    }
                }
                case 2 -> {
                    if (levitationEnabled) {
                        // Levitation for 60 ticks at amplifier 4, which is level V.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 60, 4));
                        player.sendMessage(prefix + "§f§lʜᴀᴠᴀʏᴀ ᴋᴀʟᴋɪʏᴏʀsᴜɴ!");
                        addRecentDrop("&f" + player.getName() + " &7- &fYukselme"); 
                    }
                }
                case 3 -> {
                    if (lightningEnabled) {
                        // strikeLightning is the damaging strike, unlike strikeLightningEffect.
                        location.getWorld().strikeLightning(location);
                        player.sendMessage(prefix + "§3§lʏɪʟᴅɪʀɪᴍ ᴅᴜsᴛᴜ!");
                        addRecentDrop("&f" + player.getName() + " &7- &3Yildirim"); 
                    }
                }
            }
        }
    }

    private void dropItem(Player player, Location loc, Material mat, int amount, String msg) {
        ItemStack item = new ItemStack(mat, amount);
        // Drops at the block center; dropItemNaturally also applies a small random offset.
        loc.getWorld().dropItemNaturally(loc.clone().add(0.5, 0.5, 0.5), item);
        player.sendMessage(prefix + translateColors(msg));
    }

    private ItemStack createLuckyBlockItem() {
        // Name and lore are read from the config at call time. The name must match what
        // onBlockPlace rebuilds, so both read lucky-block-name with the same default and
        // translation. An absent lore list gives empty lore.
        ItemStack item = new ItemStack(luckyBlockMaterial);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(translateColors(getConfig().getString("lucky-block-name", "&e&lLucky Block")));
        List<String> lore = new ArrayList<>();
        for (String line : getConfig().getStringList("lucky-block-lore")) {
            lore.add(translateColors(line));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    // ==================== KOMUTLAR ====================
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returns false only for other command names. Every luckyblock path returns true, so
        // Bukkit never prints the usage text.
        if (command.getName().equalsIgnoreCase("luckyblock")) {
            // Non-player senders are refused, because every subcommand either opens a menu or
            // fills an inventory.
            if (!(sender instanceof Player)) {
                sender.sendMessage("ʙᴜ ᴋᴏᴍᴜᴛ sᴀᴅᴇᴄᴇ ᴏʏᴜɴᴄᴜʟᴀʀ ɪᴄɪɴ!");
                return true;
            }
            Player player = (Player) sender;

            if (args.length == 0) {
                // With no arguments the main menu opens, gated by luckyblock.menu.
                if (player.hasPermission("luckyblock.menu")) {
                    openLuckyMenu(player);
                } else {
                    player.sendMessage(prefix + "§cʏᴇᴛᴋɪɴ ʏᴏᴋ!");
                }
                return true;
            }

            if (args[0].equalsIgnoreCase("give")) {
                if (!player.hasPermission("luckyblock.give")) {
                    player.sendMessage(prefix + "§cʏᴇᴛᴋɪɴ ʏᴏᴋ!");
                    return true;
                }
                // amount defaults to 1, and a non-number aborts with a message. Values above 64
                // are cut to 64, so "give 200" gives one stack of 64.
                int amount = 1;
                if (args.length > 1) {
                    try {
                        amount = Integer.parseInt(args[1]);
                    } catch (NumberFormatException e) {
                        player.sendMessage(prefix + "§cɢᴇᴄᴇʀsɪᴢ ᴍɪᴋᴛᴀʀ!");
                        return true;
                    }
                }
                ItemStack lucky = createLuckyBlockItem();
                lucky.setAmount(Math.min(amount, 64));
                player.getInventory().addItem(lucky);
                player.sendMessage(prefix + "§a" + lucky.getAmount() + "x ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴠᴇʀɪʟᴅɪ!");
                return true;
            }

            if (args[0].equalsIgnoreCase("settings") || args[0].equalsIgnoreCase("ayarlar")) {
                if (!player.hasPermission("luckyblock.settings")) {
                    player.sendMessage(prefix + "§cʏᴇᴛᴋɪɴ ʏᴏᴋ!");
                    return true;
                }
                openSettingsMenu(player);
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                if (!player.hasPermission("luckyblock.reload")) {
                    player.sendMessage(prefix + "§cʏᴇᴛᴋɪɴ ʏᴏᴋ!");
                    return true;
                }
                // Refreshes the config and the fields derived from it, but not the location or
                // stats files, which stay as loaded at enable.
                reloadConfig();
                loadConfig();
                player.sendMessage(prefix + "§aᴄᴏɴғɪɢ ʏᴇɴɪʟᴇɴᴅɪ!");
                return true;
            }

            // Liderlik tablosu
            if (args[0].equalsIgnoreCase("top") || args[0].equalsIgnoreCase("leaderboard")) {
                // top and leaderboard need no permission.
                openLeaderboardMenu(player);
                return true;
            }

            // Istatistik
            if (args[0].equalsIgnoreCase("stats") || args[0].equalsIgnoreCase("istatistik")) {
                // A player with no recorded breaks sees 0.
                int count = stats.getOrDefault(player.getUniqueId(), 0);
                player.sendMessage(prefix + "§eᴀᴄᴛɪɢɪɴ ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ sᴀʏɪsɪ: §a" + count);
                return true;
            }

            // Yardim
            if (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("yardim")) {
                player.sendMessage("");
                player.sendMessage(prefix + "§e§lʟᴜᴄᴋʏʙʟᴏᴄᴋ ᴋᴏᴍᴜᴛʟᴀʀɪ:");
                player.sendMessage("§7/luckyblock §f- ᴀɴᴀ ᴍᴇɴᴜʏᴜ ᴀᴄ");
                player.sendMessage("§7/luckyblock give [ᴍɪᴋᴛᴀʀ] §f- ʟᴜᴄᴋʏ ʙʟᴏᴄᴋ ᴠᴇʀ");
                player.sendMessage("§7/luckyblock settings §f- ᴀʏᴀʀʟᴀʀ ᴍᴇɴᴜsᴜ");
                player.sendMessage("§7/luckyblock reload §f- ᴄᴏɴғɪɢ ʏᴇɴɪʟᴇ");
                player.sendMessage("§7/luckyblock top §f- ʟɪᴅᴇʀ ᴛᴀʙʟᴏsᴜ");
                player.sendMessage("§7/luckyblock stats §f- ᴋᴇɴᴅɪ ɪsᴛᴀᴛɪsᴛɪɢɪɴ");
                player.sendMessage("§7/luckyblock help §f- ʙᴜ ᴍᴇsᴀᴊ");
                player.sendMessage("");
                return true;
            }

            // Any unrecognized first argument ends here with a pointer to help.
            player.sendMessage(prefix + "§cʙɪʟɪɴᴍᴇʏᴇɴ ᴋᴏᴍᴜᴛ. §7/luckyblock help ʏᴀᴢ.");
            return true;
        }
        return false;
    }
}
