package app.startup;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;

/** The workbench started with a project file (the README's start), in process-author mode. */
class WorkbenchTest {

    @TempDir
    File dir;

    @BeforeAll
    static void authorMode() throws Exception {
        app.deliverable.AddDeliverableTest.authorMode();
    }

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** The Process menu's entry of the main window; null when it has none. */
    private static JMenuItem entry(JFrame main, String entry) throws Exception {
        return onEdt(() -> {
            JMenu process = Components.find(main.getJMenuBar(), JMenu.class, "Process");
            process.doClick();
            return Components.find(process.getPopupMenu(), JMenuItem.class, entry);
        });
    }

    /** Issue 67 item 4: a project holding an authored process, started with, offers Add Deliverable as after Open.... */
    @Test
    void aProjectStartedWithOffersTheMenuOfItsProcess() throws Exception {
        File file = new File(dir, "process.vpp");
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        JFrame first = context.getMainWindow();
        Components.projectMenu(first, "Save as...", file);
        SwingUtilities.invokeLater(entry(first, "Author Process")::doClick);
        JDialog name = OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) return (JDialog) w;
            }
            return null;
        });
        onEdt(() -> {
            Components.find(name, JTextField.class).setText("Enterprise");
            Components.find(name, AbstractButton.class, "OK").doClick();
            return null;
        });
        OnEdt.waitFor(() -> ArchiveSupport.findProcess(context.getProject(), 2, null) != null);
        // saved, and left for a new one (Project > New): the menus are a new project's, as at a cold start
        onEdt(() -> {
            Components.menuItem(first.getJMenuBar(), KeyEvent.VK_S).doClick();
            Components.menuItem(first.getJMenuBar(), KeyEvent.VK_N).doClick();
            first.dispose();
            return null;
        });

        Workbench.main(new String[] {file.getPath()});
        JFrame main = onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().startsWith("process.vpp")) return (JFrame) f;
            }
            return null;
        });
        assertNotNull(entry(main, "Add Deliverable"), "the Process menu offers Add Deliverable");
    }
}
