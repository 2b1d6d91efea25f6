/*
 * Shows a path item as an Outline component that strokes the item's path, scaled about the origin.
 * Each scale change resets the preferred size and lays the component out again.
 */
package app.ui.workitem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

import app.dashboard.PathItem;
import app.dashboard.ThumbnailSaver;

/** The view of a path item: its outline drawn in its colour, scaled. */
public class PathItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        Outline outline = new Outline((PathItem) getItem());
        outline.setScale(getScale());
        return new JComponent[] {outline};
    }

    static class Outline extends JComponent implements Scalable {
        private final PathItem item;
        private double scale = 1.0;

        Outline(PathItem item) {
            this.item = item;
            setOpaque(false);
        }

        @Override
        public void setScale(double scale) {
            this.scale = scale;
            Rectangle bounds = item.getPath().getBounds();
            // The size reaches from the origin to the far corner of the path's bounds, plus one
            // pixel. For example, bounds with x 10 and width 40 at scale 1.5 give ceil(75) + 1 =
            // 76.
            setPreferredSize(new Dimension((int) Math.ceil((bounds.x + bounds.width) * scale) + 1,
                    (int) Math.ceil((bounds.y + bounds.height) * scale) + 1));
            revalidate();
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Painting on a copy keeps the antialiasing hint and colour out of later painting, and
            // the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(item.getColor() != null ? item.getColor() : Color.black);
            // Because the shape is scaled and the graphics are not, the stroke keeps its width at
            // every scale.
            g2.draw(AffineTransform.getScaleInstance(scale, scale).createTransformedShape(item.getPath()));
            g2.dispose();
        }
    }
}
