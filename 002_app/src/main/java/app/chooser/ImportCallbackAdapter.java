package app.chooser;

import app.moving.ImportListener;

/**
 * Brackets an activity import with the view's begin and end update calls.
 */
class ImportCallbackAdapter
    implements ImportListener {
  final ImportActivityCallback owner;

  ImportCallbackAdapter(ImportActivityCallback owner) {
    this.owner = owner;
  }

  public void onStart() {
    owner.view.controller.controller.getView().beginUpdate();
  }

  public void onFinish() {
    owner.view.controller.controller.getView().endUpdate();
  }

}
