/*
 * Handles every inventory click and acts on it when the clicked inventory is one of the freeze GUI
 * menus. A menu is recognised by the hidden screen id in the first lore line of its last slot,
 * which the menu builders put there, and that id decides how the clicked slot is read. Main-page
 * clicks freeze or unfreeze everyone or open a player list. Player-list clicks freeze or unfreeze
 * the named player, page through the list or go back, with FreezeManager and InventoryCreateors
 * doing the work.
 */
package me.pridatec.emojimotd;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryListener implements Listener {
    Logger log = Bukkit.getLogger();

    /**
     * Runs at HIGHEST priority, so the cancel below is set after lower-priority listeners have
     * run.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInvClick(InventoryClickEvent e) {
        // A click outside the window has no clicked inventory.
        if (e.getClickedInventory() == null) return;
        Player p = ((Player) e.getWhoClicked());


        // The last slot holds the data block with the hidden screen id
        final int dataSlot = e.getClickedInventory().getSize() - 1;
        // Only the first lore line of the data block is read.
        final int lore_line = 0;


        // An inventory whose last slot is empty or has no lore is not a GUI menu, so it is left
        // alone and the event is not cancelled.
        if (e.getClickedInventory().getItem(dataSlot) == null
                || e.getClickedInventory().getItem(dataSlot).getItemMeta().getLore() == null
                 || e.getClickedInventory().getItem(dataSlot).getItemMeta().getLore().get(lore_line) == null
        ) {
            return;
        }

        if (!HiddenStringUtils.hasHiddenString(e.getClickedInventory().getItem(dataSlot).getItemMeta().getLore().get(lore_line))) {
            return;
        }

        // The visible suffix is removed so that only the hidden part is passed on for extraction.
        String screen = HiddenStringUtils.extractHiddenString(e.getClickedInventory().getItem(dataSlot).getItemMeta().getLore().get(lore_line).replace(ChatColor.YELLOW + "Hey there :P", ""));
        // Every recognised menu click is cancelled, so no item can be taken or moved, even when
        // the click does nothing else.
        e.setCancelled(true);
        switch (screen) {
            case "MAIN": {
                // These slot numbers match getMainPage: 1 freezes all, 3 unfreezes all, 5 opens
                // the freeze list and 7 opens the unfreeze list. Fillers and the data slot fall
                // through to default.
                switch (e.getSlot()) {
                    case 1: {
                        if (!p.hasPermission("FreezeGUI.freeze.all")) {
                            p.sendMessage(ChatColor.RED + "You do not have permission to freeze all players!");
                            return;
                        }
                        // Each online player goes through freeze, which skips operators, bypass
                        // holders and players already frozen, the clicker included if they fit.
                        for (Player p1 : Bukkit.getOnlinePlayers()) {
                            FreezeManager.freeze(p1);
                        }
                        p.sendMessage(Strings.ALL_PLAYERS_FROZEN.getColorValue());
                        break;
                    }
                    case 3: {
                        // Unfreezing everyone is gated by the same FreezeGUI.freeze.all permission
                        // as freezing everyone.
                        if (!p.hasPermission("FreezeGUI.freeze.all")) {
                            p.sendMessage(ChatColor.RED + "You do not have permission to unfreeze all players!");
                            return;
                        }
                        for (Player p1 : Bukkit.getOnlinePlayers()) {
                            FreezeManager.unfreeze(p1);
                        }
                        p.sendMessage(Strings.ALL_PLAYERS_UNFROZEN.getColorValue());
                        break;
                    }
                    case 5: {
                        p.openInventory(InventoryCreateors.getPlayerList(p, 1, true));
                        break;
                    }
                    case 7: {
                        p.openInventory(InventoryCreateors.getPlayerList(p, 1, false));
                        break;
                    }
                    default: {
                        return;
                    }
                }
                break;
            }
            // For these ids the click is only cancelled.
            case "ALL_FREEZE_TIME":
            case "ALL_UNFREEZE_TIME":
                break;
            case "FREEZE_PLAYERS": {
                if (!p.hasPermission("FreezeGUI.freeze")) {
                    p.closeInventory();
                    p.sendMessage(ChatColor.RED + "You do not have permission to run that command!");
                    return;
                }
                // Slots 0 to 44 are the five head rows, and slots 45 to 53 are the navigation bar.
                if (e.getSlot() <= 44) {
                    if (e.getCurrentItem().getType().equals(Material.AIR)) {
                        return;
                    }
                    // The head's display name is the player's name, so stripping the colour gives
                    // the exact name to look up. A player who has left since the page was built
                    // gives null.
                    String playerName = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    Player clickedPlayer = Bukkit.getPlayerExact(playerName);
                    // freeze returns false for a player who is already frozen or exempt, and the
                    // two messages tell those cases apart. A player who is gone counts as one who
                    // can't be frozen.
                    if (clickedPlayer == null || !FreezeManager.freeze(clickedPlayer)) {
                        if (clickedPlayer != null && FreezeManager.isFrozen(clickedPlayer)) {
                            p.sendMessage(Strings.PLAYER_ALREADY_FROZEN.getColorValue());
                        } else {
                            p.sendMessage(Strings.CANT_FREEZE_THAT_PLAYER.getColorValue());
                        }
                    }
                    // After any head click the menu goes back to the main page.
                    p.openInventory(InventoryCreateors.getMainPage(p));
                } else {
                    if (e.getSlot() == InventoryCreateors.XYToChestIndex(1, 6)) {
                        p.openInventory(InventoryCreateors.getMainPage(p));
                    } else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                        // Slot 49 holds the page-info stack, whose size equals the current page,
                        // so the new page is that amount plus the offset from slot 49. For
                        // example, on page 3 slot 48 gives page 2 and slot 50 gives page 4.
                        p.openInventory(InventoryCreateors.getPlayerList(p, e.getClickedInventory().getItem(49).getAmount() + e.getSlot() - 49, true));
                    }
                }
                break;
            }
            case "UNFREEZE_PLAYERS": {
                if (!p.hasPermission("FreezeGUI.freeze")) {
                    p.closeInventory();
                    p.sendMessage(ChatColor.RED + "You do not have permission to run that command!");
                    return;
                }
                if (e.getSlot() <= 44) {
                    if (e.getCurrentItem().getType().equals(Material.AIR)) {
                        return;
                    }
                    String playerName = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                    Player clickedPlayer = Bukkit.getPlayerExact(playerName);
                    // A player who has left since the page was built is skipped without a message.
                    if (clickedPlayer != null && !FreezeManager.unfreeze(clickedPlayer)) {
                        p.sendMessage(Strings.PLAYER_ALREADY_UNFROZEN.getColorValue());
                    }
                    p.openInventory(InventoryCreateors.getMainPage(p));
                } else {
                    if (e.getSlot() == InventoryCreateors.XYToChestIndex(1, 6)) {
                        p.openInventory(InventoryCreateors.getMainPage(p));
                    } else if (e.getCurrentItem().getType().equals(Material.ARROW)) {
                        p.openInventory(InventoryCreateors.getPlayerList(p, e.getClickedInventory().getItem(49).getAmount() + e.getSlot() - 49, false));
                    }
                }
                break;
            }
        }
    }
}
