package app.text;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * A borderless one-line text field drawn at a scale: its font is the font it is given, enlarged
 * by the scale, so the text it edits looks as it does on the scaled view under it.
 */
public abstract class ScaledTextField extends JTextField implements app.editing.ZoomableEditor {
    private Font baseFont;
    private double scale = 1D;

    protected ScaledTextField() {
        setBorder(BorderFactory.createEmptyBorder());
        applyFont();
    }

    public abstract double getScale();

    public void setScale(double scale) {
        this.scale = scale;
        applyFont();
    }

    /** The view it edits was zoomed: the text is drawn at the new zoom. */
    public void setZoomRatio(double ratio) {
        setScale(ratio);
    }

    @Override
    public void setFont(Font font) {
        baseFont = font;
        applyFont();
    }

    private void applyFont() {
        if (baseFont != null) {
            super.setFont(baseFont.deriveFont((float) (baseFont.getSize2D() * scale)));
        }
    }
}
