package app.view;

/** The drawing a figure makes: the zoom it is drawn at. */
public final class PaintContext {
    private final double zoom;

    public PaintContext(double zoom) {
        this.zoom = zoom;
    }

    public double getZoom() {
        return zoom;
    }
}
