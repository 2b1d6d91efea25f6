package app.ui;

import java.awt.Component;

import javax.swing.filechooser.FileFilter;

/**
 * What a file chooser is opened with: its parent, the path it starts at, the selection mode
 * (JFileChooser.FILES_ONLY ...), the filters and the dialog type (JFileChooser.OPEN_DIALOG or
 * SAVE_DIALOG).
 */
public class FileChooserOptions {

    public final Component parent;
    public final String path;
    public final int selectionMode;
    public final FileFilter[] filters;
    public final int dialogType;

    public FileChooserOptions(Component parent, String path, int selectionMode, FileFilter[] filters, int dialogType) {
        this.parent = parent;
        this.path = path;
        this.selectionMode = selectionMode;
        this.filters = filters;
        this.dialogType = dialogType;
    }
}
