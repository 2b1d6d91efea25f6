package app.priromex;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.diagram.ChildElement;
import app.view.Bounds;
import app.view.ShapePainter;
import app.view.ShapeRenderer;

/**
 * Draws a shape of a diagram editor in its plainest form: its rectangle, filled and outlined,
 * with the name of the model element it shows written in its middle (at its top when shapes lie
 * inside it; at the left, right or bottom where the shape's name alignment says so), in the shape's font at the editor's zoom; a selected shape has a second outline
 * inside its own.
 */
public class CaptionPainter extends ShapeRenderer implements ShapeDescriptor {

    private static final Color SELECTION_COLOR = new Color(51, 102, 204);

    /** Draws the shape's outline in place of the plain rectangle; null for the rectangle. */
    private final ShapePainter outline;

    public CaptionPainter() {
        this(null);
    }

    public CaptionPainter(ShapePainter outline) {
        this.outline = outline;
    }

    /**
     * The least size of the shape: its caption (the name the model element is shown under, in the shape's font, at
     * zoom 1) with 4 around it, and no less than 8 by 8.
     */
    @Override
    public java.awt.Dimension getMinimumSize(app.view.Owner owner, SelectedShape shape) {
        java.awt.Dimension size = new java.awt.Dimension(8, 8);
        String caption = shape.getModelElement() != null ? shape.getModelElement().getNickname() : null;
        boolean hidden = shape.getChildElement() != null && shape.getChildElement().isHideCaption();
        if (caption != null && !caption.isEmpty() && !hidden) {
            Font font = shape.getChildElement() != null ? shape.getChildElement().getFont() : shape.getFont();
            if (font != null) {
                FontMetrics metrics = shape.getFontMetrics(font);
                size.width = Math.max(size.width, metrics.stringWidth(caption) + 8);
                size.height = Math.max(size.height, metrics.getHeight() + 8);
            }
        }
        return size;
    }

    /** The rectangle, within the figure's own bounds so that all four sides show. */
    @Override
    protected Object createShape(Bounds b) {
        return new Rectangle2D.Double(0, 0, b.getWidth() - 1, b.getHeight() - 1);
    }

    @Override
    protected void paint(Graphics2D g, Bounds b) {
        // the outline in its diagram shape's line (width and dashes) at the zoom
        Graphics2D lined = (Graphics2D) g.create();
        try {
            if (b instanceof SelectedShape && ((SelectedShape) b).getChildElement() != null) {
                lined.setStroke(((SelectedShape) b).getChildElement().getLineStyle().getStroke(b.getZoom()));
            }
            if (outline != null) {
                outline.paintOutline(lined, b);
            } else {
                super.paint(lined, b);
            }
        } finally {
            lined.dispose();
        }
        if (!(b instanceof SelectedShape)) {
            return;
        }
        SelectedShape shape = (SelectedShape) b;
        if (shape.getEditor() != null && shape.getEditor().getSelection().contains(shape)) {
            g.setColor(SELECTION_COLOR);
            g.drawRect(1, 1, b.getWidth() - 3, b.getHeight() - 3);
        }
        if (shape.getChildElement() != null && shape.getChildElement().isChecked()) {
            // a checked shape: a check mark in its top left corner, at the zoom
            double z = b.getZoom();
            g.setColor(new java.awt.Color(0, 128, 0));
            g.drawPolyline(new int[] {(int) (4 * z), (int) (7 * z), (int) (13 * z)},
                    new int[] {(int) (9 * z), (int) (13 * z), (int) (4 * z)}, 3);
        }
        if (shape.getModelElement() == null || shape.getChildElement() != null && shape.getChildElement().isHideCaption()) {
            return;
        }
        String caption = shape.getModelElement().getNickname();
        if (caption == null || caption.isEmpty()) {
            return;
        }
        Font font = shape.getChildElement() != null ? shape.getChildElement().getFont() : g.getFont();
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setFont(font.deriveFont((float) (font.getSize2D() * shape.getZoom())));
            g2.setColor(b.getLineColor());
            g2.clipRect(0, 0, b.getWidth(), b.getHeight());
            FontMetrics metrics = g2.getFontMetrics();
            int alignment = shape.getChildElement() != null ? shape.getChildElement().getNameAlignment()
                    : ChildElement.NAME_ALIGN_NONE;
            int x = alignment == ChildElement.NAME_ALIGN_LEFT ? 4
                    : alignment == ChildElement.NAME_ALIGN_RIGHT ? b.getWidth() - 4 - metrics.stringWidth(caption)
                    : (b.getWidth() - metrics.stringWidth(caption)) / 2;
            boolean container = shape.getChildElement() != null && shape.getChildElement().getChildren().length > 0;
            int y = (alignment == ChildElement.NAME_ALIGN_BOTTOM ? b.getHeight() - 4 - metrics.getHeight()
                    : container ? 4 : (b.getHeight() - metrics.getHeight()) / 2) + metrics.getAscent();
            g2.drawString(caption, Math.max(2, x), y);
        } finally {
            g2.dispose();
        }
    }
}
