// Stand-in for Bukkit's Location: a world and a point in it.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ) {
    @Override
    public String toString() { return getX + " " + getY + " " + getZ; }
}
