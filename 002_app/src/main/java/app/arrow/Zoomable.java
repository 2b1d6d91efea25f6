package app.arrow;

/** A view drawn at a zoom. */
public interface Zoomable {
    double getZoom();
}
