// Stand-in of the server's API (Bukkit 1.7.10).
package org.bukkit.entity;

public interface Boat extends Vehicle {
}
