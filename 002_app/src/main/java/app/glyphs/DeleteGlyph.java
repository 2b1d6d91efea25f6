package app.glyphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/** The mark of an element a revision report lists as removed: a red cross. */
public class DeleteGlyph extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setStroke(new BasicStroke(3f));
        g.setColor(new Color(0xc8322d));
        g.drawLine(4, 4, 14, 14);
        g.drawLine(14, 4, 4, 14);
    }
}
