/*
 * Draws each BasicStroke list value as a horizontal sample line across a label cell. The label
 * text and colours come from the default renderer; any other value gives a blank cell.
 */
package app.renderers;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a line style (a BasicStroke) in a list or combo box as a sample line drawn in it. */
public class LineStyleRenderer extends DefaultListCellRenderer {
    private BasicStroke stroke;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        // A single space is passed instead of the value so the label keeps a text-line height and
        // the selection colours without showing the stroke's toString.
        super.getListCellRendererComponent(list, " ", index, selected, focused);
        stroke = value instanceof BasicStroke ? (BasicStroke) value : null;
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // At least 80 pixels wide, so that dash patterns stay visible in a narrow list.
        size.width = Math.max(size.width, 80);
        return size;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (stroke != null) {
            // The line is drawn on a copy of the graphics so the stroke set here never carries
            // into later painting. It is inset 4 pixels from each side at half height.
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setColor(getForeground());
                g2.setStroke(stroke);
                int y = getHeight() / 2;
                g2.drawLine(4, y, getWidth() - 4, y);
            } finally {
                g2.dispose();
            }
        }
    }
}
