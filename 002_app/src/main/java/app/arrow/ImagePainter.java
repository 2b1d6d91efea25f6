/*
 * Export renderer that takes its render context from the paper options and draws the image by
 * calling back ZoomPane.paintContent, which paints at unit zoom.
 */
package app.arrow;

import java.awt.Graphics2D;

import app.render.ImageRenderer;
import v.cjh.DiagramPaper;

class ImagePainter extends ImageRenderer
{
    final ZoomPane owner;

    ImagePainter (ZoomPane owner,
                  DiagramPaper options)
    {
        super (options.getRenderContext ());
        this.owner = owner;
    }
    
    @Override
    protected void paintImage (Graphics2D g, int w, int h)
    {
        owner.paintContent (g);
    }
}
