/*
 * Supplies the Swing file-chooser filters of the program. Each factory method builds a new
 * ExtensionFilter from a message key and the extensions it accepts, and several methods return the
 * same kind of filter under another name.
 */
package app.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import app.i18n.Messages;

/**
 * The file filters of the program's file choosers, each accepting folders and files with its
 * extensions.
 */
public final class FileFilters {

    /** Accepts folders and files ending in one of the extensions, case aside. */
    public static final class ExtensionFilter extends FileFilter {
        /**
         * A message key rather than shown text: it is translated through Messages.get only when
         * getDescription is called.
         */
        final String description;
        public final String[] extensions;

        public ExtensionFilter(String description, String... extensions) {
            this.description = description;
            this.extensions = extensions;
        }

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }
            // Only the file name is lowercased, so matching ignores case only because every
            // extension given below is lowercase; "Report.DOCX" passes the "docx" filter.
            String name = f.getName().toLowerCase();
            for (String e : extensions) {
                if (name.endsWith("." + e)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getDescription() {
            // Example: key "Word Document" with extension "docx" shows as its translation followed
            // by " (*.docx)"; two extensions a and b give " (*.a, *.b)".
            return Messages.get(description) + " (*." + String.join(", *.", extensions) + ")";
        }
    }

    private FileFilters() {
    }

    /**
     * Every call returns a new filter object. dataFilter and processArchive both accept ".dat"
     * files but carry different descriptions.
     */
    public static FileFilter dataFilter() { return new ExtensionFilter("Data File", "dat"); }
    public static FileFilter getDatFilter() { return dataFilter(); }
    public static FileFilter processArchive() { return new ExtensionFilter("Process File", "dat"); }
    public static FileFilter deliverableFilter() { return new ExtensionFilter("Deliverable File", "docx"); }
    public static FileFilter docx() { return new ExtensionFilter("Word Document", "docx"); }
    public static FileFilter docxFilter() { return docx(); }
    public static FileFilter excelFilter() { return new ExtensionFilter("Excel Workbook", "xls"); }
    public static FileFilter xlsxFilter() { return new ExtensionFilter("Excel Workbook", "xlsx"); }
}
