/*
 * Drives the Template XMLs... dialog from start to finish and checks FileResolver on its own. The
 * UI tests start the workbench, click the menu item through clickMenu, and work the dialog through
 * its package-visible fields: toggle, category, list, scrollPane, searchField and clearButton. The
 * UseCase template of the Element category is edited and written under
 * TemplateXmlManager.getFolder. The written field records that file so close() can delete it and
 * its two parent folders, sign the session out and dispose every window. The resolver tests need
 * only files in the JUnit temp folder.
 */
package v.docexport;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.files.FileContext;
import app.files.FileResolver;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import teamserver.TeamServer;

/**
 * Teamwork > Template XMLs... of the workbench: the template XML of a model type edited and saved
 * in the workspace's templates folder, listed under "Templates only", and exported with OK; a
 * team-server user the server grants no management permission is refused.
 */
class TemplateXmlManagerTest {

    @TempDir
    File temp;

    /**
     * Set by the UI tests and read by clickMenu to reach the main window's menu bar.
     */
    private ProjectContext context;
    /**
     * Set before any assertion on the file, so cleanup still runs when a later assertion fails.
     */
    private File written;

    @AfterEach
    void close() {
        if (written != null) {
            // Deletes the file first, then its category folder, then the folder above it;
            // File.delete fails on a folder that is not empty, so folders with other content stay.
            written.delete();
            written.getParentFile().delete();
            written.getParentFile().getParentFile().delete();
        }
        // Signs the shared session out, since the refusal test leaves it signed in to a server
        // that has been stopped.
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        return app.chooser.OnEdt.shown(found::get);
    }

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

