// Stand-in for the Minecraft server's console (not the real server): loads the plugin from plugin.yml with its
// data folder in plugins/LuckyBlock/, reads one player action a line from standard input and prints all that
// players, the console and the world receive. `stop` or the end of input disables the plugin.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ServerConsole {

    private ServerConsole() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(true);
        server.loadPlugin(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                server.print("error in '" + line.trim() + "': " + e);
            }
        }
        server.shutdown();
    }

    private static void run(Server server, String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" +");
        List<String> flags = Arrays.asList(words);
        if (words[0].equals("join") && words.length > 1) {
            server.join(words[1], flags.contains("op"), Arrays.stream(words, 2, words.length).filter(word -> !word.equals("op")).toArray(String[]::new));
            return;
        }
        if (words[0].equals("console") && words.length > 1 && words[1].startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf('/')));
            return;
        }
        Player player = server.getPlayer(words[words[0].equals("quit") && words.length > 1 ? 1 : 0]);
        String action = words.length > 1 ? words[1] : "";
        if (player == null) {
            server.print("unknown action (no such player online): " + line);
        } else if (words[0].equals("quit")) {
            server.quit(player);
        } else if (action.startsWith("/")) {
            server.dispatchCommand(player, line.substring(line.indexOf('/')));
        } else if (action.equals("chat") && words.length > 2) {
            server.chat(player, line.split(" +", 3)[2]);
        } else if (action.equals("click") && words.length > 2) {
            server.click(player, Integer.parseInt(words[2]), flags.contains("right"), flags.contains("shift"), flags.contains("own"));
        } else if (action.equals("place") && words.length == 6) {
            server.place(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
        } else if (action.equals("break") && words.length == 5) {
            server.breakBlock(player, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
        } else if (action.equals("inv")) {
            show(server, player.getName() + "'s inventory", player.getInventory());
        } else if (action.equals("menu")) {
            if (player.getOpenInventory() == null) {
                server.print(player.getName() + " has no menu open");
            } else {
                show(server, player.getOpenInventory().getTitle(), player.getOpenInventory().getTopInventory());
            }
        } else {
            server.print("unknown action: " + line);
        }
    }

    private static void show(Server server, String title, Inventory inventory) {
        server.print("== " + title + " ==");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.getLore();
                server.print(slot + ": " + item.getType() + " x" + item.getAmount()
                        + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                        + (lore == null ? "" : " " + lore));
            }
        }
    }
}
