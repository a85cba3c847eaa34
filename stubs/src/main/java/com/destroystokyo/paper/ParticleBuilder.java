// Stand-in for Paper's ParticleBuilder: spawning prints the particle, the count and the place.
package com.destroystokyo.paper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;

public class ParticleBuilder {
    final Particle particle;
    Location location;
    int count;

    public ParticleBuilder(Particle particle) { this.particle = particle; }
    public ParticleBuilder location(Location location) { this.location = location; return this; }
    public ParticleBuilder count(int count) { this.count = count; return this; }
    public void spawn() { Bukkit.getServer().out.println("[particles] " + count + " " + particle + " at " + location); }
}
