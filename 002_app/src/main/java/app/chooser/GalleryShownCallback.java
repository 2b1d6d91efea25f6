/*
 * Handles the page's "galleryShown" call by recording whether the current step's gallery is open,
 * in the set shared with ProcessMapView, whose loadDiagram reads it to reopen the gallery.
 */
package app.chooser;

import app.browser.SyncJsCallback;

class GalleryShownCallback
    extends SyncJsCallback {
  final ProcessMapView view;

  GalleryShownCallback(ProcessMapView view) {
    this.view = view;
  }

  public String getName() {
    return "galleryShown";
  }

  @Override
  public Object execute(Object... arguments) {
    // The first argument must be a Boolean: true adds the current step id and false removes it.
    boolean shown = ((Boolean) arguments[0]).booleanValue();
    if (shown) {
      view.controller.galleryStepIds.add(view.controller.currentStepId);
    }
    else {
      view.controller.galleryStepIds.remove(view.controller.currentStepId);
    }
    return null;
  }
}
