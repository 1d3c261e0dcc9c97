// Stand-in for the Spigot API of the Minecraft server (not the real API): only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    // The stand-in server has one thread, so the task runs at once.
    public void runTask(JavaPlugin plugin, Runnable task) {
        task.run();
    }
}
