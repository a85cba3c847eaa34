/*
 * Turns player-versus-player deaths into a dropped head and a punishment, and lets other players
 * undo that punishment. When one player kills another, the victim's inventory is cleared, a head
 * owned by the victim drops, and the victim is put into spectator mode or banned, depending on the
 * punishmentType setting. A player can revive the victim in two ways: right-click a block while
 * holding that head, or right-click with the configured revival core item and type a name into the
 * anvil screen it opens. Reviving lifts a ban, or switches an online spectator to survival, or
 * leaves a pending revive for an offline spectator. Pending revives are kept under spectatorData
 * in the plugin's own config, keyed by hyphen-free UUID, and the join handler applies them.
 */
package org.bralafen.premium;

import com.destroystokyo.paper.ParticleBuilder;
import com.iridium.iridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bralafen.premium.anvilgui.AnvilGUI;

public class HeadStealPlus extends JavaPlugin implements Listener {

    /**
     * Loaded when the plugin object is constructed, before onEnable saves the default file.
     * onEnable and the reload command reassign it. Every handler and helper reads and writes
     * through this one reference, so settings and spectator records share the same in-memory tree.
     */
    FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        // Both onPlayerPlaceHead and onPlayerInteract receive every PlayerInteractEvent, and each
        // applies its own filter.
        getServer().getPluginManager().registerEvents(this, this);
        // This only logs; nothing else in this class branches on whether SkinsRestorer is present.
        if(getServer().getPluginManager().isPluginEnabled("SkinsRestorer")){
            getLogger().info("Soft Dependency of HeadStealPlus is enabled, the plugin will work more efficiently.");
        }
        else{
            getLogger().warning("Soft Dependency of HeadStealPlus is not enabled, please download the correct version of SkinsRestorer to make plugin work more efficiently.");
        }
        this.getCommand("headstealplus").setExecutor(this);
        this.getCommand("headstealplus").setTabCompleter(this);
        getLogger().info("Using HeadStealPlus version "+getDescription().getVersion());
        // Writes the bundled config.yml only when no file exists yet. The field is then re-read so
        // a freshly written default is seen; the message fields further down were built before
        // this point.
        saveDefaultConfig();
        config = getConfig();

        // getString gives the text form of the value, so a YAML boolean true and the string "true"
        // in any letter case both enable the recipe. The recipe is registered only here, so
        // changing this key has no effect on reload.
        if(config.getString("recipe.enabled").equalsIgnoreCase("true")){
            getLogger().info("Revival Core recipe is enabled.");
            registerCustomRecipe();

        }
        else{
            getLogger().warning("Revival Core recipe is disabled. Custom recipe will not be registered.");

        }

