// Stand-in for AnvilGUI (shaded and relocated into the plug-in by its real build): an anvil text prompt.
package org.bralafen.premium.anvilgui;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.plugin.Plugin;

public class AnvilGUI {
    public static class Builder {
        BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick;
        String text;
        String title;
        Plugin plugin;

        public Builder onClick(BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick) { this.onClick = onClick; return this; }
        public Builder text(String text) { this.text = text; return this; }
        public Builder title(String title) { this.title = title; return this; }
        public Builder plugin(Plugin plugin) { this.plugin = plugin; return this; }

        /**
         * The library's open returns the AnvilGUI and unregisters its listener once the prompt
         * closes; here nothing is returned and the listener stays registered.
         */
        public void open(Player player) {
            AnvilInventory anvil = new AnvilInventory(title, text);
            player.openInventory(anvil);
            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler
                public void onInventoryClick(InventoryClickEvent event) {
                    if (event.getInventory() != anvil) return;
                    for (ResponseAction action : onClick.apply(event.getRawSlot(), new StateSnapshot(anvil.text, player))) action.accept(player);
                }
            }, plugin);
        }
    }

    public record StateSnapshot(String getText, Player getPlayer) {}

    public interface ResponseAction extends Consumer<Player> {
        static ResponseAction close() { return Player::closeInventory; }
    }
}
