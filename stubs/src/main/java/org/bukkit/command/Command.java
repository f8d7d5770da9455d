// Stand-in for the Bukkit API's Command: the command that the stand-in server hands to onCommand
package org.bukkit.command;

public class Command {
}
