// Stand-in for the Spigot API of the Minecraft server (not the real API): only what the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final InventoryView view;
    private final Inventory clickedInventory;
    private final Player whoClicked;
    private final int slot;
    private final boolean right;
    private final boolean shift;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clickedInventory, Player whoClicked, int slot, boolean right, boolean shift) {
        this.view = view;
        this.clickedInventory = clickedInventory;
        this.whoClicked = whoClicked;
        this.slot = slot;
        this.right = right;
        this.shift = shift;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory.getItem(slot);
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Any click that is not right counts as left here; in Spigot a middle or number-key click is
     * neither left nor right.
     */
    public boolean isLeftClick() {
        return !right;
    }

    public boolean isRightClick() {
        return right;
    }

    public boolean isShiftClick() {
        return shift;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
