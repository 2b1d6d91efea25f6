package app.diagram;

import java.awt.Component;
import java.awt.Dimension;

/**
 * How a diagram is drawn into an image (DiagramHandler.renderImage): the diagram, the component
 * the image is for, the largest size it may take, and whether it is a preview thumbnail; mode 3
 * is the form artifact thumbnail.
 */
public class RenderSettings {
    public int mode;
    public boolean preview;
    public boolean thumbnail;
    public Dimension maxSize;
    public Diagram diagram;
    public Component component;
}
