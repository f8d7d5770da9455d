/*
 * Tracks frozen players by UUID in one static list shared by every caller, and keeps each frozen
 * player reminded with a repeating notice. freeze adds a player and starts a task that resends the
 * notice every five ticks. unfreeze removes the player, and the task then cancels itself on its
 * next run. isFrozen is the membership check used by that task and by the menu code.
 */
package me.pridatec.emojimotd;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FreezeManager {

    private static List<UUID> frozen = new ArrayList<>();

    /**
     * Returns true only when the player was newly added. Players who are already frozen, operators
     * and holders of FreezeGUI.bypass get false, and no task is started for them.
     */
    public static boolean freeze(Player player) {
        if (!frozen.contains(player.getUniqueId()) && !player.isOp() && !player.hasPermission("FreezeGUI.bypass")) {
            frozen.add(player.getUniqueId());

            // Repeats the frozen notice until the player is unfrozen
            BukkitRunnable br = new BukkitRunnable() {
                @Override
                public void run() {
                    if (FreezeManager.isFrozen(player)) {
                        theAction.sendAction(player, Strings.YOU_ARE_FROZEN.getColorValue(), false);
                    } else {
                        this.cancel();
                    }
                }
            };

            // The first run is immediate (delay 0), then it repeats every 5 ticks until the cancel
            // above stops it.
            br.runTaskTimer(Plugin.gi(), 0l, 5l);
            return true;
        }
        return false;
    }

    public static boolean unfreeze(Player player) {
        if (frozen.contains(player.getUniqueId())) {
            frozen.remove(player.getUniqueId());
            theAction.sendAction(player, Strings.YOU_ARE_NOW_UNFROZEN.getColorValue(), false);
            return true;
        }
        return false;
    }

    public static boolean isFrozen(Player player) {
        return frozen.contains(player.getUniqueId());
    }
}
