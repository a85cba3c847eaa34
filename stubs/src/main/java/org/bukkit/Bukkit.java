// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static BanList getBanList(BanList.Type type) { return server.bans; }
    public static CommandSender getConsoleSender() { return server.console; }
    /**
     * Only players joined during this run; Bukkit lists everyone who has ever played here.
     */
    public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }
    public static void addRecipe(ShapedRecipe recipe) { server.recipes.add(recipe); }
    public static PluginManager getPluginManager() { return server.pluginManager; }
}
