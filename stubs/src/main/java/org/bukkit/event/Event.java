// Stand-in for the Bukkit server's API (stubs/): something that happened; a listener may cancel it.
package org.bukkit.event;

/**
 * Any event can be cancelled here; in Bukkit only Cancellable events can.
 */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
