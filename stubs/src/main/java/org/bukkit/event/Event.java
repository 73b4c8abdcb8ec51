// Stand-in of the server's API (Bukkit 1.7.10): something that happened, handed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
