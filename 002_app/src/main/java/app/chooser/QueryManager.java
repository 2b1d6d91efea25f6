/*
 * Builds one row per diagram of the open project and writes them to a file picked in a save dialog
 * that opens in the workspace directory. runQuery picks the file and fixes its extension, rows
 * collects the cells, and write produces the chosen format. A failed write is logged and reported
 * to the user in an error dialog.
 */
package app.chooser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import app.box.Dialogs;
import app.diagram.Diagram;
import app.i18n.Translator;
import app.util.Logger2;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The workbench's diagram query (Project > Query Diagrams...): a row per diagram of the open project,
 * its name, type and number of shapes, written to a file the user chooses, as an Excel workbook or
 * as comma-separated text.
 */
class QueryManager {

    static final int FORMAT_EXCEL = 0;

    static final int FORMAT_CSV = 1;

    private static final String[] COLUMNS = {"Name", "Type", "Shapes"};

    private final ProjectContext context;

    QueryManager(ProjectContext context) {
        this.context = context;
    }

    /**
     * Any value other than FORMAT_EXCEL is named as CSV.
     */
    static String getFormatName(int format) {
        return format == FORMAT_EXCEL ? "Excel (.xls)" : "Comma-separated text (.csv)";
    }

    /** Runs the query and writes its rows in the format (nothing where the format is -1 or no file is chosen). */
    void runQuery(int format) {
        if (format < 0) {
            return;
        }
        JFileChooser chooser = new JFileChooser(context.getWorkspace().getDirectory());
        if (chooser.showSaveDialog(context.getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String extension = format == FORMAT_EXCEL ? ".xls" : ".csv";
        File file = chooser.getSelectedFile();
        // The check ignores case, so "report.XLS" is kept, "report" becomes "report.xls", and
        // "report.csv" chosen for Excel becomes "report.csv.xls".
        if (!file.getName().toLowerCase().endsWith(extension)) {
            file = new File(file.getParentFile(), file.getName() + extension);
        }
        // Catching Exception covers IOException, jxl's WriteException and runtime failures alike.
        try {
            write(rows(), file, format);
        } catch (Exception e) {
            Logger2.error(e);
            Dialogs.showError(context.getMainWindow(), Translator.getInstance().translate("Cannot write") + ": " + file.getPath());
        }
    }

    /** The project's diagrams, one row each: name, type, number of shapes. */
    List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        for (Diagram diagram : context.getProject().getDiagramSet().getDiagrams()) {
            rows.add(new String[] {diagram.getName(), diagram.getDiagramType(), String.valueOf(diagram.getChildren().length)});
        }
        return rows;
    }

    /**
     * Each row's cells are read by COLUMNS index, so every row must have at least three cells in
     * COLUMNS order, as rows() builds them.
     */
    static void write(List<String[]> rows, File file, int format) throws IOException, jxl.write.WriteException {
        if (format == FORMAT_EXCEL) {
            WritableWorkbook workbook = Workbook.createWorkbook(file);
            try {
                WritableSheet sheet = workbook.createSheet("Diagrams", 0);
                // Cells are filled column by column; the header takes sheet row 0, so data row r
                // goes to sheet row r + 1.
                for (int column = 0; column < COLUMNS.length; column++) {
                    sheet.addCell(new Label(column, 0, COLUMNS[column]));
                    for (int row = 0; row < rows.size(); row++) {
                        sheet.addCell(new Label(column, row + 1, rows.get(row)[column]));
                    }
                }
                workbook.write();
            } finally {
                workbook.close();
            }
            return;
        }
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println(String.join(",", COLUMNS));
            for (String[] row : rows) {
                StringBuilder line = new StringBuilder();
                for (String cell : row) {
                    if (line.length() > 0) {
                        line.append(',');
                    }
                    String value = cell == null ? "" : cell;
                    // (?s) lets the dots match line breaks, so a comma, quote, CR or LF anywhere
                    // makes the value quoted with inner quotes doubled: a"b,c becomes "a""b,c".
                    line.append(value.matches("(?s).*[,\"\\r\\n].*") ? '"' + value.replace("\"", "\"\"") + '"' : value);
                }
                out.println(line);
            }
        }
    }
}