        // Any value other than "spectator", in any case and including a missing key, means banning
        // everywhere in this class. The section created here exists only in memory until the next
        // saveConfig.
        if(config.getString("punishmentType", "ban").equalsIgnoreCase("spectator")) {

            if(!config.isConfigurationSection("spectatorData")){
                config.createSection("spectatorData");
            }

        }
    }
    /**
     * Applies a pending revive that was recorded while the player was offline, and does so only in
     * spectator mode. A player with no spectatorData entry gets one with the flag false and zero
     * coordinates. A player whose flag reads true is teleported to the stored coordinates,
     * switched to survival, and has the flag cleared.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        String playerName = player.getName();

        // The key is the UUID with its hyphens removed, the same form every write helper builds.
        UUID playerUUID = getPlayerFromString(playerName).getUniqueId();
        // Remove hyphens from the UUID string
        String key = playerUUID.toString().replaceAll("-", "");

        // Construct the nested key path for the player within the "spectatorData" section
        String playerKey = "spectatorData." + key;


        if(config.getString("punishmentType", "ban").equalsIgnoreCase("spectator")){

            if(!config.contains(playerKey))
            {
                // Creates the record: flag false, coordinates 0, saved to disk.
                writePlayerData(player, false);


                config.set(playerKey+".makePlayerRevive", false);
                setPlayerCoordinates(playerName, 0, 0, 0);
                saveConfig();
            }
            else{

                // The flag is read as text, so a boolean true written by writeOfflinePlayerData
                // compares equal to "true".
                if(config.getString(playerKey+".makePlayerRevive").equalsIgnoreCase("true")){

                    double x, y, z;
                    x = config.getDouble(playerKey+".x_cords", 0);
                    y = config.getDouble(playerKey+".y_cords", 0);
                    z = config.getDouble(playerKey+".z_cords", 0);

                    // Head and anvil revives already store y plus 0.5. A head used on a block at y
                    // 64 is stored as 64.5, and this join teleport then lands at 65.0.
                    y+=0.5;

                    // No world is stored with the coordinates, so the teleport uses the world the
                    // player joined into.
                    player.teleport(new Location(player.getWorld(), x, y, z));

                    player.setGameMode(GameMode.SURVIVAL);
                    // NO LONGER NEED TO REVIVE THIS PERSON.
                    setPlayerBoolean(playerName, false);

                    saveConfig();
                }
            }
        }

    }

    /**
     * Runs only when the killer is a player. It builds the victim's head with configurable name
     * and lore, clears the victim's inventory, and drops the head where the victim died. It may
     * message the killer, then punishes the victim with spectator mode or a ban.
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();

        // This condition will guarantee that the person must be killed by player.
        if (victim.getKiller() != null) {
            Player killer = victim.getKiller();

            ItemStack headItem = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) headItem.getItemMeta();
            // onPlayerPlaceHead later reads this owner to know whom to revive.
            meta.setOwningPlayer(victim);
            // Placeholders are replaced before & becomes §, and IridiumColorAPI processes the
            // result last. With the default template, a victim named Steve gets "&aSteve's Head",
            // which becomes "§aSteve's Head" before processing.
            meta.setDisplayName(IridiumColorAPI.process(config.getString("headItemDisplayName", "&a%victim%'s Head").
                    replaceAll("%victim%", meta.getOwningPlayer().getName()).replaceAll("&", "§")));


            // The list is edited in place and then set as the lore. A missing lore key gives an
            // empty list, so the head has no lore lines.
            List<String> loreLines = config.getStringList("lore");

            // Process lore and apply replacement
            for (int i = 0; i < loreLines.size(); i++) {
                loreLines.set(i, IridiumColorAPI.process(loreLines.get(i).
                        replaceAll("%victim%", meta.getOwningPlayer().getName()).replaceAll("&", "§")));
            }

            meta.setLore(loreLines);
            headItem.setItemMeta(meta);

            // Clear the killed player's inventory
            victim.getInventory().clear();

            // Drop the player's head as an ItemStack
            victim.getWorld().dropItemNaturally(victim.getLocation(), headItem);

            // %victim% takes the victim's display name here, while the head uses the profile name.
            String killedMessage = config.getString("killedMessage", "<SOLID:FF0000>🗡 &fYou have killed <SOLID:FF0000>💀 %victim% &fand eliminated the player.").replaceAll("%victim%", victim.getDisplayName());

            // enableKilledMessage defaults to true when absent. Here & is replaced after
            // IridiumColorAPI processing, the reverse of the head name's order.
            if (config.getBoolean("enableKilledMessage", true)) {
                killer.sendMessage(IridiumColorAPI.process(config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") + killedMessage).replaceAll("&", "§"));
            }


            // Spectator mode keeps the victim on the server for a later revive in place; every
            // other value bans by name through the console.
            if(config.getString("punishmentType", "ban").equalsIgnoreCase("spectator")){
                victim.setGameMode(GameMode.SPECTATOR);
            }
            else{
                banPlayer(victim);
            }

        }
    }

    /**
     * Handles right-clicking a block while holding any player head that has an owner, not only
     * heads dropped by onPlayerDeath. In spectator mode the owner is revived at the clicked block,
     * at once if online or on next join if offline; otherwise the owner is pardoned. The clicking
     * player then gets a title and a message, and loses one head from the stack.
     */
    @EventHandler
    public void onPlayerPlaceHead(PlayerInteractEvent event) {
        // Check if the player right-clicked a block
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            ItemStack item = event.getItem();

            // Check if the player is holding a PLAYER_HEAD item that has an owner
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta() && ((SkullMeta) item.getItemMeta()).getOwningPlayer() != null) {
                SkullMeta meta = (SkullMeta) item.getItemMeta();

                if(config.getString("punishmentType", "ban").equalsIgnoreCase("spectator")){
                    // getPlayer on the owner is null when that player is offline, which selects
                    // the branch below.
                    Player player = meta.getOwningPlayer().getPlayer();
                    String playerName = meta.getOwningPlayer().getName();

                    // Identify the block being clicked
                    Block placedBlock = event.getClickedBlock();

                    // Get the location of the block
                    Location placedLocation = placedBlock.getLocation();

                    // Block locations are whole numbers at the block's minimum corner. Clicking
                    // the block at 10, 64, -5 gives x 10.0, y 64.5 after the offset, and z -5.0.
                    double x = placedLocation.getX();
                    double y = placedLocation.getY();
                    double z = placedLocation.getZ();

                    y+=0.5;

                    // This is for online player.
                    if(meta.getOwningPlayer().getPlayer() != null){
                        // The teleport keeps the revived player's own world rather than the
                        // clicked block's world.
                        player.teleport(new Location(player.getWorld(), x, y, z));

                        player.setGameMode(GameMode.SURVIVAL);

                        // All three helpers save. writePlayerData runs last and resets the
                        // coordinates to 0 and the flag to false, so that is what the record holds
                        // afterwards.
                        setPlayerCoordinates(playerName, x, y, z);

                        setPlayerBoolean(playerName, false);

                        writePlayerData(player, false);
                    }
                    // This is for offline player.
                    else{

                        // The true flag and the clicked coordinates let onPlayerJoin finish the
                        // revive later.
                        writeOfflinePlayerData(playerName, true, x, y, z);

                    }
                }
                else{
                    // Uses the server's pardon command with the owner's profile name, run as the
                    // console.
                    unbanPlayer(meta.getOwningPlayer());
                }


                // Prefix and template are joined before & becomes §, so codes in both are
                // converted.
                String revivedMessage = (config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") + config.getString("revivedMessage", "&aYou have successfully revived &f%revivedPlayer%&a!").replaceAll("%revivedPlayer%", meta.getOwningPlayer().getName())).replaceAll("&", "§");
                String titleRevived = config.getString("revivedTitle", "&aSuccessfully Revived").replaceAll("%revivedPlayer%", meta.getOwningPlayer().getName()).replaceAll("&", "§");
                String subtitleRevived = config.getString("revivedSubtitle", "&fYou have revived &f%revivedPlayer%").replaceAll("%revivedPlayer%", meta.getOwningPlayer().getName()).replaceAll("&", "§");

                event.getPlayer().sendTitle(IridiumColorAPI.process(titleRevived), IridiumColorAPI.process(subtitleRevived));

                event.getPlayer().sendMessage(IridiumColorAPI.process(revivedMessage)); // Send a chat message after reviving
                // Takes one head from the held stack; when that leaves zero, the stack is also
                // removed from the inventory.
                item.setAmount(item.getAmount() - 1);
                Player player = event.getPlayer();
                if (item.getAmount() == 0) {
                    player.getInventory().remove(item);
                }

            }
        }

    }

    private void unbanPlayer(OfflinePlayer owningPlayer) {
        // Pardon through a console command
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "pardon " + owningPlayer.getName());
    }

    /**
     * Removes the name from the server's name ban list directly instead of dispatching a command.
     * The anvil revive uses this, while head revives use unbanPlayer.
     */
    public void pardonPlayer(String player) {
        // Pardon through the server's name ban list
        Bukkit.getBanList(BanList.Type.NAME).pardon(player);
}

    /**
     * The processed reason follows the name as extra arguments to the console ban command.
     */
    private void banPlayer(Player player) {
        // Ban through a console command
        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "ban " + player.getName() + " " +  IridiumColorAPI.process(config.getString("banReason", "&cYou have been banned for loosing your head!").
                replaceAll("&", "§")));
    }

    /**
     * These messages are built from the config as it stood when the plugin object was constructed.
     * Neither onEnable nor the reload command rebuilds them, so they stay fixed for the object's
     * lifetime.
     */
    String noCommandPermission = (config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") + config.getString("noCommandPermission", "&cYou don't have permission to execute this command.")).
            replaceAll("&", "§");

    String reloadMessage = (config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") +
            config.getString("reloadMessage", "&aHeadStealPlus plugin has been successfully reloaded.")).replaceAll("&", "§");

    String onlyPlayerCommand = config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") +
            config.getString("onlyPlayerCommand", "&cThis command can only be executable by player.").replaceAll("&", "§");

    /**
     * Routes /headstealplus arguments. No arguments or unknown ones print helpCommandList,
     * "revivalcore givecore <player>" gives an online player one revival core, and "reload"
     * re-reads config.yml. It returns true on every path, so Bukkit never prints usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the label headstealplus is handled; under another label nothing is sent.
        if(label.equalsIgnoreCase("headstealplus")){

            if(args.length == 0){
                List<String> helpCommandLines = config.getStringList("helpCommandList");

                for(String line : helpCommandLines){

                    line = line.replaceAll("&", "§");
                    sender.sendMessage(IridiumColorAPI.process(line));

                }
            }
            else if(args.length == 3 && args[0].equalsIgnoreCase("revivalcore") && args[1].equalsIgnoreCase("givecore")){

                // The target is looked up among online players before the permission check, so an
                // offline name gets the not-found message.
                Player targetPlayer = getServer().getPlayer(args[2]);

                if(sender.hasPermission("headstealplus.givecore")){
                    if(targetPlayer != null){
                        ConfigurationSection revivalCoreSection = config.getConfigurationSection("revivalcore");
                        // matchMaterial accepts any letter case and falls back to HEART_OF_THE_SEA
                        // only when the key is missing. registerCustomRecipe reads the same key
                        // with the stricter Material.valueOf.
                        Material material = Material.matchMaterial(revivalCoreSection.getString("material", "HEART_OF_THE_SEA"));

                        ItemStack revivalCore = new ItemStack(material);
                        ItemMeta itemMeta = revivalCore.getItemMeta();

                        // Set the display name and lore
                        String name = revivalCoreSection.getString("name").replaceAll("&", "§");
                        // onPlayerInteract recognises a core by comparing this exact display name
                        // and the material, so the two must be built the same way.
                        itemMeta.setDisplayName(IridiumColorAPI.process(name));

                        List<String> loreLines = config.getStringList("revivalcore.lore");

                        for (int i = 0; i < loreLines.size(); i++) {
                            // Lore lines are processed before & becomes §, the reverse of the
                            // name's order.
                            loreLines.set(i, IridiumColorAPI.process(loreLines.get(i)).replaceAll("&", "§"));
                        }
                        itemMeta.setLore(loreLines);

                        revivalCore.setItemMeta(itemMeta);

                        // Add the item to the player's inventory
                        targetPlayer.getInventory().addItem(revivalCore);
                }else{
                        // Player not found or not online
                        String noPlayerFound = IridiumColorAPI.process(config.getString("noPlayerFoundMessage", "&cPlease type valid player name!").replaceAll("&", "§"));
                        sender.sendMessage(noPlayerFound);
                    }
                }
                else{
                    sender.sendMessage(IridiumColorAPI.process(noCommandPermission));
                }

            }
            else if(args[0].equalsIgnoreCase("reload")){

                if(sender.hasPermission("headstealplus.reloadconfig")) {

                    // Reload The config
                    reloadConfig();
                    // reloadConfig loads a new configuration object, so the field must be
                    // reassigned or handlers keep the old tree. Saving right after writes the
                    // reloaded content back to the file.
                    config = getConfig();

                    // Save config AFTER reloading.
                    saveConfig();
                    sender.sendMessage(IridiumColorAPI.process(reloadMessage));

                    return true;
                }
                else{
                    sender.sendMessage(IridiumColorAPI.process(noCommandPermission));
                }

            }
            else{
                // Any other first argument, or givecore with the wrong argument count, shows the
                // help list.
                List<String> helpCommandLines = config.getStringList("helpCommandList");

                for(String line : helpCommandLines){

                    line = line.replaceAll("&", "§");
                    sender.sendMessage(IridiumColorAPI.process(line));

                }
            }


        }
        return true;
    }

    /**
     * Opens the anvil name prompt when a player right-clicks air or a block with an item whose
     * display name and type match the configured revival core. The expected name and material are
     * recomputed from config on every interact event.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta itemMeta = item.getItemMeta();
        ConfigurationSection revivalCoreSection = config.getConfigurationSection("revivalcore");


        // Built exactly as the givecore command builds the name, so a core given by that command
        // matches.
        String itemName = IridiumColorAPI.process(revivalCoreSection.getString("name").replaceAll("&", "§"));

        Material material = Material.matchMaterial(revivalCoreSection.getString("material", "HEART_OF_THE_SEA"));


        // Check if the player is right-clicking with the revival core item in hand and it has the correct name
        if (event.getAction().toString().contains("RIGHT") && item.hasItemMeta() && itemMeta.getDisplayName().equals(itemName) && item.getType() == material) {
            // Open AnvilGUI to input player name
            openAnvilGUI(event.getPlayer());
        }

    }

    /**
     * Shows an anvil whose text field starts with the stored pInteract value and whose title comes
     * from revivalcoreGUI.guiTitle. Clicking the output with a name revives that player at the
     * clicking player's position, just as a head revive does. It then consumes one core from the
     * main hand and spawns totem particles.
     */
    public void openAnvilGUI(Player player) {
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {// Only the output slot is handled; the text "None" just closes the GUI without reviving anyone.

                    // Slot 2 is the anvil's result slot; clicks on the input slots return no
                    // actions and leave the GUI open.
                    if(slot != 2) {
                        return Collections.emptyList();
                    }

                    if(stateSnapshot.getText().equalsIgnoreCase("None")) {
                        return Arrays.asList(AnvilGUI.ResponseAction.close());
                    }


                    // Handle the input player name
                    String playerName = stateSnapshot.getText();

                    // The typed name is kept in the config so the message lines below can read it
                    // back. It is reset to None before saving, so the next GUI opens with None,
                    // the same word this handler treats as cancel.
                    config.set("pInteract", playerName);
                    // Read from the main hand at click time, so whatever is held then loses one
                    // from its stack.
                    ItemStack item = stateSnapshot.getPlayer().getInventory().getItemInMainHand();

                    if(config.getString("punishmentType", "ban").equalsIgnoreCase("spectator")){
                        // Only online players are found here; offline names go to
                        // writeOfflinePlayerData with a true flag.
                        Player victim = getPlayerFromString(playerName);
                        Location reviverLocation = stateSnapshot.getPlayer().getLocation();
                        double x = reviverLocation.getX();
                        double y = reviverLocation.getY();
                        double z = reviverLocation.getZ();

                        // With the reviver at y 70.0 an online victim lands at 70.5. An offline
                        // victim's stored 70.5 becomes 71.0 on join.
                        y += 0.5;

                        if(victim != null){
                            victim.teleport(new Location(victim.getWorld(), x, y, z));

                            victim.setGameMode(GameMode.SURVIVAL);

                            // As with heads, writePlayerData runs last and leaves zero coordinates
                            // with a false flag.
                            setPlayerCoordinates(playerName, x, y, z);

                            setPlayerBoolean(playerName, false);

                            writePlayerData(victim, false);
                        }
                        else{

                            writeOfflinePlayerData(playerName, true, x, y, z);

                        }

                    }
                    else{
                        pardonPlayer(playerName);
                    }



                    // replace does a literal substitution here. requireNonNull holds because
                    // pInteract was set above.
                    String revivedMessage = (config.getString("prefix", "<GRADIENT:4699FB>&lHEADSTEALPLUS</GRADIENT:83FDF6> &7➟ ") + config.getString("revivedMessage", "&aYou have successfully revived &f%revivedPlayer%&a!").replace("%revivedPlayer%", Objects.requireNonNull(config.getString("pInteract")))).replaceAll("&", "§");
                    String titleRevived = config.getString("revivedTitle", "&aSuccessfully Revived").replace("%revivedPlayer%", Objects.requireNonNull(config.getString("pInteract"))).replaceAll("&", "§");
                    String subtitleRevived = config.getString("revivedSubtitle", "&fYou have revived &f%revivedPlayer%").replace("%revivedPlayer%", Objects.requireNonNull(config.getString("pInteract"))).replaceAll("&", "§");

                    stateSnapshot.getPlayer().sendTitle(IridiumColorAPI.process(titleRevived), IridiumColorAPI.process(subtitleRevived));

                    stateSnapshot.getPlayer().sendMessage(IridiumColorAPI.process(revivedMessage)); // Send a chat message after reviving
                    config.set("pInteract", "None");
                    // This save also writes the reset pInteract value to disk.
                    saveConfig();
                    item.setAmount(item.getAmount() - 1);
                    // Paper's ParticleBuilder spawns 100 totem particles at the reviver's
                    // position.
                    ParticleBuilder particleBuilder = new ParticleBuilder(Particle.TOTEM);
                    particleBuilder.location(stateSnapshot.getPlayer().getLocation());
                    particleBuilder.count(100);
                    particleBuilder.spawn();


                    if (item.getAmount() == 0) {
                        stateSnapshot.getPlayer().getInventory().remove(item);
                    }

                    // Close the GUI
                    return Arrays.asList(AnvilGUI.ResponseAction.close());
                })
                .text(config.getString("pInteract")) // Default text for the input field
                .title(IridiumColorAPI.process(config.getString("revivalcoreGUI.guiTitle").replaceAll("&", "§"))) // GUI title
                .plugin(this) // Your plugin instance

                .open(player);
    }

    /**
     * Builds the shaped revival core recipe from revival_core_recipe: each string in shape is one
     * grid row, and each key under ingredients maps its first character to a material.
     * Material.valueOf needs the exact upper-case enum name. The recipe key revivalcore is
     * namespaced to this plugin, and registration happens only from onEnable.
     */
    private void registerCustomRecipe() {
        ItemStack resultItem = new ItemStack(Material.valueOf(config.getString("revivalcore.material")));

        // Set item meta for the resultItem
        setResultMeta(resultItem);

        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(this, "revivalcore"), resultItem);
        List<String> shape = config.getStringList("revival_core_recipe.shape");

        recipe.shape(shape.toArray(new String[0]));

        ConfigurationSection ingredientsSection = config.getConfigurationSection("revival_core_recipe.ingredients");

        for (String key : ingredientsSection.getKeys(false)) {
            // A missing value defaults to AIR. Only a key's first letter counts, so keys ab and ac
            // would both set symbol a, the later one winning.
            Material material = Material.valueOf(ingredientsSection.getString(key, "AIR"));
            recipe.setIngredient(key.charAt(0), material);
        }

        Bukkit.addRecipe(recipe);
    }

    /**
     * The crafted core's name and lore go through IridiumColorAPI first and then have & codes
     * translated. This differs from how givecore builds the name that onPlayerInteract compares
     * against.
     */
    private void setResultMeta(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // Set item display name from the configuration
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',  IridiumColorAPI.process(config.getString("revivalcore.name", "&a&lREVIVAL CORE"))));

        // Get lore strings from the configuration and convert them to proper colored lines
        List<String> lore = config.getStringList("revivalcore.lore");
        List<String> translatedLore = new ArrayList<>();
        for (String line : lore) {
            translatedLore.add(ChatColor.translateAlternateColorCodes('&',  IridiumColorAPI.process(line)));
        }
        meta.setLore(translatedLore);
        item.setItemMeta(meta);
    }


    /**
     * Uses the name as given as the key, defaulting to false. The other helpers key records by
     * hyphen-free UUID instead.
     */
    private boolean getPlayerBoolean(String playerName) {

        String playerKey = "spectatorData." + playerName;

        return config.getBoolean(playerKey + ".makePlayerRevive", false);
    }

    /**
     * Resolves the name to an online player's UUID, sets only the revive flag, and saves at once.
     */
    private void setPlayerBoolean(String playerName, boolean value) {
        UUID playerUUID = getPlayerFromString(playerName).getUniqueId();
        String key = playerUUID.toString().replaceAll("-", "");
        String playerKey = "spectatorData." + key;


        config.set(playerKey + ".makePlayerRevive", value);
        saveConfig();
    }

    /**
     * Overwrites only the three coordinate keys of the online player's record and saves, leaving
     * the flag as it was.
     */
    private void setPlayerCoordinates(String playerName, double x, double y, double z) {
        UUID playerUUID = getPlayerFromString(playerName).getUniqueId();
        String key = playerUUID.toString().replaceAll("-", "");
        String playerKey = "spectatorData." + key;

        config.set(playerKey + ".x_cords", x);
        config.set(playerKey + ".y_cords", y);
        config.set(playerKey + ".z_cords", z);
        saveConfig();
    }

    /**
     * Works like writePlayerData but resolves a name among online players first. It stores the
     * flag, zeroes the coordinates and saves.
     */
    public void writeStringPlayerData(String player, boolean value) {
        UUID playerUUID = getPlayerFromString(player).getUniqueId();

        // Remove hyphens from the UUID string
        String key = playerUUID.toString().replaceAll("-", "");

        // Construct the nested key path for the player within the "spectatorData" section
        String playerKey = "spectatorData." + key;

        // Set the nested keys within the player's section
        config.set(playerKey + ".makePlayerRevive", value);
        config.set(playerKey + ".x_cords", 0);
        config.set(playerKey + ".y_cords", 0);
        config.set(playerKey + ".z_cords", 0);

        // Save changes to the configuration
        saveConfig();
    }

    /**
     * Stores the flag under this player's UUID record and resets all coordinates to 0, so any
     * pending revive position is discarded.
     */
    public void writePlayerData(Player player, boolean value) {
        UUID playerUUID = player.getUniqueId();

        // Remove hyphens from the UUID string
        String key = playerUUID.toString().replaceAll("-", "");

        // Construct the nested key path for the player within the "spectatorData" section
        String playerKey = "spectatorData." + key;

        // Set the nested keys within the player's section
        config.set(playerKey + ".makePlayerRevive", value);
        config.set(playerKey + ".x_cords", 0);
        config.set(playerKey + ".y_cords", 0);
        config.set(playerKey + ".z_cords", 0);

        // Save changes to the configuration
        saveConfig();
    }

    /**
     * Searches every player the server has seen for a name match that ignores case, skipping
     * entries with no name and taking the first match. It then stores the flag and coordinates
     * under that UUID and saves. When no name matches, nothing is written.
     */
    public void writeOfflinePlayerData(String playerName, boolean value, double x, double y, double z){

        OfflinePlayer offlinePlayer = null;

        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            if (player.getName() != null && player.getName().equalsIgnoreCase(playerName)) {
                offlinePlayer = player;
                break;
            }
        }

        if (offlinePlayer != null) {
            UUID playerUUID = offlinePlayer.getUniqueId();
            String key = playerUUID.toString().replaceAll("-", "");
            String playerKey = "spectatorData." + key;

            config.set(playerKey + ".makePlayerRevive", value);
            config.set(playerKey + ".x_cords", x);
            config.set(playerKey + ".y_cords", y);
            config.set(playerKey + ".z_cords", z);

            saveConfig();
        }

    }

    /**
     * Bukkit.getPlayer finds only online players, so callers get null for offline names.
     */
    public Player getPlayerFromString(String playerName) {
        return Bukkit.getPlayer(playerName);
    }



}
