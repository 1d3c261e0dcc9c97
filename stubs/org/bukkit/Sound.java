// Stand-in for the Spigot API of the Minecraft server (not the real API): only what the plugin calls.
package org.bukkit;

public enum Sound {
    ENTITY_FIREWORK_ROCKET_LARGE_BLAST, ENTITY_PLAYER_LEVELUP, ITEM_TOTEM_USE
}
