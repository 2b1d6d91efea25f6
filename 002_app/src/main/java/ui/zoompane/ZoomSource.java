package ui.zoompane;

/**
 * Supplies a view's zoom ratio: ZoomLabel reports it through getRatio, app.table.TableTools shows
 * the view's tables at it.
 */
public interface ZoomSource {
    double getZoom();
}
