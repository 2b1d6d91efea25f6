/*
 * Drives the workbench's style manager end to end against a TeamServer started for each test.
 * start records the catalog's paragraph and table styles, and stop puts them back, signs the
 * session out, stops the server and disposes every window, so each test begins signed out with the
 * same styles. The import test signs in and opens the manager from the menu. It writes a one-entry
 * .docx zip and imports it through the file chooser and the import dialog. It then checks the
 * catalog, the numbering table and the numbered toggle. The refusal test never signs in and
 * expects a message dialog in place of the panel.
 */
package app.styles.importer;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.license.LicenseCheck;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.style.ParagraphStyle;
import app.style.TableStyle;
import app.style.TableStyleCatalog;
import teamserver.TeamServer;

/**
 * Teamwork > Styles... of the workbench (a team server member with the management permission):
 * the styles of the templates, a Word document's styles imported into them (then offered to the
 * data tables), a paragraph style numbered; a user not signed in to the team server is refused.
 */
class StyleManagerTest {

    /**
     * A minimal styles part with one paragraph style at outline level 0 and one table style. The
     * import test counts on exactly these two being added (handles grows by 2) and on level 0
     * being listed as "1" in the numbering table.
     */
    private static final String STYLES = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
            + "<w:styles xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
            + "<w:style w:type=\"paragraph\" w:styleId=\"ReportHeading\"><w:name w:val=\"Report Heading\"/>"
            + "<w:pPr><w:outlineLvl w:val=\"0\"/></w:pPr><w:rPr><w:rFonts w:ascii=\"Arial\"/><w:sz w:val=\"32\"/></w:rPr></w:style>"
            + "<w:style w:type=\"table\" w:styleId=\"ReportGrid\"><w:name w:val=\"Report Grid\"/><w:tblPr><w:tblBorders>"
            + "<w:top w:val=\"single\" w:sz=\"4\" w:color=\"000000\"/></w:tblBorders></w:tblPr></w:style>"
            + "</w:styles>";

    /**
     * JUnit makes a fresh directory for each test, and wordDocument writes its zip here.
     */
    @TempDir
    File temp;

    private TeamServer server;
    private ProjectContext context;
    private TableStyleCatalog catalog;
    private ParagraphStyle[] paragraphs;
    private TableStyle[] tables;

    @BeforeEach
    void start() throws Exception {
        // The server is created with port 0 and its actual port is read back with getPort wherever
        // a URL to it is built.
        server = new TeamServer(0);
        server.start();
        // The catalog is taken with a null project. The import test later asks again with the
        // workbench's project and expects the imported table style there too.
        catalog = LicenseCheck.getStyleCatalog(null);
        paragraphs = catalog.paragraphs();
        tables = catalog.all();
    }

    @AfterEach
    void stop() {
        // Restores the styles recorded in start, so the import test's check that ReportGrid is
        // absent holds whichever test ran before it.
        catalog.replaceStyles(paragraphs, tables, catalog);
        // Signing in with null leaves the session signed out, which the refusal test depends on.
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        // Every window is disposed, so showing in the next test cannot find a dialog left over
        // from this one.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Hands the lookup to OnEdt.shown. Callers treat a null result as nothing found and assert on
     * it.
     */
    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        return app.chooser.OnEdt.shown(found::get);
    }

