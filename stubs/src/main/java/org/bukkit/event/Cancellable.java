// Stand-in of the server's API (Bukkit 1.7.10): an event whose action a handler can stop.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
