package app.diagram;

import app.id.ElementId;

/**
 * How a diagram's window is opened (app.chooser.ElementLoader): fully loaded, or positioned on an
 * element and presented from a breadcrumb or a navigation label; the window keeps them.
 */
public class LoadOptions {

    private boolean fullLoad;

    private ElementId elementId;

    private Presentable presentable;

    public boolean isFullLoad() {
        return fullLoad;
    }

    public void setFullLoad(boolean fullLoad) {
        this.fullLoad = fullLoad;
    }

    public void setElementId(ElementId elementId) {
        this.elementId = elementId;
    }

    public void setPresentable(Presentable presentable) {
        this.presentable = presentable;
    }

    /** The element a window's options position it on; null for none. */
    public static ElementId readElementId(LoadOptions options) {
        return options != null ? options.elementId : null;
    }

    /** How a window's options present it; null for none. */
    public static Presentable readPresentable(LoadOptions options) {
        return options != null ? options.presentable : null;
    }
}
