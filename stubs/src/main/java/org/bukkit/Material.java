// Stand-in for the Bukkit API's Material: the materials the plug-in uses
package org.bukkit;

public enum Material {
    AIR, ARROW, EMERALD_BLOCK, EMPTY_MAP, GHAST_TEAR, GRASS, PACKED_ICE, SKULL_ITEM, STAINED_GLASS_PANE, STONE
}
