// Stand-in for Bukkit's CommandSender: prints what it receives; ops (and the console) have every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
    protected final String name;
    public boolean op;

    public CommandSender(String name) { this.name = name; }
    public String getName() { return name; }
    public void sendMessage(String text) { Bukkit.getServer().out.println("[" + name + "] " + text); }
    public boolean hasPermission(String permission) { return op; }
}
