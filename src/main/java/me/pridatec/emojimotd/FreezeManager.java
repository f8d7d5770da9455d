package me.pridatec.emojimotd;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FreezeManager {

    private static List<UUID> isFrozen = new ArrayList<>();

    public static boolean freeze(Player player) {
        if (!isFrozen.contains(player.getUniqueId()) && !player.isOp() && !player.hasPermission("FreezeGUI.bypass")) {
            isFrozen.add(player.getUniqueId());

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

            br.runTaskTimer(Plugin.gi(), 0l, 5l);
            return true;
        }
        return false;
    }

    public static boolean unfreeze(Player player) {
        if (isFrozen.contains(player.getUniqueId())) {
            isFrozen.remove(player.getUniqueId());
            theAction.sendAction(player, Strings.YOU_ARE_NOW_UNFROZEN.getColorValue(), false);
            return true;
        }
        return false;
    }

    public static boolean isFrozen(Player player) {
        return isFrozen.contains(player.getUniqueId());
    }
}
