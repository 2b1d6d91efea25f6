package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;

/**
 * Project > Exit of an unchanged project: the application's dispose handler (ProjectDisposeHandler)
 * closes the project and takes the workbench's services back from the program-wide registries,
 * and the main window goes.
 */
class ExitTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        // the registries as the tests that follow find them after a workbench was started
        if (context != null) {
            context.setSharedResources(true);
        }
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void exitClosesTheProjectAndTakesTheServicesBack() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        assertNotNull(RevisionServiceLocator.getInstance().getService());
        onEdt(() -> {
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem entry = menu.getItem(i);
                if (entry != null && "Exit".equals(entry.getName())) {
                    entry.doClick();
                }
            }
            return null;
        });
        assertFalse(project.isOpen(), "the project is closed");
        assertNull(RevisionServiceLocator.getInstance().getService(), "the workbench's services are taken back");
        assertFalse(onEdt(() -> context.getMainWindow().isDisplayable()), "the main window is gone");
    }
}
