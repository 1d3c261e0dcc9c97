// Stand-in for the Minecraft server behind the Spigot API (not the real server): a small in-memory server
// that loads the plugin from plugin.yml and turns player actions into the plugin's commands and events.
// Everything players, the console and the world receive is printed (colour codes stripped) and kept in output.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<String> output = new ArrayList<>();
    private final boolean echo;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world", this);
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Map<UUID, Player> known = new HashMap<>();

    public Server(boolean echo) {
        this.echo = echo;
        Bukkit.server = this;
    }

    public void print(String line) {
        line = net.md_5.bungee.api.ChatColor.stripColor(line);
        output.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    public List<String> getOutput() {
        return output;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // Loads the plugin named by plugin.yml on the classpath, with its data folder in pluginsFolder, and enables it.
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command.toLowerCase(), plugin);
        }
        plugins.add(plugin);
        print("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    public void shutdown() {
        // Players stay online after shutdown, unlike a real server, which kicks everyone when it
        // stops.
        for (JavaPlugin plugin : plugins) {
            pluginManager.disablePlugin(plugin);
        }
        plugins.clear();
        commands.clear();
    }

    public Player join(String name, boolean op, String... permissions) {
        Player player = new Player(this, name, op, permissions);
        online.put(name, player);
        known.put(player.getUniqueId(), player);
        print(name + " joined the game");
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player.getName());
        print(player.getName() + " left the game");
    }

    public Player getPlayer(String name) {
        return online.get(name);
    }

    OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = known.get(id);
        return player != null ? player : new OfflinePlayer() {
            public String getName() {
                return null;
            }

            public UUID getUniqueId() {
                return id;
            }
        };
    }

    void broadcastMessage(String message) {
        for (Player player : online.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        print(sender.getName() + " issued server command: " + commandLine);
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        String name = words[0].toLowerCase();
        JavaPlugin plugin = commands.get(name);
        if (plugin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        // The event fires on the caller's thread, while a real server usually fires
        // AsyncPlayerChatEvent off its main thread.
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // The original text goes to every online player and the console, ignoring any message,
            // format or recipients a listener set on the event, all of which a real server would
            // use.
            broadcastMessage("<" + player.getName() + "> " + message);
        }
    }

    public void click(Player player, int slot, boolean right, boolean shift) {
        click(player, slot, right, shift, false);
    }

    // own: the slot is in the player's own inventory, below the open menu
    public void click(Player player, int slot, boolean right, boolean shift, boolean own) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            print(player.getName() + " has no menu open");
            return;
        }
        pluginManager.callEvent(new InventoryClickEvent(view, own ? player.getInventory() : view.getTopInventory(), player, slot, right, shift));
    }

    public void place(Player player, int slot, int x, int y, int z) {
        ItemStack item = player.getInventory().getItem(slot);
        if (item == null) {
            print(player.getName() + " has nothing in slot " + slot);
            return;
        }
        print(player.getName() + " placed " + item.getType() + " at " + x + " " + y + " " + z);
        Block block = world.getBlockAt(x, y, z);
        block.setType(item.getType());
        // The block is set before the event and the item is used up even if a listener cancels it,
        // where a real server would undo the placement.
        pluginManager.callEvent(new BlockPlaceEvent(block, item, player));
        item.setAmount(item.getAmount() - 1);
        if (item.getAmount() <= 0) {
            player.getInventory().setItem(slot, null);
        }
    }

    public void breakBlock(Player player, int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        Material type = block.getType();
        if (type == Material.AIR) {
            print("there is no block at " + x + " " + y + " " + z);
            return;
        }
        print(player.getName() + " broke " + type + " at " + x + " " + y + " " + z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print("the break was cancelled: the " + type + " stays");
            return;
        }
        block.setType(Material.AIR);
        if (event.isDropItems()) {
            world.dropItemNaturally(block.getLocation().add(0.5, 0.5, 0.5), new ItemStack(type));
        }
    }
}
