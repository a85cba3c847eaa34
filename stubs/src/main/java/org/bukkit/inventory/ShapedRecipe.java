// Stand-in for Bukkit's ShapedRecipe: a shape of up to 3x3 symbols, their materials and the result.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    public final ItemStack result;
    String[] shape;
    final Map<Character, Material> ingredients = new HashMap<>();

    /**
     * The key is ignored here, while Bukkit keeps it and returns it from getKey.
     */
    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.result = result; }
    public void shape(String... shape) { this.shape = shape; }
    public void setIngredient(char key, Material material) { ingredients.put(key, material); }

    public boolean matches(Material[] grid) {
        for (int i = 0; i < 9; i++) {
            String row = (i / 3 < shape.length ? shape[i / 3] : "") + "   ";
            if (ingredients.getOrDefault(row.charAt(i % 3), Material.AIR) != grid[i]) return false;
        }
        return true;
    }
}
