package ui.zoompane;

/**
 * Supplies the zoom ratio that ZoomLabel reports through getRatio.
 */
public interface ZoomSource {
    double getZoom();
}
