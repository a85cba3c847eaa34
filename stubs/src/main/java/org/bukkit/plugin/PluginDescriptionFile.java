// Stand-in for Bukkit's PluginDescriptionFile: a plugin.yml's name and version.
package org.bukkit.plugin;

public record PluginDescriptionFile(String getName, String getVersion) {}
