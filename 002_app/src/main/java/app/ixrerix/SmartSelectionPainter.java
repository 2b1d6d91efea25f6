/*
 * Paints the smart selection rectangle. When the bounds are an image shape with an image, the
 * image is first scaled to fit and centered. A faint translucent fill and a dashed light-grey
 * border are then drawn over the whole area. Hit testing uses only the local width and height.
 */
package app.ixrerix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import app.view.Bounds;
import app.view.ShapePainter;

class SmartSelectionPainter extends ShapePainter {

    final SmartSelectionTool owner;

    SmartSelectionPainter(SmartSelectionTool _owner) {
        owner = _owner;
    }

    @Override
    protected boolean contains(double x, double y, Bounds bounds, boolean absolute) {
        // Inclusive on all four edges; the absolute flag is ignored, so x and y are taken as local
        // coordinates.
        return (x >= 0) && (x <= bounds.getWidth()) && (y >= 0) && (y <= bounds.getHeight());
    }

    @Override
    protected void paintShape(Graphics2D g, Bounds bounds) {

        double bw = bounds.getLogicalWidth();
        double bh = bounds.getLogicalHeight();

        if (bounds instanceof ImageShape) {
            // image
            ImageShape baseShape = (ImageShape)bounds;
            BufferedImage content = baseShape.getImage();
            if (content != null) {

                double contentWidth = (double)content.getWidth(bounds);
                double contentHeight = (double)content.getHeight(bounds);

                double wpp = bw / contentWidth;
                double hpp = bh / contentHeight;

                // Example: a 400x100 image in 200x100 bounds gives ratio min(0.5, 1) = 0.5 and is
                // drawn 200x50 at (0, 25). A 50x20 image gives min(4, 5) = 4, which is capped to
                // 1, so it stays 50x20 at (75, 40) and is never enlarged.
                double ratio = Math.min(wpp, hpp);
                if (ratio > 1) {
                    ratio = 1;
                }

                double targetWidth = contentWidth * ratio;
                double targetHeight = contentHeight * ratio;

                double targetX = bw / 2 - targetWidth / 2;
                double targetY = bh / 2 - targetHeight / 2;

                // The previous interpolation hint is restored in finally. If none was set, the key
                // is removed so the bicubic hint does not carry over into later painting.
                Object interpolation = g.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
                try {

                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                    g.drawImage(content, (int)targetX, (int)targetY, (int)targetWidth, (int)targetHeight, bounds);

                } finally {

                    if (null != interpolation) {
                        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
                    }
                    else {
                        RenderingHints hints = g.getRenderingHints();
                        hints.remove(RenderingHints.KEY_INTERPOLATION);
                        g.setRenderingHints(hints);
                    }

                }

            }
        }

        // selection border

        g.setColor(new Color(0, 0, 0, 11));

        float sx = bounds.getLogicalX();
        float sy = bounds.getLogicalY();
        // Rounds outward so the box covers every pixel the fractional logical rectangle touches: x
        // = 10.5 and width 20 give ceil(30.5) - floor(10.5) = 21.
        int ow = (int)(Math.ceil(sx + bw) - Math.floor(sx));
        int oh = (int)(Math.ceil(sy + bh) - Math.floor(sy));

        // The fill is inset by one pixel on each side, while the 2-pixel dashed stroke (6 on, 6
        // off) is drawn on the full box.
        g.fillRect(1, 1, ow - 2, oh - 2);

        g.setColor(new Color(222, 222, 222));
        g.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 3, new float[]{6}, 0));
        g.drawRect(0, 0, ow, oh);

    }

}
