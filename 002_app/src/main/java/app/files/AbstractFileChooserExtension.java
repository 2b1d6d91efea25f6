package app.files;

import java.awt.Component;

import javax.swing.filechooser.FileFilter;

import app.ui.FileChooserOptions;

/**
 * The file chooser options under the name the work item export names them.
 */
public class AbstractFileChooserExtension extends FileChooserOptions {

    public AbstractFileChooserExtension(Component parent, String path, int selectionMode, FileFilter[] filters,
            int dialogType) {
        super(parent, path, selectionMode, filters, dialogType);
    }
}
