package app.diagram;

import java.awt.Color;

/**
 * What an exported image of a diagram holds: the diagram's content size at natural scale, the
 * scale it is drawn at and the background (null for a transparent image).
 */
public class ImageExportSettings {
    private final int width;
    private final int height;
    private final double scale;
    private final Color background;

    public ImageExportSettings(int width, int height, double scale, Color background) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getScale() {
        return scale;
    }

    public Color getBackground() {
        return background;
    }
}
