// Stand-in for the Bukkit API's EventPriority: handlers are called from the first to the last
package org.bukkit.event;

public enum EventPriority {
    NORMAL, HIGHEST
}
