package me.pridatec.emojimotd;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

public class theAction {

    // Shows the text in the player's action bar; json says whether it is a JSON chat component or legacy text
    public static void sendAction(Player player, String text, boolean json) {
        BaseComponent[] message = json ? ComponentSerializer.parse(text) : TextComponent.fromLegacyText(text);
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, message);
    }
}
