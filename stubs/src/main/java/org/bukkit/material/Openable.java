// Stand-in of the server's API (Bukkit 1.7.10): doors, trapdoors and fence gates.
package org.bukkit.material;

public interface Openable {
    boolean isOpen();
}
