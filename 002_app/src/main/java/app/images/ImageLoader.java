package app.images;

import java.awt.Dimension;
import java.awt.Image;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.diagram.RenderSettings;
import app.lock.ChangeLock;
import app.workitem.transit.ProfileResolver;

/** Draws the thumbnails of wireframes: the picture of the wireframe a lock's state shows. */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** The largest size a thumbnail is drawn at. */
    private static final Dimension MAX_SIZE = new Dimension(400, 300);

    private ImageLoader() {
    }

    public static ImageLoader instance() {
        return INSTANCE;
    }

    /** The thumbnail of the wireframe of the lock's state; null where it is gone or holds nothing. */
    public Image load(ChangeLock lock) {
        Catalog catalog = ProfileResolver.findCatalog(lock.getProfile());
        if (!(catalog instanceof Diagram)) {
            return null;
        }
        Diagram diagram = (Diagram) catalog;
        RenderSettings settings = new RenderSettings();
        settings.diagram = diagram;
        settings.thumbnail = true;
        settings.maxSize = MAX_SIZE;
        return diagram.getHandler().renderImage(settings);
    }
}
