/*
 * Wraps an import in a revision-service update: onStart begins the update and onFinish ends it,
 * both on the shared revision service instance.
 */
package app.chooser;

import app.revision.RevisionServiceLocator;
import v.importer.ImportOptions;

class ImportCallbackAdapter
    implements ImportOptions {
  final ImportActivityCallback owner;

  ImportCallbackAdapter(ImportActivityCallback owner) {
    this.owner = owner;
  }

  public void onStart() {
    RevisionServiceLocator.getInstance().beginUpdate();
  }

  public void onFinish() {
    RevisionServiceLocator.getInstance().endUpdate();
  }

}
