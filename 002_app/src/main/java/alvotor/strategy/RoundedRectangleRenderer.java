/*
 * Renderer for StrategyFigure: filling, outlining and hit testing each build a fresh rounded
 * rectangle at the origin, sized to the bounds with a 22-unit corner arc, instead of using the
 * shape argument. Outlining then calls the owner's paintIcon, so the icon is drawn on top of the
 * border.
 */
package alvotor.strategy;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import app.view.Bounds;
import app.view.ShapeRenderer;

class RoundedRectangleRenderer extends ShapeRenderer {

    final StrategyFigure owner;
    RoundedRectangleRenderer(StrategyFigure owner){
        this.owner = owner;
    }

    @Override
    protected void fillShape(Object shape, Graphics2D g, Bounds b) {
        g.fill((Shape)createShape(b));
    }

    @Override
    protected boolean containsPoint(double x, double y, Bounds b, boolean strict) {
        // Points in the rounded-off corners count as outside, whatever the strict flag says.
        return ((Shape)createShape(b)).contains(x,y);    
    }

    @Override
    protected void drawShape(Object shape, Graphics2D g, Bounds b) {
        g.draw((Shape)createShape(b));
        owner.paintIcon(g,b);    
    }

    @Override
    protected Object createShape(Bounds b) {
        return new RoundRectangle2D.Float(
            0.0F, 
            0.0F, 
            b.getWidth(), 
            b.getHeight(),
            StrategyFigure.CORNER_RADIUS, 
            StrategyFigure.CORNER_RADIUS
        );
    }
}
