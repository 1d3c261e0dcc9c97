// Stand-in for the Spigot API of the Minecraft server (not the real API): only what the plugin calls.
// A player of the stand-in server: what it receives is kept and printed through the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender, OfflinePlayer {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private InventoryView openInventory;

    public Player(Server server, String name, boolean op, String... permissions) {
        this.server = server;
        this.name = name;
        // the same UUID for the same name on every start, as an offline-mode server gives it
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.permissions = Set.of(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    // an op has every permission; others only those the server granted at join
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[to " + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory menu) {
        openInventory = new InventoryView(menu);
        server.print("[" + name + " opens menu] " + openInventory.getTitle());
    }

    public void closeInventory() {
        openInventory = null;
    }

    /**
     * Null when no menu is open in this stub, while Spigot always returns a view, the player's own
     * inventory one.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void giveExp(int amount) {
        server.print("[" + name + " gets XP] " + amount);
    }

    public void addPotionEffect(PotionEffect effect) {
        server.print("[" + name + " gets effect] " + effect);
    }
}
