// Stand-in for Bukkit's Player: one object a name, online or not, that prints what it is shown.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender implements OfflinePlayer {
    public boolean online;
    public Player killer;
    public GameMode mode = GameMode.SURVIVAL;
    public Location location;
    public AnvilInventory openInventory;
    final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    /**
     * Matches the UUID Bukkit gives offline-mode players; an online-mode server uses each
     * account's own UUID instead.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public Player getPlayer() { return online ? this : null; }
    public Player getKiller() { return killer; }
    public PlayerInventory getInventory() { return inventory; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    /**
     * Bukkit's teleport returns a success flag and can be cancelled; this one always just moves.
     */
    public void teleport(Location location) { this.location = location; }
    public void setGameMode(GameMode mode) { this.mode = mode; }
    public String getDisplayName() { return name; }
    public void sendTitle(String title, String subtitle) { Bukkit.getServer().out.println("[" + name + " title] " + title + " | " + subtitle); }

    public void openInventory(AnvilInventory inventory) {
        openInventory = inventory;
        Bukkit.getServer().out.println("[" + name + " anvil] " + inventory.title + " | " + inventory.text);
    }

    public void closeInventory() {
        openInventory = null;
        Bukkit.getServer().out.println("[" + name + " anvil closed]");
    }

    @Override
    public String toString() {
        return name + (online ? " online " : " offline ") + mode + " at " + location + " holding " + inventory.held + " " + inventory;
    }
}
