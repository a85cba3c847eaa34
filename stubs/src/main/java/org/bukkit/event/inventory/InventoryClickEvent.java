// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of an open anvil.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.AnvilInventory;

public record InventoryClickEvent(Player getWhoClicked, AnvilInventory getInventory, int getRawSlot) {}
