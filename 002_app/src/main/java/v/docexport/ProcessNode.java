package v.docexport;

import app.files.FileContext;

/**
 * An entry of the template list standing for one template file; refresh reads again whether the
 * file is there.
 */
class ProcessNode {

    final FileContext file;
    private boolean missing;

    ProcessNode(FileContext file) {
        this.file = file;
        refresh();
    }

    void refresh() {
        setMissing(!file.exists());
    }

    void setMissing(boolean missing) {
        this.missing = missing;
    }

    boolean isMissing() {
        return missing;
    }
}
