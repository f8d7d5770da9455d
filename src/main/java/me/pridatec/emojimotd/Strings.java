/*
 * Holds the plug-in's configurable messages: loadConfig, which must run first, copies each
 * constant's text from the config, keyed by its exact name, and getColorValue turns & codes into §
 * codes.
 */
package me.pridatec.emojimotd;

import net.md_5.bungee.api.ChatColor;

public enum Strings {
    YOU_ARE_FROZEN,
    YOU_ARE_NOW_UNFROZEN,
    ALL_PLAYERS_FROZEN,
    ALL_PLAYERS_UNFROZEN,
    PLAYER_ALREADY_FROZEN,
    CANT_FREEZE_THAT_PLAYER,
    PLAYER_ALREADY_UNFROZEN;

    private String value;

    // Reads each message from config.yml, under the constant's name
    public static void loadConfig() {
        for (Strings string : values()) {
            string.value = Plugin.gi().getConfig().getString(string.name());
        }
    }

    public String getColorValue() {
        return ChatColor.translateAlternateColorCodes('&', value);
    }
}
