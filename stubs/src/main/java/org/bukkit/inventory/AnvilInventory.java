// Stand-in for Bukkit's anvil inventory: the prompt's title and the text typed into it.
package org.bukkit.inventory;

public class AnvilInventory {
    public final String title;
    public String text;

    public AnvilInventory(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
