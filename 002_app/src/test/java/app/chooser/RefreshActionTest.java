/*
 * Checks Project > Refresh. After a separate Project instance changes the saved file, Refresh must
 * replace the shown project with a new one read from that file and reopen the diagrams that were
 * open. A project that was never saved has no file, and Refresh leaves that project in place. Each
 * test starts a workbench on the event thread and disposes its main window afterwards.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.startup.Workbench;

/** Project > Refresh reads the project again from its file, with its open diagrams. */
class RefreshActionTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // context stays null if Workbench.start failed, so there is no window to dispose.
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void refreshReadsTheProjectFileAgainAndReopensItsDiagrams(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File file = dir.resolve("shop.vpp").toFile();
        Project before = onEdt(() -> {
            // Shop is the diagram expected in an editor after Refresh.
            context.getProject().getDiagramSet().createDiagram("ClassDiagram", "Shop", false, true);
            context.saveProjectAs(file);
            return context.getProject();
        });
        // the file changes outside this workbench: another diagram is added to it
        onEdt(() -> {
            Project other = new Project();
            other.openProject(file, false);
            other.getDiagramSet().createDiagram("ClassDiagram", "Stock", false, false);
            other.saveProject(null);
            other.closeProject();
            return null;
        });

        // The click runs inside onEdt, so the refresh has finished when onEdt returns and the
        // shown project can be read straight away.
        onEdt(() -> {
            menuItem("Refresh").doClick();
            return null;
        });

        Project after = context.getProject();
        // Refresh makes a new Project object rather than changing the old one.
        assertNotSame(before, after);
        assertNotNull(after.getDiagramSet().getDiagramByName("Stock"));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        // Stock came from the file but was never open, so Shop is the only editor.
        assertEquals(1, editors.getEditorCount());
        assertEquals("Shop", editors.getActiveEditor().getDiagram().getName());
        // The reopened diagram must belong to the new project, not the one read before.
        assertSame(after, editors.getActiveEditor().getDiagram().getProject());
    }

    @Test
    void aProjectWithoutAFileStaysAsItIs() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project before = context.getProject();
        assertNull(before.getProjectFile());
        onEdt(() -> {
            menuItem("Refresh").doClick();
            return null;
        });
        assertSame(before, context.getProject());
    }

    private JMenuItem menuItem(String name) {
        // Looks only in menu 0, the Project menu.
        JMenu project = context.getMainWindow().getJMenuBar().getMenu(0);
        for (int i = 0; i < project.getItemCount(); i++) {
            JMenuItem item = project.getItem(i);
            if (item != null && name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
