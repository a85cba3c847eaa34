// Stand-in for Bukkit's PlayerInventory: numbered slots and the main-hand slot; like items stack.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.Material;

public class PlayerInventory {
    public final ItemStack[] slots = new ItemStack[36];
    public int held;

    public void clear() { Arrays.fill(slots, null); }
    public ItemStack getItemInMainHand() { return slots[held] == null ? new ItemStack(Material.AIR) : slots[held]; }

    public void addItem(ItemStack item) {
        // Stacks grow past Bukkit's size cap, and a full inventory throws where Bukkit returns the
        // leftovers.
        for (ItemStack slot : slots) if (item.isSimilar(slot)) { slot.setAmount(slot.getAmount() + item.getAmount()); return; }
        slots[Arrays.asList(slots).indexOf(null)] = item;
    }

    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (item.isSimilar(slots[i]) && slots[i].getAmount() == item.getAmount()) slots[i] = null;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) text.append("\n  ").append(i).append(": ").append(slots[i]);
        return text.toString();
    }
}
