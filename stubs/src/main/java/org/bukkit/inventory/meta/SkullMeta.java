// Stand-in for the Bukkit API's SkullMeta: the meta of a head, with the player it shows
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
