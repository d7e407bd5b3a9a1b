// Stand-in of Bukkit's ChatColor, not the real API: only the colour code translation.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	// turns the given character, before a colour or format code, into the section sign
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
				.matcher(textToTranslate).replaceAll(code -> "\u00a7" + code.group(1).toLowerCase());
	}
}
