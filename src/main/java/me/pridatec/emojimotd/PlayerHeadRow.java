/*
 * Holds a row of players and turns each one into a skull item owned by that player's name, forming
 * one row of the player-list page. Positions past the array or holding null become air, so
 * getAllHeads returns exactly one item per array slot and the caller can place them by index.
 */
package me.pridatec.emojimotd;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerHeadRow {

    private Player[] players = null;

    public PlayerHeadRow(Player player1, Player player2, Player player3, Player player4, Player player5, Player player6, Player player7, Player player8, Player player9) {
        this.players = new Player[] {player1, player2, player3, player4, player5, player6, player7, player8, player9};
    }

    /**
     * Keeps the given array itself, so later writes to that array show up in this row.
     */
    public PlayerHeadRow(Player[] players) {
        this.players = players;
    }

    public PlayerHeadRow(List<Player> players) {
        this.players = players.toArray(new Player[0]);
    }

    public ItemStack getPlayerHead(int index) {
        return getPlayerHead(index, null);
    }

    /**
     * displayNameFormat goes to String.format with the player's name as its only argument, and
     * null leaves the skull without a custom name.
     */
    public ItemStack getPlayerHead(int index, String displayNameFormat) {
        if (players.length > index && players[index] != null) {
            ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta stack_sm = (SkullMeta) stack.getItemMeta();
            stack_sm.setOwner(players[index].getName());
            if (displayNameFormat != null) {
                stack_sm.setDisplayName(String.format(displayNameFormat, players[index].getName()));
            }
            stack.setItemMeta(stack_sm);
            return stack;
        } else {
            return new ItemStack(Material.AIR);
        }
    }

    public ItemStack[] getAllHeads(String displayNameFormat) {
        List<ItemStack> heads = new ArrayList<>();
        for (int i = 0; i < players.length; i++) {
            heads.add(getPlayerHead(i, displayNameFormat));
        }
        return heads.toArray(new ItemStack[0]);
    }

    /**
     * Only a true argument clears the array. After that the row has no players to read, so the
     * head methods must not be called on it.
     */
    public void destoryRow(boolean confirm) {
        if (confirm) {
            players = null;
        }
    }
}
