// Stand-in for Bukkit's interaction actions: the right-clicks the console plays.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR }
