// Stand-in for the Minecraft server (Paper): it loads the plug-ins and plays their jobs from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static PluginDescriptionFile loading;
    public final File folder;
    public final PrintStream out;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final List<ShapedRecipe> recipes = new ArrayList<>();
    final BanList bans = new BanList();
    final World world = new World();
    final PluginManager pluginManager = new PluginManager();
    final CommandSender console = new CommandSender("console");

    /**
     * Also loads each plugin.yml on the class path, not just jars in plugins as Bukkit does.
     */
    public Server(File folder, PrintStream out) throws Exception {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
        console.op = true;
        ClassLoader loader = Server.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) load(url, loader);
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader jarLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, loader);
            load(jarLoader.findResource("plugin.yml"), jarLoader);
        }
    }

    @SuppressWarnings("unchecked")
    void load(URL pluginYml, ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = pluginYml.openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        loading = new PluginDescriptionFile(name, String.valueOf(yml.get("version")));
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) commands.put(command, new PluginCommand());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        pluginManager.enabled.add(name);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) server.run(line);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BanList getBanList(BanList.Type type) { return bans; }

    /**
     * Matches a whole name ignoring case and returns only online players, whereas Bukkit's
     * getPlayer also falls back to a player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player == null ? null : player.getPlayer();
    }

    Player player(String name) { return Objects.requireNonNull(players.get(name.toLowerCase()), "no player " + name); }
    static double number(String text) { return Double.parseDouble(text); }

    /**
     * These verbs act out player events; Bukkit's console only dispatches commands.
     */
    public void run(String line) {
        String[] a = line.trim().split(" +");
        try {
            switch (a[0]) {
                case "join" -> {
                    if (bans.contains(a[1])) throw new IllegalStateException(a[1] + " is banned");
                    Player player = players.computeIfAbsent(a[1].toLowerCase(), key -> new Player(a[1], new Location(world, 0, 64, 0)));
                    player.online = true;
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> player(a[1]).online = false;
                case "kill" -> {
                    Player victim = player(a[1]);
                    victim.killer = a.length > 2 ? player(a[2]) : null;
                    pluginManager.callEvent(new PlayerDeathEvent(victim));
                }
                case "pickup" -> {
                    world.drops.forEach(player(a[1]).getInventory()::addItem);
                    world.drops.clear();
                }
                case "hold" -> player(a[1]).getInventory().held = Integer.parseInt(a[2]);
                case "click" -> {
                    Player player = player(a[1]);
                    ItemStack item = player.getInventory().getItemInMainHand();
                    Block block = a.length > 2 ? new Block(new Location(world, number(a[2]), number(a[3]), number(a[4]))) : null;
                    pluginManager.callEvent(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK,
                            item.getType() == Material.AIR ? null : item, block));
                }
                case "anvil" -> {
                    Player player = player(a[1]);
                    var anvil = Objects.requireNonNull(player.openInventory, "no anvil open for " + a[1]);
                    if (a.length > 3) anvil.text = a[3];
                    pluginManager.callEvent(new InventoryClickEvent(player, anvil, Integer.parseInt(a[2])));
                }
                case "craft" -> {
                    Material[] grid = Arrays.stream(a, 2, 11).map(Material::valueOf).toArray(Material[]::new);
                    for (ShapedRecipe recipe : recipes) if (recipe.matches(grid)) player(a[1]).getInventory().addItem(new ItemStack(recipe.result));
                }
                case "as" -> dispatchCommand(player(a[1]), String.join(" ", Arrays.copyOfRange(a, 2, a.length)));
                case "look" -> out.println("[look] " + player(a[1]) + (bans.contains(a[1]) ? " (banned)" : ""));
                default -> dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            out.println("[error] " + e.getMessage());
        }
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] a = line.split(" +");
        PluginCommand command = commands.get(a[0].toLowerCase());
        // The executor is called directly, with no permission check from plugin.yml, and a false
        // result sends no usage message as Bukkit's would.
        if (command != null) return command.executor.onCommand(sender, command, a[0], Arrays.copyOfRange(a, 1, a.length));
        switch (a[0]) {
            case "ban" -> {
                bans.add(a[1]);
                Player player = getPlayer(a[1]);
                if (player != null) player.online = false;
                out.println("[server] " + a[1] + " banned and kicked: " + String.join(" ", Arrays.copyOfRange(a, 2, a.length)));
            }
            case "pardon" -> {
                bans.pardon(a[1]);
                out.println("[server] " + a[1] + " pardoned");
            }
            case "op" -> player(a[1]).op = true;
            case "tp" -> player(a[1]).teleport(new Location(world, number(a[2]), number(a[3]), number(a[4])));
            // An unknown command throws, which run prints as an error, where Bukkit's
            // dispatchCommand reports it to the sender and returns false.
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
        return true;
    }
}
