// Stand-in for the Bukkit API's BukkitRunnable: a task that the stand-in server's ticks run until it is cancelled
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public long nextTick;
    public long period;
    public boolean cancelled;

    // A delay of 0 runs it on the next tick, as in Bukkit
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        Server server = Bukkit.getServer();
        this.nextTick = server.currentTick + Math.max(delay, 1);
        this.period = period;
        server.tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
    }
}
