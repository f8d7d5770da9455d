/*
 * Cancels every move event of a player that FreezeManager reports as frozen, so frozen players
 * stay in place.
 */
package me.pridatec.emojimotd;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FrozenListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (FreezeManager.isFrozen(e.getPlayer())) {
            e.setCancelled(true);
        }
    }
}
