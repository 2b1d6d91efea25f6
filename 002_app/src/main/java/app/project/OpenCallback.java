package app.project;

import java.awt.Frame;

import app.box.Dialogs;
import app.i18n.Translator;

/** Tells the user that a project opened from an older file will be saved in the current format. */
public class OpenCallback implements Runnable {
    private final Project project;
    private final Frame parent;

    public OpenCallback(Project project, Frame parent) {
        this.project = project;
        this.parent = parent;
    }

    public void run() {
        Translator trans = Translator.getInstance();
        Dialogs.showInfo(parent, trans.translate("The project was written by an older version. It will be saved in the current format.") + "\n" + project.getName2());
    }
}
