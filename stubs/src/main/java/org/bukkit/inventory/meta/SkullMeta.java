// Stand-in for Bukkit's SkullMeta: the head's owner.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    OfflinePlayer owner;

    public OfflinePlayer getOwningPlayer() { return owner; }
    /**
     * Returns nothing here; Bukkit's returns a boolean.
     */
    public void setOwningPlayer(OfflinePlayer owner) { this.owner = owner; }

    @Override
    public String toString() { return super.toString() + (owner == null ? "" : " of " + owner.getName()); }
}
