/*
 * Paints the hint in grey at the left inset, only over an empty, non-editable editor with a
 * non-empty hint, and then restores the graphics colour.
 */
package app.browser;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.text.JTextComponent;

/** Paints the hint text (the placeholder) over an inline editor that holds no text. */
public class ThumbnailTask {
    private static final Color HINT = Color.GRAY;

    public void paintOverlay(JTextComponent editor, Graphics g, String hint) {
        if (hint != null && hint.length() > 0 && editor.getText().isEmpty() && !editor.isEditable()) {
            Color c = g.getColor();
            g.setColor(HINT);
            g.setFont(editor.getFont());
            FontMetrics fm = g.getFontMetrics();
            Insets in = editor.getInsets();
            // Centres the text line in the inner height: height 30, insets 5 and 5, font height 14
            // and ascent 11 give baseline 5 + 3 + 11 = 19.
            int y = in.top + (editor.getHeight() - in.top - in.bottom - fm.getHeight()) / 2 + fm.getAscent();
            g.drawString(hint, in.left, y);
            g.setColor(c);
        }
    }
}
