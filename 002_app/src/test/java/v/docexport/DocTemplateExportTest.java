/*
 * Starts a TeamServer in the same process on a free port, signs the revision session in to it and
 * uploads doc templates over its REST endpoint. It then opens the workbench's Doc Templates...
 * dialog and checks the table and the export. Dialogs and file choosers are found by polling the
 * showing windows through waitFor and showing. Buttons that open modal dialogs are clicked with
 * invokeLater, so the test thread stays free to wait. The server field is shared with stop(),
 * which signs out, stops the server and disposes every window.
 */
package v.docexport;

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

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import teamserver.TeamServer;

/**
 * Teamwork > Doc Templates... of the workbench against the team-server stand-in: the revisions of
 * the server's doc templates, last first, and the one selected exported to a file.
 */
class DocTemplateExportTest {

    @TempDir
    File temp;

    private TeamServer server;

    @AfterEach
    void stop() {
        // signIn(null) ends the session held by the locator's shared instance before the server is
        // stopped.
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        server.stop();
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Adapts a Supplier to OnEdt.shown, so the caller gets whatever the supplier returns once it
     * is non-null.
     */
    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        return app.chooser.OnEdt.shown(found::get);
    }

    /**
     * Returns the first match of the type inside the content pane of any showing JDialog, or null
     * when no dialog holds one.
     */
    private static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                T found = Components.find(((JDialog) w).getContentPane(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void post(String base, String token, String name, byte[] document) throws Exception {
        // The name goes into the query unencoded, so the names used here are plain words.
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/doc-templates?name=" + name).openConnection();
        http.setRequestMethod("POST");
        // The upload is made with the session token from the sign-in; any status other than 200
        // fails the test.
        http.setRequestProperty("X-VP-Session-Token", token);
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(document);
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    void exportsTheSelectedRevisionOfADocTemplate() throws Exception {
        // Port 0 lets the server take any free port, which getPort then reports.
        server = new TeamServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.getPort();
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(base));
        String token = RevisionServiceLocator.getInstance().getSession().getSessionToken();
        // Report gets two revisions, holding byte 1 and then byte 2; Letter gets one.
        post(base, token, "Report", new byte[] {1});
        post(base, token, "Report", new byte[] {2});
        post(base, token, "Letter", new byte[] {3});

        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                JMenu menu = context.getMainWindow().getJMenuBar().getMenu(m);
                for (Component c : menu.getMenuComponents()) {
                    if ("Doc Templates...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        // The click is posted to the event thread so the test thread can poll for the dialog it
        // opens.
        SwingUtilities.invokeLater(item::doClick);
        ExportTemplateDialog dialog = waitFor(() -> showing(ExportTemplateDialog.class));
        assertNotNull(dialog, "the export dialog lists the doc templates");
        JTable table = Components.find(dialog, JTable.class);
        // One row per upload: two Report revisions and one Letter.
        assertEquals(3, table.getRowCount());
        // Letter, uploaded last, is listed first: rows run from newest to oldest.
        assertEquals("Letter", table.getValueAt(0, 0));
        assertEquals("Report", table.getValueAt(1, 0));
        assertEquals("Report", table.getValueAt(2, 0));
        // Column 1 holds the user of each revision.
        assertEquals("admin", table.getValueAt(1, 1));

        // OK with nothing selected asks for a revision and leaves the dialog open
        SwingUtilities.invokeLater(() -> dialog.getPrimaryButton().doClick());
        // OK with no row selected must show this warning instead of a file chooser.
        JOptionPane warning = waitFor(() -> showing(JOptionPane.class));
        assertEquals("Please select a revision to export.", warning.getMessage());
        onEdt(() -> {
            // The warning is closed and row 2 is selected in one event-thread call; with newest
            // first, row 2 is Report's oldest revision, the one holding byte 1.
            SwingUtilities.getWindowAncestor(warning).dispose();
            table.setRowSelectionInterval(2, 2);
            return null;
        });
        // OK is clicked again, now with a row selected, so the export goes on to ask for a file.
        SwingUtilities.invokeLater(() -> dialog.getPrimaryButton().doClick());
        JFileChooser chooser = waitFor(() -> showing(JFileChooser.class));
        assertNotNull(chooser, "the export asks for a file");
        File target = new File(temp, "report.docx");
        onEdt(() -> {
            chooser.setSelectedFile(target);
            chooser.approveSelection();
            return null;
        });
        // Polls until the exported file exists.
        waitFor(() -> target.exists() ? target : null);
        // the first revision of Report, the row selected
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(target.toPath()));
    }
}
