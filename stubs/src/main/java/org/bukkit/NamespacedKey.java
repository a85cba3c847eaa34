// Stand-in for Bukkit's NamespacedKey: a plug-in and a key.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(Plugin plugin, String key) {}
