// Stand-in for Bukkit's ChatColor: the colour-code translation only.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char alt, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }
}
