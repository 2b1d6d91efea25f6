package app.deliverable;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;

/**
 * The Process menu's ELSATRA ADM, New JIT Agile Process and Project Management Process run their
 * commands: the ELSATRA run (a new project to be saved first), the new JIT process's name asked,
 * and the bundled ELSATRA ADM and project-management processes imported into saved projects with
 * their diagrams; the menu then follows the project's process, its repository entry opening it.
 */
class ProcessMenuRunTest {

    @TempDir
    File dir;

    private ProjectContext context;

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

    /** Clicks the Process menu's entry. */
    private void click(String entry) throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu process = processMenu();
            process.doClick();
            return Components.find(process.getPopupMenu(), JMenuItem.class, entry);
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks the Process menu's entry, once the events have run: the dialog it shows. */
    private JDialog choose(String entry) throws Exception {
        click(entry);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    return (JDialog) w;
                }
            }
        }
        return null;
    }

    @Test
    void theProcessRunsOfTheMenuRunTheirCommands() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JDialog told = choose("ELSATRA ADM");
        assertNotNull(told, "ELSATRA ADM runs the ELSATRA run");
        assertEquals("In order to run ELSATRA ADM,\nplease save project first.",
                onEdt(() -> Components.find(told, JOptionPane.class).getMessage()));
        onEdt(() -> {
            Components.find((Container) told, JButton.class, "OK").doClick();
            return null;
        });
        Thread.sleep(500);
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? Components.find((Container) w, JFileChooser.class) : null;
                if (chooser != null) chooser.cancelSelection();
            }
            return null;
        });

        JDialog name = choose("New JIT Agile Process");
        assertEquals("New JIT Process", name == null ? null : name.getTitle(), "New JIT Agile Process asks the new process's name");
        onEdt(() -> {
            Components.find((Container) name, JButton.class, "Cancel").doClick();
            return null;
        });

        // the bundled ELSATRA ADM archive (proc1.dat) runs into the saved project, its diagram shown
        onEdt(() -> context.saveProjectAs(new File(dir, "elsatra.vpp")));
        click("ELSATRA ADM");
        app.chooser.OnEdt.afterTask(() -> front() != null && front().getName().equals("ELSATRA"));
        ArchitectureElement elsatra = onEdt(() -> ArchiveSupport.getElsatraProcess(null, context.getProject(), false));
        assertNotNull(elsatra, "the bundled ELSATRA ADM process is imported");
        assertEquals(0, onEdt(elsatra::getKind));
        assertSame(onEdt(() -> ArchiveSupport.getElsatraDiagram(null, context.getProject(), false)), front(), "its diagram is shown");
        // the menu follows the project: its ELSATRA ADM process's entries
        assertNull(onEdt(() -> Components.find(processMenu().getPopupMenu(), JMenuItem.class, "Project Management Process")));
        click("Architecture Repository");
        app.chooser.OnEdt.waitFor(() -> front() != null && front().getId().equals(elsatra.getArchitectureRepositoryDiagramId()));
        assertEquals(elsatra.getArchitectureRepositoryDiagramId(), front().getId(), "Architecture Repository shows the process's repository");

        onEdt(() -> context.saveProject());
        onEdt(() -> {
            Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_N).doClick();
            return context.saveProjectAs(new File(dir, "managed.vpp"));
        });
        // the run changes the model on the event thread, where the open windows (the Model explorer) read it
        java.util.Set<String> offThread = new java.util.concurrent.CopyOnWriteArraySet<>();
        context.getProject().getProjectModel().addListener(model -> {
            if (!SwingUtilities.isEventDispatchThread()) offThread.add(Thread.currentThread().getName());
        });
        click("Project Management Process");
        app.chooser.OnEdt.afterTask(() -> ArchiveSupport.getProjectManagementProcess(null, context.getProject(), false) != null);
        assertEquals(java.util.Set.of(), offThread, "the model changed off the event thread");
        ArchitectureElement process = onEdt(() -> ArchiveSupport.getProjectManagementProcess(null, context.getProject(), false));
        assertNotNull(process, "the bundled project-management process is imported");
        assertEquals(1, onEdt(process::getKind));
        assertNotNull(onEdt(() -> ArchiveSupport.getProjectManagementDiagram(null, context.getProject(), false)), "with its diagram");
        click("Project Management Repository");
        app.chooser.OnEdt.waitFor(() -> front() != null && front().getId().equals(process.getArchitectureRepositoryDiagramId()));
        assertEquals(process.getArchitectureRepositoryDiagramId(), front().getId(), "Project Management Repository shows the process's repository");
    }

    private JMenu processMenu() {
        return Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
    }

    /** The diagram in front. */
    private app.diagram.Diagram front() {
        return context.getProject().getDiagramSet().getActiveDiagram();
    }
}
