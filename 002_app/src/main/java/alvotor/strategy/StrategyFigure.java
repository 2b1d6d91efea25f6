package alvotor.strategy;

import java.awt.Dimension;
import java.awt.Graphics2D;

import app.stencils.MappingUtil;
import app.view.Bounds;
import app.view.ShapeRenderer;

//This abstract class creates a figure that inherits from the MappingUtil class.
//It initializes the figure and provides an abstract method for painting icon.
public abstract class StrategyFigure extends MappingUtil {

    protected StrategyFigure(String stencilName){
        super(stencilName);
        setShadowed(false);
        // Preferred size is 80×40 and minimum 20×20. The renderer draws the outline and then calls
        // paintIcon.
        setPreferredSize(new Dimension(80,40));
        setMinimumSize(new Dimension(20,20));
        setFilled(true);
        setRenderer(createBorder());
    }

    /**
     * Creates and returns the renderer for the strategy figure.
     * @return new rounded rectangle renderer for the strategy figure
     */
    private ShapeRenderer createBorder() {
        return new RoundedRectangleRenderer(this);
    }
    /**
     * Used as both the arc width and arc height of the outline by RoundedRectangleRenderer.
     */
    static final float CORNER_RADIUS = 22.0F;

    // Paints the icon of the figure with the given Graphics2D object
    protected abstract void paintIcon(Graphics2D g, Bounds figureBounds);
    
}
