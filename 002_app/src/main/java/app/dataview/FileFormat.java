/*
 * The two file formats an ExportTarget can carry: xlsx spreadsheets and docx documents.
 */
package app.dataview;

public enum FileFormat {
    xlsx,
    docx,
}
