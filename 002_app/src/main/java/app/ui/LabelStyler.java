package app.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/** Gives a label its colour and font: the given size in points and style (Font.BOLD, Font.ITALIC). */
public final class LabelStyler {

    private LabelStyler() {
    }

    public static void apply(JComponent label, Color color, float size, int style) {
        label.setForeground(color);
        Font font = label.getFont();
        if (font != null) {
            label.setFont(font.deriveFont(style, size));
        }
    }
}
