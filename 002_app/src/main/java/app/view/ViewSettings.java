package app.view;

/**
 * The settings a dashboard's items are drawn with: the zoom (1.0 is the items' own size).
 */
public class ViewSettings {
    private final double scale;

    public ViewSettings(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }
}
