package app.render;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * How a diagram is drawn into an image or on screen: with or without antialiased shapes and text
 * (the project's ProjectDiagramOptions_GraphicsAntialiasing and _TextAntialiasing).
 */
public class RenderContext {
    private final boolean graphicsAntialiasing;
    private final boolean textAntialiasing;

    public RenderContext(boolean graphicsAntialiasing, boolean textAntialiasing) {
        this.graphicsAntialiasing = graphicsAntialiasing;
        this.textAntialiasing = textAntialiasing;
    }

    /** Sets the graphics' rendering hints to these options. */
    public void apply(Graphics2D graphics) {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                graphicsAntialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                textAntialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }
}
