package app.viewfile;

import java.io.File;

import app.view.ElementView;

/** Makes the view files of projects written out from a merge (app.view.ElementView). */
public final class ViewFileManager {
    private static final ViewFileManager INSTANCE = new ViewFileManager();

    private ViewFileManager() {
    }

    public static ViewFileManager getInstance() {
        return INSTANCE;
    }

    /** The view file of that name for the project of the base name, written when it is saved. */
    public ElementView createViewFile(String fileName, String projectName) {
        return new ElementView(new File(fileName), projectName);
    }
}
