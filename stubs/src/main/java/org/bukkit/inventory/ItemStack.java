// Stand-in for Bukkit's ItemStack: a material, an amount and its meta (a SkullMeta for a head).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    final Material type;
    int amount = 1;
    ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        meta = type == Material.AIR ? null : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    /**
     * The copy shares the original's meta and keeps amount 1, while Bukkit copies the amount and
     * clones the meta.
     */
    public ItemStack(ItemStack item) {
        type = item.type;
        meta = item.meta;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean isSimilar(ItemStack other) { return other != null && type == other.type && String.valueOf(meta).equals(String.valueOf(other.meta)); }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    @Override
    public String toString() { return amount + " " + type + (meta == null ? "" : " " + meta); }
}
