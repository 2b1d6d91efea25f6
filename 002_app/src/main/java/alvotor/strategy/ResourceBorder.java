/*
 * Border renderer that paints the inherited border first and then lets its ResourceFigure draw the
 * resource icon over it within the same bounds.
 */
package alvotor.strategy;

import java.awt.Graphics2D;

import app.render.BorderRenderer;
import app.view.Bounds;

class ResourceBorder extends BorderRenderer {

    final ResourceFigure owner;
    ResourceBorder(ResourceFigure owner){
        this.owner = owner;
    }

    @Override
    protected void paint(Graphics2D g, Bounds b) {
        super.paint(g, b);
        owner.paintFigure(g, b);
    }
        
}
