package app.glyphs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import app.icons.ShapeIcon;

/** The mark of an element a revision report lists as changed: an orange pencil stroke. */
public class UpdateGlyph extends ShapeIcon {

    @Override
    protected void paintShape(Graphics2D g) {
        g.setStroke(new BasicStroke(3f));
        g.setColor(new Color(0xe08a1e));
        g.drawLine(4, 14, 14, 4);
        g.setStroke(new BasicStroke(1f));
        g.drawLine(2, 16, 5, 15);
    }
}
