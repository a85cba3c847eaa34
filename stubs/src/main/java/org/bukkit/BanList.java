// Stand-in for the server's name ban list: names compared ignoring case.
package org.bukkit;

import java.util.TreeSet;

public class BanList extends TreeSet<String> {
    public enum Type { NAME }

    public BanList() { super(String.CASE_INSENSITIVE_ORDER); }
    public void pardon(String name) { remove(name); }
}
