/*
 * Shows a Swing file chooser and returns the file the user approves, or null when the dialog is
 * cancelled or closed. Every public method calls choose; they differ only in dialog type, title
 * and whether replacing an existing file is confirmed. show and showSaveDialog read parent, path,
 * selection mode and filters from a FileChooserOptions. For a save dialog, withExtension adds the
 * extension before the overwrite check, so the check tests the file that will be returned.
 */
package app.dim;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;
import app.ui.FileChooserOptions;

/**
 * Asks the user for a file with a Swing file chooser, starting at a path (a folder, or a file
 * whose folder is shown and whose name is proposed). Answers the file chosen, or null when
 * cancelled. A save dialog adds the chosen filter's first extension where the name has none of
 * the filter's.
 */
public final class FileChooser {

    private FileChooser() {
    }

    public static File chooseFile(Component parent, String path, int selectionMode, FileFilter[] filters,
            int dialogType, String title) {
        return choose(parent, path, selectionMode, filters, dialogType, title, false);
    }

    public static File chooseFile(Component parent, String path, int selectionMode, FileFilter[] filters) {
        return choose(parent, path, selectionMode, filters, JFileChooser.OPEN_DIALOG, null, false);
    }

    public static File chooseOpenFile(Component parent, String path, int selectionMode, FileFilter[] filters) {
        return choose(parent, path, selectionMode, filters, JFileChooser.OPEN_DIALOG, null, false);
    }

    /** A save dialog; with confirmOverwrite, replacing an existing file is asked first. */
    public static File chooseSaveFile(Component parent, String path, int selectionMode, FileFilter[] filters,
            boolean confirmOverwrite) {
        return choose(parent, path, selectionMode, filters, JFileChooser.SAVE_DIALOG, null, confirmOverwrite);
    }

    public static File showOpenDialog(Component parent, String path, int selectionMode, FileFilter[] filters,
            int dialogType, String title) {
        return choose(parent, path, selectionMode, filters, dialogType, title, false);
    }

    public static File show(FileChooserOptions o) {
        // Passes no title and never confirms overwriting; the dialog type comes from the options.
        return choose(o.parent, o.path, o.selectionMode, o.filters, o.dialogType, null, false);
    }

    public static File showSaveDialog(FileChooserOptions o) {
        // Always a save dialog with overwrite confirmation, whatever dialog type the options hold.
        return choose(o.parent, o.path, o.selectionMode, o.filters, JFileChooser.SAVE_DIALOG, null, true);
    }

    static File choose(Component parent, String path, int selectionMode, FileFilter[] filters, int dialogType,
            String title, boolean confirmOverwrite) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(selectionMode);
        chooser.setDialogType(dialogType);
        if (title != null) {
            chooser.setDialogTitle(title);
        }
        // The first filter starts out selected; a null or empty array leaves the chooser's own
        // default filter.
        if (filters != null && filters.length > 0) {
            for (FileFilter f : filters) {
                chooser.addChoosableFileFilter(f);
            }
            chooser.setFileFilter(filters[0]);
        }
        if (path != null) {
            File start = new File(path);
            // A path that is not an existing directory, including a file not yet created, becomes
            // the selected file, so the chooser opens in its folder and proposes its name.
            if (start.isDirectory()) {
                chooser.setCurrentDirectory(start);
            } else {
                chooser.setSelectedFile(start);
            }
        }
        // Loops so that answering no to the replace question shows the dialog again instead of
        // returning.
        while (true) {
            // Any dialog type other than SAVE_DIALOG shows an open dialog.
            int rc = dialogType == JFileChooser.SAVE_DIALOG ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
            if (rc != JFileChooser.APPROVE_OPTION) {
                return null;
            }
            File file = chooser.getSelectedFile();
            if (dialogType == JFileChooser.SAVE_DIALOG) {
                file = withExtension(file, chooser.getFileFilter());
                // The existence check runs on the name with its extension added: choosing "model"
                // under a filter listing "xml" checks model.xml.
                if (confirmOverwrite && file.exists()
                        && JOptionPane.showConfirmDialog(parent,
                                Messages.format("{0} already exists.\nDo you want to replace it?", new String[] { file.getName() }),
                                Messages.get("Confirm"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    continue;
                }
            }
            return file;
        }
    }

    private static File withExtension(File file, FileFilter filter) {
        // Only an ExtensionFilter changes the name; any other filter, or none, returns the file as
        // chosen.
        if (filter instanceof app.util.FileFilters.ExtensionFilter) {
            String[] exts = ((app.util.FileFilters.ExtensionFilter) filter).extensions;
            // The name is lower-cased but the extensions are not, so "Report.XML" matches "xml"
            // and is kept, while an upper-case extension in the filter never matches.
            String name = file.getName().toLowerCase();
            for (String e : exts) {
                if (name.endsWith("." + e)) {
                    return file;
                }
            }
            // No match appends the first listed extension: "report" with xml and txt gives
            // report.xml. The filter must list at least one extension.
            return new File(file.getParentFile(), file.getName() + "." + exts[0]);
        }
        return file;
    }
}
