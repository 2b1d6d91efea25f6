package app.files;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Translator;

/**
 * The project files a file dialog offers: files named *.vpp, and the folders to move through
 * where the dialog is to show them.
 */
public class ProjectFileFilter extends FileFilter {

    public static final String EXTENSION = "vpp";

    private final boolean showFolders;

    public ProjectFileFilter(boolean showFolders) {
        this.showFolders = showFolders;
    }

    /** Whether the dialog (c) shows the file f, named n. */
    public boolean accept(Component c, File f, String n) {
        if (f.isDirectory()) {
            return showFolders;
        }
        return n != null && n.toLowerCase().endsWith("." + EXTENSION);
    }

    @Override
    public boolean accept(File f) {
        return accept(null, f, f.getName());
    }

    @Override
    public String getDescription() {
        return Translator.getInstance().translate("Project") + " (*." + EXTENSION + ")";
    }
}
