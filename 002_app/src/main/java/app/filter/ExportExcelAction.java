/*
 * Asks for a file in a save dialog, adds the .xls ending when it is missing, then has export fill
 * one sheet through the jxl library. Failures are logged and shown in an error dialog.
 */
package app.filter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import app.i18n.Translator;
import app.util.Logger2;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The grid tool bar's Export to Excel: writes the grid's columns (as shown) and rows into a
 * chosen .xls file, a header row of column names and a row per grid row.
 */
class ExportExcelAction extends AbstractAction {

    private final GridPanel owner;

    ExportExcelAction(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling or closing the dialog ends the action before any file is written.
        if (chooser.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The check ignores case: report.XLS is kept as it is, while report becomes report.xls in
        // the same folder.
        if (!file.getName().toLowerCase().endsWith(".xls")) {
            file = new File(file.getParentFile(), file.getName() + ".xls");
        }
        try {
            export(owner.getTable(), file, owner.getGrid().getName());
        } catch (Exception ex) {
            Logger2.error(ex);
            JOptionPane.showMessageDialog(owner, ex.getMessage(), Translator.getInstance().translate("Export to Excel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Row 0 holds the column headers and table row r goes to sheet row r + 1. JTable indexes are
     * view indexes, so the sheet follows the shown column and row order, and null cells become
     * empty text.
     */
    static void export(JTable table, File file, String sheetName) throws Exception {
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        try {
            WritableSheet sheet = workbook.createSheet(sheetName == null || sheetName.isEmpty() ? "Grid" : sheetName, 0);
            for (int column = 0; column < table.getColumnCount(); column++) {
                sheet.addCell(new Label(column, 0, table.getColumnName(column)));
                for (int row = 0; row < table.getRowCount(); row++) {
                    Object value = table.getValueAt(row, column);
                    sheet.addCell(new Label(column, row + 1, value == null ? "" : value.toString()));
                }
            }
            workbook.write();
        } finally {
            // Closing in finally releases the workbook even when adding a cell or writing fails;
            // the exception still reaches the caller.
            workbook.close();
        }
    }
}
