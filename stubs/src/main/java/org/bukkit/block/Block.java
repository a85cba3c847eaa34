// Stand-in for Bukkit's Block: where it is.
package org.bukkit.block;

import org.bukkit.Location;

public record Block(Location getLocation) {}
