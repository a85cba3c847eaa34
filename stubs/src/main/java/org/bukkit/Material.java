// Stand-in for Bukkit's materials: those the plug-in and its bundled config name.
package org.bukkit;

public enum Material {
    AIR, PLAYER_HEAD, HEART_OF_THE_SEA, DIAMOND_BLOCK, TOTEM_OF_UNDYING;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
