/*
 * Runnable that, when run, has the settings panel fill itself from the stored collection with the
 * stored callback, so callers can queue that work for later.
 */
package app.crm;

import java.util.Collection;

class DeferredSelectionTask implements Runnable {

    final Collection items;
    final Suppressor callback;
    final MatrixSettingsPanel owner;

    DeferredSelectionTask(MatrixSettingsPanel panel, Collection elements, Suppressor selectionCallback) {
        owner = panel;
        items = elements;
        callback = selectionCallback;
    }


    // Runnable Section
    public void run() {
        owner.populateFromCollection(items, callback);
    }
}
// END: DeferredSelectionTask
