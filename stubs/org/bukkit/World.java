// Stand-in for the Spigot API of the Minecraft server (not the real API): only what the plugin calls.
// Every drop, spawn, lightning, particle and sound is printed through the stand-in server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Server server;
    private final Map<String, Block> blocks = new HashMap<>();

    World(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + ";" + y + ";" + z, key -> new Block(this, x, y, z));
    }

    /**
     * dropItemNaturally, spawn, strikeLightning, spawnParticle and playSound only print here; in
     * Spigot they act in the world, and dropItemNaturally and strikeLightning return the new
     * entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("[world] drop " + item.getType() + " x" + item.getAmount() + " at " + location);
    }

    public <T> T spawn(Location location, Class<T> type) {
        server.print("[world] spawn " + type.getSimpleName() + " at " + location);
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void strikeLightning(Location location) {
        server.print("[world] lightning at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        spawnParticle(particle, location, count, 0, 0, 0, 0);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        server.print("[world] particle " + particle + " x" + count + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[world] sound " + sound + " at " + location);
    }
}
