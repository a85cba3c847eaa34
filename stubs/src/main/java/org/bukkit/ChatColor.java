// Stand-in for Bukkit's ChatColor: the alternate colour code translation.
package org.bukkit;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote("" + altChar) + "(?=[0-9a-fk-orxA-FK-ORX])", "§");
    }
}
