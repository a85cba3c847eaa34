// Stand-in for Bukkit's PluginCommand: a plugin.yml command and the executor that runs it.
package org.bukkit.command;

public class PluginCommand extends Command {
    public CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) {}
}
