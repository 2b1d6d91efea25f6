/*
 * Turns colors into packed 0xRRGGBB integers. The input can be RGB components, "r,g,b" text, one
 * of a fixed set of color names, or six-digit hex text. parseColor tries the comma form first and
 * then falls back to parseColorName, which checks the name table before the hex forms. Both
 * parsers pack their result through toHex. parseColor gives null for null or empty text, and
 * parseColorName gives -1 for anything it cannot read.
 */
package app.diagram.template;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.util.Logger2;

public class ColorUtils {
    /**
     * Keys are lowercase, and parseColorName lowercases its input before the lookup, so "Red" and
     * "RED" find the same entry.
     */
    private static Map colorNames = new HashMap();

    static {
        colorNames.put("white", Color.white);
        colorNames.put("lightgray", Color.lightGray);
        colorNames.put("gray", Color.gray);
        colorNames.put("darkgray", Color.darkGray);
        colorNames.put("black", Color.black);
        colorNames.put("red", Color.red);
        colorNames.put("pink", Color.pink);
        colorNames.put("orange", Color.orange);
        colorNames.put("yellow", Color.yellow);
        colorNames.put("green", Color.green);
        colorNames.put("magenta", Color.magenta);
        colorNames.put("cyan", Color.cyan);
        colorNames.put("blue", Color.blue);
    }

    public static Integer toHex(Color color) {
        return toHex(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Pads each component to two hex digits and concatenates them before decoding, so 255, 8, 0
     * gives "ff"+"08"+"00" = 0xff0800 = 16713728. Components are expected in 0 to 255. A value of
     * 256 makes three digits and shifts the others, so 256, 0, 0 gives 0x1000000.
     */
    public static Integer toHex(int r, int g, int b) {
        String rs = Integer.toHexString(r);
        String gs = Integer.toHexString(g);
        String bs = Integer.toHexString(b);

        if (rs.length() == 1) {
            rs = "0" + rs;
        }

        if (gs.length() == 1) {
            gs = "0" + gs;
        }

        if (bs.length() == 1) {
            bs = "0" + bs;
        }

        return Integer.decode("0x" + rs + gs + bs);
    }

    public static Integer parseColor(String str) {
        if (str == null || str.length() == 0) {
            return null;
        } else {
            try {
                int[] rgb;
                StringTokenizer st = new StringTokenizer(str, ",");

                // Only text with exactly three comma-separated tokens is read as RGB, so "255, 0,
                // 10" becomes 0xff000a. Any other token count, or a token that is not an integer
                // (the empty catch swallows that exception), falls through to the name and hex
                // parsing below.
                rgb = new int[st.countTokens()];

                if (rgb.length == 3) {
                    for (int i = 0; i < rgb.length; i++) {
                        rgb[i] = Integer.parseInt(st.nextToken().trim());
                    }

                    return toHex(rgb[0], rgb[1], rgb[2]);
                }
            } catch (Exception e) {
            }

            // Unrecognized text comes back as Integer -1, not null, so callers get null only for
            // null or empty input.
            return new Integer(parseColorName(str));
        }
    }

    public static int parseColorName(String strColorName) {
        if (strColorName != null) {
            strColorName = strColorName.trim();

            final Color color = (Color) colorNames.get(strColorName.toLowerCase());

            if (color != null) {
                final Integer rgbColor = toHex(color.getRed(), color.getGreen(),
                        color.getBlue());

                if (rgbColor != null) {
                    return rgbColor.intValue();
                }
            }

            // Three shapes are accepted: "#rrggbb", lowercase "0x" followed by six digits, or any
            // six-character text. In each case the last six characters are parsed, so "#1a2B3c"
            // gives 0x1a2b3c. "0X112233" matches none of these shapes and is logged.
            if ((strColorName.startsWith("#") && (strColorName.length() == 7)) ||
                    (strColorName.startsWith("0x") &&
                    (strColorName.length() == 8)) ||
                    (strColorName.length() == 6)) {
                final String substring = strColorName.substring(strColorName.length() -
                        6);

                try {
                    final Integer color2 = toHex(Integer.parseInt(substring.substring(0,
                                    2), 16), Integer.parseInt(substring.substring(2,
                                    4), 16),
                            Integer.parseInt(substring.substring(4, 6), 16));

                    if (color2 != null) {
                        return color2.intValue();
                    }
                } catch (Exception e) {
                    // Text of an accepted length but with non-hex characters, such as "#12345g",
                    // is logged here, and the method then returns -1.
                    Logger2.logError("Unknown color format: " + strColorName +
                        ", " + substring);
                }
            } else {
                Logger2.logError("Unknown color format: " + strColorName);
            }
        }

        // Reached for null input, unknown names and unparseable hex text.
        return -1;
    }
}
