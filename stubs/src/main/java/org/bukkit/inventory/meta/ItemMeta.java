// Stand-in for Bukkit's ItemMeta: display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    String name;
    List<String> lore;

    public String getDisplayName() { return name; }
    public void setDisplayName(String name) { this.name = name; }
    /**
     * Keeps the caller's list; Bukkit copies it.
     */
    public void setLore(List<String> lore) { this.lore = lore; }

    @Override
    public String toString() { return "\"" + name + "\" " + lore; }
}
