// Stand-in for Bukkit's PluginManager: event handlers found by reflection, and the enabled plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    public final Set<String> enabled = new HashSet<>();
    final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, while Bukkit also registers non-public handlers
        // declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(Map.entry(method, listener));
            }
        }
    }

    public void callEvent(Object event) {
        for (Map.Entry<Method, Listener> handler : List.copyOf(handlers)) {
            if (!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (ReflectiveOperationException e) {
                Bukkit.getServer().out.println("[error] " + handler.getKey().getName() + ": " + e.getCause());
            }
        }
    }
}
