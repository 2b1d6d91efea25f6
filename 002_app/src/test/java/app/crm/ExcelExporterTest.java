/*
 * Exports a relationship matrix with ExcelExporter and reads the .xls back with jxl, whose getCell
 * takes the column first and then the row. While each export runs, the Timer from answering polls
 * the open dialogs: it fills in the file chooser and then closes the first JOptionPane dialog. The
 * first two tests pass hand-built row and column proxies and a column-by-row cell array. The third
 * starts the workbench, adds a matrix diagram and presses the view's Export to Excel... button.
 * Every file goes into the test's temporary directory.
 */
package app.crm;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SimpleRelationshipModel;
import jxl.Sheet;
import jxl.Workbook;

/**
 * A relationship matrix exported to the .xls file the user chooses, read back with the served
 * reader: its settings above, the row and column elements' names, a cell's relationship with its
 * direction, and the columns past the sheet's 256th on a page sheet of their own; from the running
 * workbench, the matrix view's Export to Excel... writes what the view shows.
 */
class ExcelExporterTest {

    @TempDir
    Path dir;

    @Test
    void writesTheMatrixAndPagesWideOnes() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        MatrixDiagram matrix = (MatrixDiagram) project.getDiagramSet().createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Impact", false, false);
        matrix.setMatrixType((byte) 2);
        // Two rows against 300 columns, more than the 256 columns a sheet holds, so the export
        // must add a page sheet.
        MetaModelProxy[] rows = {
                model.createModelElement("BPTask", "Pack").getMetaModelProxy(),
                model.createModelElement("BPTask", "Ship").getMetaModelProxy() };
        MetaModelProxy[] cols = new MetaModelProxy[300];
        // Cells are indexed by column first, then by row, and all of them start empty.
        CellValue[][] colCells = new CellValue[cols.length][];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = model.createModelElement("EARole", "Role " + i).getMetaModelProxy();
            colCells[i] = new CellValue[] { null, null };
        }
        // The only relationship, between Ship (row 1) and Role 0 (column 0).
        colCells[0][1] = new CellValue(rows[1], cols[0], new CellLink(model.createModelElement("BPTask", "link")));
        File file = dir.resolve("impact.xls").toFile();

        // The timer is started before the export so it is already polling when the chooser shows.
        // It is stopped afterwards in case it has not stopped itself.
        Timer answer = answering(file);
        SwingUtilities.invokeAndWait(() -> new ExcelExporter().exportToExcel(null, matrix, null, colCells,
                new String[] { "EARole" }, cols, cols.length, new String[] { "BPTask" }, rows, rows.length, null));
        answer.stop();

        assertTrue(file.isFile());
        Workbook book = Workbook.getWorkbook(file);
        Sheet sheet = book.getSheet(0);
        // The settings sit above the table: the By: label and the matrix type's name in row 3, and
        // the Relationship: label in row 4.
        assertEquals("By:", sheet.getCell(0, 3).getContents());
        assertEquals(ElementNames.getMatrixTypeName((byte) 2), sheet.getCell(1, 3).getContents());
        assertEquals("Relationship:", sheet.getCell(0, 4).getContents());
        // Row 7 is the header: its column 0 starts with "(2) " and columns from 1 on hold the
        // column names. Rows 8 and 9 hold Pack and Ship.
        assertTrue(sheet.getCell(0, 7).getContents().startsWith("(2) "));
        assertEquals("Pack", sheet.getCell(0, 8).getContents());
        assertEquals("Ship", sheet.getCell(0, 9).getContents());
        assertEquals("Role 0", sheet.getCell(1, 7).getContents());
        // Pack and Role 0 have no relationship, so that cell is empty. Ship and Role 0 have one,
        // so that cell ends with " (>)".
        assertEquals("", sheet.getCell(1, 8).getContents());
        assertTrue(sheet.getCell(1, 9).getContents().endsWith(" (>)"));
        // The extra columns go to a second sheet named after the diagram plus " (Page 2)". It
        // repeats the row names in column 0, and its column 2 holds Role 255.
        assertEquals(2, book.getNumberOfSheets());
        Sheet page = book.getSheet(1);
        assertEquals("Impact (Page 2)", page.getName());
        assertEquals("Ship", page.getCell(0, 9).getContents());
        assertEquals("Role 255", page.getCell(2, 7).getContents());
        book.close();
    }

    /**
     * A name without the extension gets ".xls"; an existing file is replaced only on Yes to the
     * question (closing it keeps the file).
     */
    @Test
    void theExtensionIsAddedAndAnExistingFileIsKeptUnlessReplaced() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        MatrixDiagram matrix = (MatrixDiagram) project.getDiagramSet().createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Small", false, false);
        MetaModelProxy[] rows = { model.createModelElement("BPTask", "Pack").getMetaModelProxy() };
        MetaModelProxy[] cols = { model.createModelElement("EARole", "Clerk").getMetaModelProxy() };
        CellValue[][] colCells = { { null } };
        Runnable export = () -> new ExcelExporter().exportToExcel(null, matrix, null, colCells,
                new String[] { "EARole" }, cols, 1, new String[] { "BPTask" }, rows, 1, null);

        // The chosen name has no extension, so the file is written as report.xls.
        Timer answer = answering(dir.resolve("report").toFile());
        SwingUtilities.invokeAndWait(export);
        answer.stop();
        File written = dir.resolve("report.xls").toFile();
        assertTrue(written.isFile());

        // Three bytes overwrite the workbook. Exporting again to that name raises the replace
        // question, which the timer closes as a JOptionPane dialog, so the file keeps its 3 bytes.
        java.nio.file.Files.write(written.toPath(), new byte[] { 1, 2, 3 });
        answer = answering(written);
        SwingUtilities.invokeAndWait(export);
        answer.stop();
        assertEquals(3, written.length());
    }

    /** The job from the running workbench: a matrix diagram's window, Export to Excel..., the chosen file read back. */
    @Test
    void theMatrixViewExportsWhatItShows() throws Exception {
        // The workbench starts on the event thread, and finally disposes its main window whatever
        // the assertions do.
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        try {
            DiagramHolder diagrams = context.getProject().getDiagramSet();
            ModelRepository model = context.getProject().getRepository();
            onEdt(() -> {
                ModelElement2 login = model.createModelElement("UseCase", "Login");
                ModelElement2 clerk = model.createModelElement("Actor", "Clerk");
                // A flow from Clerk to Login gives the matrix its one relationship.
                SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
                flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, clerk);
                flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, login);
                MatrixDiagram m = (MatrixDiagram) diagrams.createDiagram(MatrixDiagram.DIAGRAM_TYPE_NAME, "Impact", false, false);
                m.setRowNames(new String[] { "UseCase" });
                m.setColumnNames(new String[] { "Actor" });
                m.setByType(Byte.valueOf((byte) 2));
                diagrams.addDiagram(m);
                return null;
            });
            // Adding the diagram is taken to open its window as the selected frame, and the
            // ElementNames view is looked up inside it.
            ElementNames view = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
            // The table fills after the window opens. This loop checks up to 100 times, 100 ms
            // apart (about ten seconds), until it has a row.
            for (int i = 0; i < 100 && onEdt(() -> view.getTable().getRowCount()) < 1; i++) {
                Thread.sleep(100);
            }
            File file = dir.resolve("view.xls").toFile();
            Timer answer = answering(file);
            onEdt(() -> {
                Components.find(view, JButton.class, "Export to Excel...").doClick();
                return null;
            });
            answer.stop();

            Workbook book = Workbook.getWorkbook(file);
            Sheet sheet = book.getSheet(0);
            assertEquals("Impact", sheet.getName());
            // The sheet shows Clerk as a row and Login as a column header. Their cell ends with "
            // (<)" for the Clerk-to-Login flow.
            assertEquals("Clerk", sheet.getCell(0, 8).getContents());
            assertEquals("Login", sheet.getCell(1, 7).getContents());
            assertTrue(sheet.getCell(1, 8).getContents().endsWith(" (<)"));
            book.close();
        } finally {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** Chooses the file in the file chooser that shows, then closes the message that follows. */
    private static Timer answering(File file) {
        // Every 100 ms on the event thread, it scans the showing dialogs. A dialog holding a
        // JFileChooser gets the file and is approved. A dialog holding a JOptionPane is disposed,
        // and the timer then stops itself.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = find(w, JFileChooser.class);
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (find(w, JOptionPane.class) != null) {
                    w.dispose();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        return answer;
    }

    /**
     * Depth-first search of the component tree that returns the first instance of type, or null
     * when there is none. A matching component is not searched inside.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
