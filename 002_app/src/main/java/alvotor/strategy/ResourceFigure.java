/*
 * Resource figure that is filled, unshadowed, 60 by 40 preferred and 20 by 20 minimum, and hands
 * its painting to a ResourceBorder that calls paintFigure after the border. paintFigure draws a
 * small tab, a rounded body to its left and three vertical lines inside the body. The tab and body
 * reuse one RoundRectangle2D, and paintDividers reads the geometry that paintBody left in it, so
 * the order tab, body, dividers must be kept.
 */
package alvotor.strategy;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

import app.render.BorderRenderer;
import app.priromex.DiagramEditor;
import app.stencils.MappingUtil;
import app.view.Bounds;
import app.view.Owner;

// Figure representing the Resource type, drawn together with its resource icon.
public class ResourceFigure extends MappingUtil {

    public ResourceFigure() {
        super("AlvoTorResource");    
        setFilled(true);
        setShadowed(false);    
        setPreferredSize(new Dimension(60, 40));
        setMinimumSize(new Dimension(20, 20));
        setRenderer(createBorder());
    }

    private BorderRenderer createBorder() {
        return new ResourceBorder(this);
    }

    private final RoundRectangle2D body = new RoundRectangle2D.Float();
    private final Line2D divider = new Line2D.Float();
    private static final float TOP_INSET = 4.0F;
    private static final float LEFT_INSET = 4.0F;
    private static final float TAB_WIDTH = 12.8F;
    private static final float TAB_HEIGHT = 8.9F;
    private static final float CORNER_INSET = 2.0F;
    private static final float BAR_INSET = 4.0F;
    private static final float BORDER_INSET = 2.0F;
    private static final float STROKE_WIDTH = 1.0F;
    private static final float BAR_GAP = 3.0F;
    private static final float CORNER_SIZE = 2.0F;
    private static final float BAR_SPACING = 2.5F;

    void paintFigure(Graphics2D g, Bounds b) {

        paintTab(g, b);

        paintBody(g, b);

        paintDividers(g);

    }

    private void paintDividers(Graphics2D g) {
        // With width 60, the three lines fall at x 44.2, 46.7 and 49.2, each running from y 6 to
        // 10.9, two units inside the body's top and bottom.
        double x = body.getX() + BAR_GAP;
        double y1 = body.getY() + BORDER_INSET;
        double y2 = body.getMaxY() - BORDER_INSET;
        for (int i = 0; i < 3; i++) {
            divider.setLine(x, y1, x, y2);
            g.draw(divider);
            x += BAR_SPACING;
        }
    }

    private void paintBody(Graphics2D g, Bounds b) {
        // With width 60, the body spans x 41.2 to 54 and y 4 to 12.9, because its left edge is w -
        // 4 - 2 - 12.8.
        body.setRoundRect(
            b.getWidth() - BAR_INSET - CORNER_INSET - TAB_WIDTH,
            TOP_INSET, 
            TAB_WIDTH, 
            TAB_HEIGHT, 
            CORNER_INSET, 
            CORNER_INSET
        );

        g.draw(body);
    }

    private void paintTab(Graphics2D g, Bounds b) {
        // The tab is 2 wide and 4 tall at x = w - 6, so it touches the body's right edge; its top
        // at 4 + (8.9 - 4) / 2 = 6.45 centres it on the body's height.
        body.setRoundRect(
            b.getWidth() - BAR_INSET - CORNER_INSET, 
            TOP_INSET + (TAB_HEIGHT - BAR_INSET) / 2.0F, 
            CORNER_INSET, 
            BAR_INSET, 
            STROKE_WIDTH, 
            STROKE_WIDTH
        );
        g.draw(body);
    }

    //Creates an instance of an edit part for editing the resource
    @Override
    public Bounds createEditPart(Owner o) {
        return new ResourceEditPart((DiagramEditor)o, this);
    }

    
}
