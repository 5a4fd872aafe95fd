// Bukkit API stand-in: no registry here serves it.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), DARK_GRAY('8'), GREEN('a'), GOLD('6'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
