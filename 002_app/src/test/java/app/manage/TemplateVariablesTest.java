/*
 * Runs the template variables flow end to end against the fixture's team server. The workbench
 * logs in with a project key, and a use case is committed three times, renamed once along the way.
 * Two template XMLs and a project variable are then written. The Template Variables dialog is
 * checked for its rows, a revision scope is set through the revision cell and the scope dialog's
 * layout is measured. That choice then drives document generation before and after a save and
 * reopen.
 */
package app.manage;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.design.DesignContext;
import app.diagram.ModelGrid;
import app.project.Project;
import app.settings.Variable;
import app.startup.Workbench;
import app.sync.login.TeamServerFixture;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * Teamwork > Template Variables...: the variables the workspace's template XMLs name, with the
 * project's own obsolete ones marked, and a variable's revision diff scope chosen from its
 * revision cell once the project (checked out from the team server) is committed three times; a
 * RevisionDiff template of that variable then lists what changed.
 */
class TemplateVariablesTest extends TeamServerFixture {

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        return app.chooser.OnEdt.shown(found::get);
    }

    /**
     * Matches the exact title among showing JDialogs; a null result is what the wait for the scope
     * dialog to close relies on.
     */
    private static JDialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    @Test
    void templateVariablesAreListedAndTheirRevisionScopeChosen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The Login button is found in the desktop's selected internal frame, not in the menu bar.
        JButton login = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), JButton.class, "Login"));
        SwingUtilities.invokeLater(login::doClick);
        JDialog asked = waitFor(() -> shownDialog());
        // Setting the input and the OK value on the option pane directly answers the login prompt
        // without typing or pressing its buttons.
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked.getContentPane().getComponent(0);
            pane.setInputValue("LIB-1");
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        Project project = context.getProject();
        // Both online flags must be true before elements are created and the project is saved.
        waitFor(() -> project.isOnline() && project.isOnline2() ? Boolean.TRUE : null);
        ModelElement2 book = onEdt(() -> project.getProjectModel().createElement("UseCase", "Borrow Book"));
        assertTrue(onEdt(() -> context.saveProjectAs(dir.resolve("Library.vpp").toFile())));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(project, null, "UseCase"));
        onEdt(() -> {
            project.getDiagramSet().openDiagram(grid);
            return null;
        });
        // Three commits give revisions 1, 2 and 3: the first with Borrow Book, the second after
        // the rename to Borrow Item, the third after Return Book is added.
        commitFromGrid(book, "first");
        onEdt(() -> {
            book.setName("Borrow Item");
            return null;
        });
        commitFromGrid(book, "second");
        onEdt(() -> project.getProjectModel().createElement("UseCase", "Return Book"));
        commitFromGrid(book, "third");

        File templates = new File(context.getWorkspace().getDirectory(), "templates");
        new File(templates, "Element/VariablesTest").mkdirs();
        // An element template naming ${Release} makes Release a variable that the workspace
        // templates use.
        Files.writeString(new File(templates, "Element/VariablesTest/Report.xml").toPath(), "<ElementBaseInitiationBlock><Text>Release ${Release}</Text></ElementBaseInitiationBlock>");
        new File(templates, "Project/VPProject").mkdirs();
        // The RevisionDiff takes its scope from the Release variable; for each changed element it
        // writes the element's name, then the names of its changed properties.
        Files.writeString(new File(templates, "Project/VPProject/Changes.xml").toPath(), "<Template><RevisionDiff scope=\"Release\"><ForEach property=\"modelElements\">"
                + "<Text property=\"name\"/><ForEach property=\"properties\"><Text property=\"name\"/></ForEach></ForEach></RevisionDiff></Template>");
        DesignContext design = DesignContext.forProject(project);
        // Retired is declared on the project but named by no template, which makes it the
        // project's own obsolete variable.
        design.declare("Retired").setValue("1.0");

        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                for (Component c : context.getMainWindow().getJMenuBar().getMenu(m).getMenuComponents()) {
                    if ("Template Variables...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds Template Variables...");
        SwingUtilities.invokeLater(item::doClick);

        JDialog variables = waitFor(() -> dialog("Configure Local Variables"));
        assertNotNull(variables, "the variables dialog opens");
        JTable table = onEdt(() -> Components.find(variables.getContentPane(), JTable.class));
        List<String> names = onEdt(() -> {
            List<String> shown = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                shown.add(String.valueOf(table.getValueAt(r, 0)));
            }
            return shown;
        });
        // Retired comes first and Release second, so Release is row 1 for the double click that
        // follows.
        assertEquals(List.of("Retired", "Release"), names);

        // a double click on Release's revision cell opens the revision scope dialog
        SwingUtilities.invokeLater(() -> {
            // Column 3 is the revision cell; the event has a click count of 2, at a point two
            // pixels inside the cell's corner.
            Rectangle cell = table.getCellRect(1, 3, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        JDialog scope = waitFor(() -> dialog("Select Revision Difference Scope"));
        assertNotNull(scope, "the revision scope dialog opens for the variable");
        // Model/Package scope: the packages' tree and the chosen ones with Remove, side by side above OK
        onEdt(() -> {
            Components.find(scope.getContentPane(), javax.swing.JRadioButton.class, "Model/Package").doClick();
            return null;
        });
        // Remove and OK are converted into content pane coordinates so buttons in different
        // containers can be compared; validate first lays out the panel after the Model/Package
        // switch.
        assertTrue(onEdt(() -> {
            scope.validate();
            Rectangle remove = SwingUtilities.convertRectangle(Components.find(scope.getContentPane(), JButton.class, "Remove").getParent(),
                    Components.find(scope.getContentPane(), JButton.class, "Remove").getBounds(), scope.getContentPane());
            Rectangle ok = SwingUtilities.convertRectangle(Components.find(scope.getContentPane(), JButton.class, "OK").getParent(),
                    Components.find(scope.getContentPane(), JButton.class, "OK").getBounds(), scope.getContentPane());
            return remove.getMaxY() <= ok.y && scope.getContentPane().getBounds().contains(remove);
        }), "Remove lies above OK, inside the dialog");
        assertTrue(onEdt(() -> {
            Rectangle diagrams = Components.find(scope.getContentPane(), javax.swing.JRadioButton.class, "Diagrams").getBounds();
            Rectangle packages = Components.find(scope.getContentPane(), javax.swing.JRadioButton.class, "Model/Package").getBounds();
            // Same row, with at most 10 pixels from the right edge of Diagrams to the left edge of
            // Model/Package.
            return packages.y == diagrams.y && packages.x - diagrams.getMaxX() <= 10;
        }), "the three scope buttons sit together");
        onEdt(() -> {
            Components.find(scope.getContentPane(), javax.swing.JRadioButton.class, "Project").doClick();
            return null;
        });
        // From Rev. 1, before the rename, not the proposed revision 2 (to Current Rev. 3), picked in Select Revision...
        // (the project checked out as LIB-1, its repository's file Library)
        app.widget.HelpButton pick = onEdt(() -> Components.find(scope.getContentPane(), app.widget.HelpButton.class));
        SwingUtilities.invokeLater(pick::doClick);
        JDialog revisions = waitFor(() -> dialog("Select Revision..."));
        assertNotNull(revisions, "Select Revision... lists the revisions");
        onEdt(() -> {
            javax.swing.JList<?> list = Components.find(revisions.getContentPane(), javax.swing.JList.class);
            assertEquals(2, list.getModel().getSize(), "revisions 2 and 1");
            // Index 1 is revision 1, as the list holds the latest revision first.
            list.setSelectedIndex(1);
            Components.find(revisions.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        // The pick is written into the scope dialog's spinner.
        assertEquals(1, onEdt(() -> Components.find(scope.getContentPane(), javax.swing.JSpinner.class).getValue()));
        JButton apply = onEdt(() -> Components.find(scope.getContentPane(), JButton.class, "OK"));
        SwingUtilities.invokeLater(apply::doClick);
        assertNotNull(waitFor(() -> dialog("Select Revision Difference Scope") == null ? Boolean.TRUE : null), "the scope dialog closes");

        JButton ok = onEdt(() -> Components.find(variables.getContentPane(), JButton.class, "OK"));
        SwingUtilities.invokeLater(ok::doClick);
        waitFor(() -> variables.isShowing() ? null : Boolean.TRUE);
        List<String> kept = new ArrayList<>();
        // Release must remain among the project's variables after OK; they are read from the
        // design context, not from the table.
        for (Variable v : design.getVariables()) {
            kept.add(v.name);
        }
        assertTrue(kept.contains("Release"), kept.toString());

        // a RevisionDiff template of the variable lists what changed since the revision chosen, also what later commits saved
        File template = dir.resolve("Changes.docx").toFile();
        // A minimal docx: a zip holding only word/document.xml, whose one paragraph is the
        // placeholder for the Changes project template.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r>"
                    + "<w:t>${PROJECT, Changes}</w:t></w:r></w:p><w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
        String text = GenerateDocumentTest.generate(context, template, dir.resolve("changes.docx").toFile())[0];
        // Since revision 1 the use case was renamed, so the diff writes Borrow Item followed
        // directly by its changed property, shown as Name, with no separator between them.
        assertTrue(text.contains("Borrow ItemName"), "the renamed element and its changed property: " + text);

        // the choice is kept with the project: saved, opened again, the report still compares from it
        assertTrue(onEdt(() -> context.saveProject()));
        assertTrue(onEdt(() -> context.openProject(dir.resolve("Library.vpp").toFile())));
        // Generated again after Library.vpp is saved and reopened, so the expected text can only
        // come from the scope stored in the project file.
        text = GenerateDocumentTest.generate(context, template, dir.resolve("again.docx").toFile())[0];
        assertTrue(text.contains("Borrow ItemName"), "the revision chosen before the save: " + text);
    }
}
