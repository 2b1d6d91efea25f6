package app.chooser;

import v.importer.ImportOptions;

/**
 * The run of the ELSATRA process into a project (ElementLoader.findHandle): the workbench is busy
 * while it runs, and shows the project's process maps after it.
 */
class PrimaryChooserCallback implements ImportOptions {

    private final ElementLoader loader;

    PrimaryChooserCallback(ElementLoader loader) {
        this.loader = loader;
    }

    public void onStart() {
        loader.startSession();
    }

    public void onFinish() {
        loader.resetState();
        loader.endSession();
    }
}
