/*
 * Drives the workbench's Teamwork menu against a team server started, and signed in to, before
 * each test and stopped after it. click finds a menu item by component name and fires it off the
 * test thread, then showing looks through the showing dialogs for the control to read or press.
 * The numbering test swaps in one paragraph style and restores the catalog afterwards. The
 * synchronization test uploads a template twice and reads each run's outcome from the message
 * pane.
 */
package app.manage;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.license.LicenseCheck;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.style.ParagraphStyle;
import app.style.TableStyleCatalog;
import teamserver.TeamServer;

/**
 * Teamwork > Numbering... and Synchronization... of the workbench, for a team server member with
 * the management permission: a paragraph style of the templates numbered; the server's doc
 * templates brought into the workspace's templates folder.
 */
class TemplateManagementTest {

    private TeamServer server;
    private String base;
    private ProjectContext context;
    private File synced;

    @BeforeEach
    void start() throws Exception {
        // With 0 as the port argument, the base URL is built from getPort rather than from a fixed
        // number.
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        // The session comes from a locator singleton shared across tests, so it is signed in here
        // and signed in with null again in stop.
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(base));
        context = onEdt(() -> Workbench.start(new String[0]));
    }

    @AfterEach
    void stop() {
        if (synced != null) {
            synced.delete();
        }
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        // Disposes every window, the main workbench window included, so no dialog is left for the
        // next test's lookups.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Each caller's supplier returns null while its condition does not yet hold, so a non-null
     * result marks what it waited for.
     */
    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        return app.chooser.OnEdt.shown(found::get);
    }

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

    /**
     * Matches items by component name, not by label text, among the direct components of every
     * menu in the main window's menu bar.
     */
    private void click(String name) throws Exception {
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                for (Component c : context.getMainWindow().getJMenuBar().getMenu(m).getMenuComponents()) {
                    if (name.equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds " + name);
        // The click is posted with invokeLater rather than run through onEdt, so a modal dialog
        // the item opens does not hold the test thread until it closes.
        SwingUtilities.invokeLater(item::doClick);
    }

    @Test
    void numbersAParagraphStyleOfTheTemplates() throws Exception {
        TableStyleCatalog catalog = LicenseCheck.getStyleCatalog(context.getProject());
        // The catalog's paragraphs are kept so the finally block can put them back after they are
        // replaced by the single ReportHeading style.
        ParagraphStyle[] before = catalog.paragraphs();
        ParagraphStyle style = new ParagraphStyle("ReportHeading", "Report Heading", "Arial", 16, 0, null, null);
        catalog.replaceStyles(new ParagraphStyle[] {style}, catalog.all(), catalog);
        try {
            click("Numbering...");
            JTable table = waitFor(() -> showing(JTable.class, null));
            assertNotNull(table, "the numbering of the templates shows");
            // One row, since the catalog now holds only ReportHeading; column 0 shows its display
            // name and column 2 its flag, false at first.
            assertEquals(1, table.getRowCount());
            assertEquals("Report Heading", table.getValueAt(0, 0));
            assertEquals(Boolean.FALSE, table.getValueAt(0, 2));
            onEdt(() -> {
                table.setValueAt(Boolean.TRUE, 0, 2);
                return null;
            });
            JButton ok = showing(JButton.class, "OK");
            SwingUtilities.invokeLater(ok::doClick);
            // Waits until checking column 2 and pressing OK has set the style object's own flag to
            // true.
            waitFor(() -> Boolean.TRUE.equals(style.getFlag()) ? style : null);
            assertEquals(Boolean.TRUE, style.getFlag());
        } finally {
            catalog.replaceStyles(before, catalog.all(), catalog);
        }
    }

    private void post(String name, byte[] document) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/doc-templates?name=" + name).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("X-VP-Session-Token", RevisionServiceLocator.getInstance().getSession().getSessionToken());
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(document);
        }
        assertEquals(200, http.getResponseCode());
    }

    private String synchronize() throws Exception {
        click("Synchronization...");
        JOptionPane message = waitFor(() -> showing(JOptionPane.class, null));
        assertNotNull(message, "the synchronization tells what it did");
        // The message is read before the pane's window is disposed, so the next synchronize call
        // cannot find this pane again.
        String text = String.valueOf(message.getMessage());
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(message).dispose();
            return null;
        });
        return text;
    }

    @Test
    void bringsTheLatestDocTemplatesIntoTheWorkspace() throws Exception {
        // Two uploads under one name, bytes 1 then 2; the synchronized file must hold 2, the later
        // one.
        post("SyncTestReport", new byte[] {1});
        post("SyncTestReport", new byte[] {2});
        synced = new File(context.getWorkspace().getDirectory(), "templates/SyncTestReport.docx");
        // Deleted first so that a file left from an earlier run cannot turn the first
        // synchronization into a no-op.
        synced.delete();

        assertEquals("Doc templates synchronized: SyncTestReport", synchronize());
        assertArrayEquals(new byte[] {2}, Files.readAllBytes(synced.toPath()));
        // A second run, with nothing new on the server, reports up to date instead of listing the
        // template again.
        assertEquals("The doc templates are up to date.", synchronize());
    }
}
