package app.pages;

import javax.swing.SwingUtilities;

import app.bridge.ViewModelResult;
import app.callbacks.AsyncCallback;
import app.workitem.transit.ModelElement2;

/** Loads the view model of elements through a handler; the callback (may be null) is told it on the event thread. */
public final class PageLoader {

    private PageLoader() {
    }

    public static ViewModelResult load(ModelElement2[] keys, ViewModelHandler handler, AsyncCallback<ViewModelResult> callback) {
        ViewModelResult result = handler.handle(keys);
        if (callback != null) {
            SwingUtilities.invokeLater(() -> callback.onResult(result));
        }
        return result;
    }
}