    /**
     * Finds the menu item by its component name, not its label, and clicks it through invokeLater
     * so the caller can wait for what it opens.
     */
    private void clickMenu() throws Exception {
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                JMenu menu = context.getMainWindow().getJMenuBar().getMenu(m);
                for (Component c : menu.getMenuComponents()) {
                    if ("Template XMLs...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds Template XMLs...");
        SwingUtilities.invokeLater(item::doClick);
    }

    @Test
    void editsSavesListsAndExportsATemplateXml() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        clickMenu();
        TemplateSelectionDialog dialog = waitFor(() -> showing(TemplateSelectionDialog.class));
        assertNotNull(dialog, "the template XML dialog shows");
        // The expected file is the templates folder plus category and type; it must not exist yet,
        // so the save can be seen creating it.
        written = new File(TemplateXmlManager.getFolder(context), "Element/UseCase.xml");
        assertFalse(written.exists());

        onEdt(() -> {
            // The toggle is turned off first so the list shows every type of the category, not
            // only the ones that already have a template.
            dialog.toggle.setSelected(false);
            dialog.category.setSelectedItem("Element");
            // Selects the list entry whose element is UseCase, using scrollPane as the list's
            // model through getSize and getElementAt.
            for (int i = 0; i < dialog.scrollPane.getSize(); i++) {
                if ("UseCase".equals(dialog.scrollPane.getElementAt(i).element)) {
                    dialog.list.setSelectedIndex(i);
                }
            }
            return null;
        });
        assertEquals("UseCase", dialog.list.getSelectedValue().element);
        // The static model holds the chosen template; it stays null while UseCase has none.
        assertNull(TemplateSelectionDialog.model, "no template XML yet");
        onEdt(() -> {
            // Typing text marks the template as unsaved: clearButton is enabled and the border
            // title gains " *".
            dialog.searchField.text.setText("<Template/>");
            return null;
        });
        assertTrue(dialog.clearButton.isEnabled());
        assertEquals("Information *", ((javax.swing.border.TitledBorder) dialog.searchField.getBorder()).getTitle());
        onEdt(() -> {
            // clearButton saves the text to the file as UTF-8, and the checks after it show it
            // also clears the unsaved state.
            dialog.clearButton.doClick();
            return null;
        });
        assertEquals("<Template/>", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
        assertFalse(dialog.clearButton.isEnabled());
        // After the save, the chosen template is the saved file, identified by its absolute path.
        assertEquals(written.getAbsolutePath(), TemplateSelectionDialog.model.getId(), "the saved template XML is the choice");

        // "Templates only" lists the one type with a template XML, still selected; the setting is kept
        onEdt(() -> {
            // Turning the toggle on filters the list to types that have a template; only UseCase
            // has one, and its selection and the chosen file must survive the filter.
            dialog.toggle.setSelected(true);
            return null;
        });
        assertEquals(1, dialog.scrollPane.getSize());
        assertEquals("UseCase", dialog.list.getSelectedValue().element);
        assertTrue(app.context.AppContext.getInstance().getUserSettings().isTemplateToggleSelected());
        assertEquals(written.getAbsolutePath(), TemplateSelectionDialog.model.getId());

        // OK exports it to the file picked
        SwingUtilities.invokeLater(() -> dialog.getPrimaryButton().doClick());
        // OK opens a file chooser for the export target.
        JFileChooser chooser = waitFor(() -> showing(JFileChooser.class));
        assertNotNull(chooser, "the export asks for a file");
        File target = new File(temp, "usecase.xml");
        onEdt(() -> {
            chooser.setSelectedFile(target);
            chooser.approveSelection();
            return null;
        });
        // the export writes on another thread: wait until the whole content is there
        waitFor(() -> target.length() >= "<Template/>".length() ? target : null);
        assertEquals("<Template/>", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void aTeamServerUserIsRefusedWhenTheServerGrantsNoManagementPermission() throws Exception {
        // The session is signed in while the server runs, then the server is stopped, so the
        // permission check has no server to ask.
        TeamServer server = new TeamServer(0);
        server.start();
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn("http://127.0.0.1:" + server.getPort()));
        // signed in, but the server no longer answers for the session
        server.stop();
        context = onEdt(() -> Workbench.start(new String[0]));
        clickMenu();
        // The menu must show a refusal message in place of the dialog.
        JOptionPane refusal = waitFor(() -> showing(JOptionPane.class));
        assertNotNull(refusal);
        assertEquals("Cannot manage Templates XMLs because you have no required permission.", refusal.getMessage());
        // The template dialog must never have opened.
        assertNull(showing(TemplateSelectionDialog.class));
    }

    @Test
    void aDroppedTextNamesATemplateXmlOnlyWhenItIsAnXmlFile() throws Exception {
        File xml = new File(temp, "a.xml");
        // a.xml holds well-formed XML; b.xml has the same extension but holds plain text.
        Files.write(xml.toPath(), "<Template/>".getBytes(StandardCharsets.UTF_8));
        File text = new File(temp, "b.xml");
        Files.write(text.toPath(), "not xml".getBytes(StandardCharsets.UTF_8));
        FileResolver resolver = FileResolver.open();
        FileContext byPath = resolver.resolve(xml.getPath());
        assertEquals(xml.getAbsolutePath(), byPath.getId());
        // a file manager's drop: file: URIs, a line each; the first is taken
        assertEquals(xml.getAbsolutePath(), resolver.resolve(xml.toURI() + "\r\n" + text.toURI()).getId());
        // A file that is not XML resolves to null, whatever its extension.
        assertNull(resolver.resolve(text.getPath()));
        // A path to a file that does not exist also resolves to null.
        assertNull(resolver.resolve(new File(temp, "none.xml").getPath()));
        resolver.close();
        assertNull(resolver.resolve(xml.getPath()), "a closed resolver resolves nothing");
    }

    @Test
    void aDroppedTemplateXmlWhoseDoctypeNamesADtdThatIsNotThereIsResolved() throws Exception {
        File xml = new File(temp, "a.xml");
        // The DOCTYPE names a DTD that is not in the folder; resolving must not fail on it.
        Files.write(xml.toPath(), "<!DOCTYPE Template SYSTEM \"template.dtd\">\n<Template/>".getBytes(StandardCharsets.UTF_8));
        FileResolver resolver = FileResolver.open();
        FileContext dropped = resolver.resolve(xml.getPath());
        // The resolver is closed straight after the resolve, and the context it returned is still
        // read afterwards.
        resolver.close();
        assertNotNull(dropped, "a well-formed template XML is taken without its DTD");
        assertEquals(xml.getAbsolutePath(), dropped.getId());
    }
}
