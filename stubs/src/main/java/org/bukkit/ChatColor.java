// Stands in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two colours here, while Bukkit's ChatColor defines every colour and format code.
     */
    GOLD('6'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
