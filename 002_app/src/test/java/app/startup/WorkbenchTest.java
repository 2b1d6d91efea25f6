package app.startup;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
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

    /** A project holding an authored process, started with, offers Add Deliverable as after Open.... */
    @Test
    void aProjectStartedWithOffersTheMenuOfItsProcess() throws Exception {
        File file = new File(dir, "process.vpp");
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        JFrame first = context.getMainWindow();
        Components.authorProcess(context, file);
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
        assertNotNull(Components.menuEntry(main, "Process", "Add Deliverable"), "the Process menu offers Add Deliverable");
    }
}
