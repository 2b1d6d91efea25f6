package app.chooser;

import v.importer.ImportOptions;

/** The run of the project management process into a project (ElementLoader.findSelectionHandle): the workbench is busy while it runs. */
class SecondaryChooserCallback implements ImportOptions {

    private final ElementLoader loader;

    SecondaryChooserCallback(ElementLoader loader) {
        this.loader = loader;
    }

    public void onStart() {
        loader.startSession();
    }

    public void onFinish() {
        loader.resetState();
    }
}