    /**
     * Only showing JDialogs are searched, never the main window, and the first dialog whose
     * content pane yields a match wins. The text argument is passed to Components.find unchanged,
     * null included.
     */
    private static <T> T showing(Class<T> type, String text) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                T found = Components.find(((JDialog) w).getContentPane(), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String name) throws Exception {
        // The menus are walked on the EDT because they are Swing components. Items are matched by
        // component name, not by their label.
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                JMenu menu = context.getMainWindow().getJMenuBar().getMenu(m);
                for (Component c : menu.getMenuComponents()) {
                    if (name.equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds " + name);
        // The click is queued rather than run in place, because the item may open a modal dialog
        // that would hold the caller until it closed.
        SwingUtilities.invokeLater(item::doClick);
    }

    private File wordDocument() throws Exception {
        // A .docx is a zip archive, and this one holds only word/styles.xml with the STYLES text
        // in UTF-8.
        File file = new File(temp, "report.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/styles.xml"));
            zip.write(STYLES.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    void importsAWordDocumentsStylesAndNumbersAParagraphStyle() throws Exception {
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn("http://127.0.0.1:" + server.getPort()));
        context = onEdt(() -> Workbench.start(new String[0]));
        click("Styles...");
        StylePanel panel = waitFor(() -> showing(StylePanel.class, null));
        assertNotNull(panel, "the style manager shows");
        // Taken before the import, so the test can expect exactly two more entries after it.
        int before = panel.handles.size();
        assertNull(catalog.find("ReportGrid"));

        File document = wordDocument();
        // Queued for the same reason as in click: the button opens a file chooser dialog.
        SwingUtilities.invokeLater(panel.importButton::doClick);
        JFileChooser chooser = waitFor(() -> showing(JFileChooser.class, null));
        assertNotNull(chooser, "Import... asks for the Word document");
        // Setting the file and approving it on the EDT plays the user's choice, and
        // approveSelection closes the chooser.
        onEdt(() -> {
            chooser.setSelectedFile(document);
            chooser.approveSelection();
            return null;
        });
        AbstractButton importButton = waitFor(() -> showing(AbstractButton.class, "Import"));
        assertNotNull(importButton, "the import dialog shows the new styles");
        SwingUtilities.invokeLater(importButton::doClick);
        // Polls until both imported styles are listed. The assertEquals after it reports the
        // actual count if the wait gave up.
        waitFor(() -> panel.handles.size() == before + 2 ? panel : null);
        assertEquals(before + 2, panel.handles.size());
        // the data tables are offered the imported table style
        assertEquals("Report Grid", LicenseCheck.getStyleCatalog(context.getProject()).find("ReportGrid").getName());
        // Numbering... shows the imported heading style's level (outline level 0: heading 1)
        click("Numbering...");
        javax.swing.JTable numbering = waitFor(() -> showing(javax.swing.JTable.class, null));
        assertNotNull(numbering, "the numbering of the templates shows");
        // Column 0 holds the style name and column 1 its level. The imported heading, at outline
        // level 0, must read "1".
        assertEquals("1", onEdt(() -> {
            for (int r = 0; r < numbering.getRowCount(); r++) {
                if ("Report Heading".equals(numbering.getValueAt(r, 0))) {
                    return numbering.getValueAt(r, 1);
                }
            }
            return null;
        }));
        // The numbering window is closed before the panel is used again.
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(numbering).dispose();
            return null;
        });

        // The heading is fetched by its styleId and compared by identity with each handle's style,
        // which selects its row in the list.
        ParagraphStyle heading = catalog.paragraphStyle("ReportHeading");
        onEdt(() -> {
            for (int i = 0; i < panel.handles.size(); i++) {
                if (panel.handles.get(i).getStyle() == heading) {
                    panel.listPanel.setSelectedIndex(i);
                }
            }
            // refreshView is called by hand after the selection is set. The numbered toggle must
            // then be enabled for the click to mean anything.
            panel.refreshView();
            assertTrue(panel.numbered.isEnabled());
            panel.numbered.doClick();
            return null;
        });
        // After the toggle is clicked, the style's flag must be Boolean.TRUE.
        assertEquals(Boolean.TRUE, heading.getFlag());
    }

    @Test
    void aUserNotSignedInToTheTeamServerIsRefused() throws Exception {
        // There is no signIn here, so the session stays signed out as stop leaves it, and
        // Styles... must refuse.
        context = onEdt(() -> Workbench.start(new String[0]));
        click("Styles...");
        JOptionPane refusal = waitFor(() -> showing(JOptionPane.class, null));
        assertNotNull(refusal);
        assertEquals("Management of styles is only available to VPository/VP Teamwork Server users.", refusal.getMessage());
        // With the refusal shown, no style panel may be open.
        assertNull(showing(StylePanel.class, null));
    }
}
