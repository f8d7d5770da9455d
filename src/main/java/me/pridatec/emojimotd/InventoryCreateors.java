/*
 * Builds the chest menus of the freeze GUI and the slot arithmetic the click handler relies on.
 * getMainPage makes a one-row menu with its four buttons at slots 1, 3, 5 and 7. getPlayerList
 * makes a six-row page of player heads, five rows of nine per page, with navigation along the
 * bottom row. Both put a cloned filler in their last slot whose first lore line carries a hidden
 * screen id, and that id is how a click is later mapped back to its menu. XYToChestIndex turns a
 * 1-based column and row into a slot index for both.
 */
package me.pridatec.emojimotd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryCreateors {


    public static Inventory getMainPage(Player p) {
        // Nine slots in one row, so the data block's slot is index 8.
        Inventory inv = Bukkit.createInventory(p, 9, ChatColor.AQUA + "FreezeGUI");

        ItemStack blank = new ItemStack(Material.STONE);
        ItemMeta blank_im = blank.getItemMeta();

        ItemStack freezeAll = new ItemStack(Material.PACKED_ICE);
        blank_im.setDisplayName(ChatColor.AQUA + "Freeze All Players");
        freezeAll.setItemMeta(blank_im);

        ItemStack freezeOne = new ItemStack(Material.SKULL_ITEM, 1, (short) 0);
        blank_im.setDisplayName(ChatColor.AQUA + "Freeze A Player");
        freezeOne.setItemMeta(blank_im);

        ItemStack unfreezeAll = new ItemStack(Material.GRASS);
        blank_im.setDisplayName(ChatColor.YELLOW + "Unfreeze All Players");
        unfreezeAll.setItemMeta(blank_im);

        ItemStack unfreezeOne = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        blank_im.setDisplayName(ChatColor.YELLOW + "Unfreeze A Player");
        unfreezeOne.setItemMeta(blank_im);

        ItemStack fillerBlock = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
        blank_im.setDisplayName(ChatColor.GRAY + "" + ChatColor.BOLD + "\u00AB\u00BB");
        fillerBlock.setItemMeta(blank_im);

        // Fillers take slots 0, 2, 4 and 6. The buttons land at 1 (freeze all), 3 (unfreeze all),
        // 5 (freeze one) and 7 (unfreeze one), which are the slot numbers the click handler
        // switches on.
        inv.setItem(XYToChestIndex(1, 1), fillerBlock);
        inv.setItem(XYToChestIndex(2, 1), freezeAll);
        inv.setItem(XYToChestIndex(3, 1), fillerBlock);
        inv.setItem(XYToChestIndex(4, 1), unfreezeAll);
        inv.setItem(XYToChestIndex(5, 1), fillerBlock);
        inv.setItem(XYToChestIndex(6, 1), freezeOne);
        inv.setItem(XYToChestIndex(7, 1), fillerBlock);
        inv.setItem(XYToChestIndex(8, 1), unfreezeOne);

        // The last slot carries a hidden screen id in its lore
        ItemStack dataBlock = fillerBlock.clone();
        List<String> datalore = new ArrayList<>();
        datalore.add(HiddenStringUtils.encodeString("MAIN") + ChatColor.YELLOW + "Hey there :P");
        ItemMeta datameta = dataBlock.getItemMeta();
        datameta.setLore(datalore);
        dataBlock.setItemMeta(datameta);
        inv.setItem(XYToChestIndex(9, 1), dataBlock);

        return inv;
    }

    public static Inventory getPlayerList(Player p, int page, boolean freeze) {
        ItemStack blank = new ItemStack(Material.STONE);
        ItemMeta blank_im = blank.getItemMeta();

        // The freeze page leaves out players who are already frozen, and the unfreeze page shows
        // only frozen ones.
        List<PlayerHeadRow> rows = getPlayerHeadRows(freeze, !freeze);
        int rowsAmt = rows.size();
        // Each page holds five head rows. For example, 23 qualifying players give rows of 9, 9 and
        // 5, so one page, while 50 give six rows and two pages. getPlayerHeadRows returns at least
        // one row, so this is at least 1.
        int pagesAmt = (int) Math.ceil(rowsAmt / 5.0);

        // isFreezeGUIInventory looks for the figure dash in this title.
        Inventory inv = Bukkit.createInventory(p, 54, new StringBuilder()
                .append(ChatColor.AQUA).append("FreezeGUI")
                .append(ChatColor.DARK_GRAY).append(ChatColor.BOLD).append(" \u2012 ")
                .append(ChatColor.GOLD).append("Players ")
                .append(ChatColor.GRAY).append(page)
                .append(ChatColor.DARK_GRAY).append("/")
                .append(ChatColor.GRAY).append(pagesAmt)
                .toString());

        int onRow = 1;
        // Skips the rows of earlier pages, so page 2 starts at row index 5. The start is capped at
        // the list size, so a page past the end yields an empty sublist instead of an exception.
        for (PlayerHeadRow row : rows.subList(Math.min((page - 1) * 5, rows.size()), rows.size())) {
            // Only rows 1 to 5 take heads, because row 6 is the navigation bar.
            if (onRow == 6) {
                break;
            }

            // Each head is named with the bare player name, which the click handler strips of
            // colour and looks up as an exact name.
            ItemStack[] heads = row.getAllHeads("%s");
            for (int i = 0; i < heads.length; i++) {
                inv.setItem(XYToChestIndex(i + 1, onRow), heads[i]);
            }
            onRow++;
        }

        ItemStack nextPage = new ItemStack(Material.ARROW);
        blank_im.setDisplayName(ChatColor.GRAY + "" + ChatColor.BOLD + "\u00BB");
        nextPage.setItemMeta(blank_im);

        // The stack size equals the page number, and the click handler reads this amount from slot
        // 49 to know the current page.
        ItemStack pageInfo = new ItemStack(Material.EMPTY_MAP, page);
        blank_im.setDisplayName(ChatColor.GRAY + "" + page + ChatColor.DARK_GRAY + "/" + ChatColor.GRAY + "" + pagesAmt);
        pageInfo.setItemMeta(blank_im);

        ItemStack previousPage = new ItemStack(Material.ARROW);
        blank_im.setDisplayName(ChatColor.GRAY + "" + ChatColor.BOLD + "\u00AB");
        previousPage.setItemMeta(blank_im);

        ItemStack fillerBlock = new ItemStack(Material.EMERALD_BLOCK);
        blank_im.setDisplayName(ChatColor.AQUA + "^");
        fillerBlock.setItemMeta(blank_im);

        ItemStack backButton = new ItemStack(Material.GHAST_TEAR);
        blank_im.setDisplayName(ChatColor.GOLD + "Back");
        backButton.setItemMeta(blank_im);

        // The bottom row has back at slot 45, previous at 48, page info at 49, next at 50 and the
        // data block at 53. On the first page slot 48 gets a filler instead of an arrow, and on
        // the last page slot 50 does.
        inv.setItem(XYToChestIndex(1, 6), backButton);
        inv.setItem(XYToChestIndex(2, 6), fillerBlock);
        inv.setItem(XYToChestIndex(3, 6), fillerBlock);
        if (page != 1) {
            inv.setItem(XYToChestIndex(4, 6), previousPage);
        } else {
            inv.setItem(XYToChestIndex(4, 6), fillerBlock);
        }
        inv.setItem(XYToChestIndex(5, 6), pageInfo);
        if (page != pagesAmt) {
            inv.setItem(XYToChestIndex(6, 6), nextPage);
        } else {
            inv.setItem(XYToChestIndex(6, 6), fillerBlock);
        }
        inv.setItem(XYToChestIndex(7, 6), fillerBlock);
        inv.setItem(XYToChestIndex(8, 6), fillerBlock);

        ItemStack dataBlock = fillerBlock.clone();
        List<String> datalore = new ArrayList<>();
        // This id tells the click handler whether a head click freezes or unfreezes.
        if (freeze) {
            datalore.add(HiddenStringUtils.encodeString("FREEZE_PLAYERS") + ChatColor.YELLOW + "Hey there :P");
        } else {
            datalore.add(HiddenStringUtils.encodeString("UNFREEZE_PLAYERS") + ChatColor.YELLOW + "Hey there :P");
        }
        ItemMeta datameta = dataBlock.getItemMeta();
        datameta.setLore(datalore);
        dataBlock.setItemMeta(datameta);
        inv.setItem(XYToChestIndex(9, 6), dataBlock);

        return inv;
    }

    /**
     * Collects the online players sorted by name with case-sensitive String ordering, drops those
     * the two flags exclude, and packs the rest into rows of nine in that order.
     */
    private static List<PlayerHeadRow> getPlayerHeadRows(boolean excludeFrozen, boolean excluedeUnfrozen) {
        List<PlayerHeadRow> rtn = new ArrayList<>();
        int indexOn = 0;
        List<Player> playersToRow = new ArrayList<>();

        List<String> playerList = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            playerList.add(p.getName());
        }
        Collections.sort(playerList);

        for (String name : playerList) {
            Player p = Bukkit.getPlayer(name);
            if (excludeFrozen && FreezeManager.isFrozen(p)) {
                continue;
            } else if (excluedeUnfrozen && !FreezeManager.isFrozen(p)) {
                continue;
            }

            // Rows hold nine players each
            playersToRow.add(p);
            // indexOn counts from 0 to 8, so the ninth player closes the row and a new one starts.
            // For example, 20 players give rows of 9 and 9, plus a final row of 2 added after the
            // loop.
            if (indexOn == 8) {
                rtn.add(new PlayerHeadRow(playersToRow));
                playersToRow = new ArrayList<>();
                indexOn = 0;
            } else {
                indexOn++;
            }
        }

        // A partial last row is kept. When nobody qualifies, a single empty row is added, so
        // callers always get at least one row and one page.
        if (rtn.isEmpty() || !playersToRow.isEmpty()) {
            rtn.add(new PlayerHeadRow(playersToRow));
        }
        return rtn;
    }

    /**
     * Maps a 1-based column x (1 to 9) and row y to a slot index, clamped to 0..53. For example,
     * (1, 1) is 0, (9, 1) is 8, (1, 6) is 45 and (9, 6) is 53.
     */
    public static int XYToChestIndex(int x, int y) {
        int rtn = (y - 1) * 9 + x - 1;
        if (rtn > 53) {
            rtn = 53;
        }
        if (rtn < 0) {
            rtn = 0;
        }
        return rtn;

    }

    public static boolean isFreezeGUIInventory(Inventory inv) {
        // Only the player-list titles contain the figure dash. The main page title "FreezeGUI" has
        // none, so this returns false for it.
        return ChatColor.stripColor(inv.getTitle()).contains("\u2012");
    }

}
