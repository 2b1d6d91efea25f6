package app.chooser;

import java.io.File;

/**
 * Checks, when run, that a file chosen in Project > Open... can be a project of the workbench: a
 * readable, non-empty file named *.vpp.
 */
class FileValidator implements Runnable {

    private final File file;

    private boolean valid;

    FileValidator(File file) {
        this.file = file;
    }

    public void run() {
        valid = file != null && file.isFile() && file.canRead() && file.length() > 0
            && file.getName().toLowerCase().endsWith("." + ProjectContext.PROJECT_EXTENSION);
    }

    boolean isValid() {
        return valid;
    }
}
