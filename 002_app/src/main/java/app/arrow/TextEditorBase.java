package app.arrow;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The text field of an in-place name editor, drawn at the diagram's zoom: the font it is given is
 * grown by the zoom, as the label it covers is.
 */
public class TextEditorBase extends JTextField {
    private double zoom = 1.0;

    public void setZoom(double zoom) {
        this.zoom = zoom;
        revalidate();
        repaint();
    }

    /** The font set, scaled by the zoom (the plain font while constructing, before a zoom is set). */
    @Override
    public Font getFont() {
        Font font = super.getFont();
        return font == null || zoom <= 0 || zoom == 1.0 ? font : font.deriveFont((float) (font.getSize2D() * zoom));
    }

    /** An empty margin of the given width on every side. */
    public void setPadding(int padding) {
        setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
    }
}
