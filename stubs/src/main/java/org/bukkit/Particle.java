// Stand-in for Bukkit's particles.
package org.bukkit;

public enum Particle { TOTEM }
