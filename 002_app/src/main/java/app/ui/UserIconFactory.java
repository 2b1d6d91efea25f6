/*
 * Draws a white bold sans-serif text of the user's initials, centred on an antialiased filled
 * circle in a transparent size-by-size image. A null or blank user gives no icon.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** The icon of a user: the initials of the name on a disc of a colour the name picks. */
public final class UserIconFactory {

    private UserIconFactory() {
    }

    /** The user's icon of the size; null for no user. */
    public static Icon createIcon(String user, int size) {
        if (user == null || user.trim().isEmpty()) {
            return null;
        }
        StringBuilder initials = new StringBuilder();
        // Takes the first letter of only the first two words, split at runs of whitespace: "ada
        // king lovelace" gives "AL". Trimming first keeps the first word from being empty.
        for (String word : user.trim().split("\\s+")) {
            if (initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The hue is the hash's low eight bits over 255, so one name always gets one colour.
        g.setColor(Color.getHSBColor((user.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillOval(0, 0, size, size);
        g.setColor(Color.WHITE);
        // Half the icon's size, but never below 6 points: a 32-pixel icon gets a 16-point font.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(6, size / 2)));
        FontMetrics metrics = g.getFontMetrics();
        String text = initials.toString();
        g.drawString(text, (size - metrics.stringWidth(text)) / 2, (size - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        return new ImageIcon(image);
    }
}
