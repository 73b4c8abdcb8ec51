// Stand-in of the server's API (Bukkit 1.7.10): a task the scheduler holds.
package org.bukkit.scheduler;

public interface BukkitTask {
}
