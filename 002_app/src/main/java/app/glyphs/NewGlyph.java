package app.glyphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/** The mark of an element a revision report lists as new: a green plus. */
public class NewGlyph extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setStroke(new BasicStroke(3f));
        g.setColor(new Color(0x2e9a3c));
        g.drawLine(9, 3, 9, 15);
        g.drawLine(3, 9, 15, 9);
    }
}
