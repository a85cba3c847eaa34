// Stand-in for a Minecraft world: it keeps the items dropped in it until a player picks them up.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

public class World {
    public final List<ItemStack> drops = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        Bukkit.server.out.println("[world] dropped " + item + " at " + location);
    }
}
