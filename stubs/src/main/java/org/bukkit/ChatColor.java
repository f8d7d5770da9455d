// Stand-in for the Bukkit API's ChatColor: the codes the plug-in uses, handed on to bungeecord-chat's ChatColor
package org.bukkit;

public enum ChatColor {
    AQUA, BOLD, DARK_GRAY, GOLD, GRAY, RED, YELLOW;

    @Override
    public String toString() {
        return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
    }

    public static String stripColor(String input) {
        return net.md_5.bungee.api.ChatColor.stripColor(input);
    }
}
