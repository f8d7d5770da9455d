package me.pridatec.emojimotd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiddenStringUtils {

    // Colour codes around the hidden text: a run that ordinary coloured text does not hold
    private static final String MARKER = "\u00A7r\u00A7k\u00A7r";
    private static final Pattern HIDDEN = Pattern.compile(MARKER + "((?:\u00A7[0-9a-f])*)" + MARKER);

    // Each character becomes four hex digits, each written as a colour code, so the player sees nothing
    public static String encodeString(String text) {
        StringBuilder hidden = new StringBuilder(MARKER);
        for (char c : text.toCharArray()) {
            for (char digit : String.format("%04x", (int) c).toCharArray()) {
                hidden.append('\u00A7').append(digit);
            }
        }
        return hidden.append(MARKER).toString();
    }

    public static boolean hasHiddenString(String text) {
        return HIDDEN.matcher(text).find();
    }

    public static String extractHiddenString(String encoded) {
        Matcher matcher = HIDDEN.matcher(encoded);
        matcher.find();
        String hex = matcher.group(1).replace("\u00A7", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 4) {
            text.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
        }
        return text.toString();
    }
}
