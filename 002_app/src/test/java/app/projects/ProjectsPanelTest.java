/*
 * Sets up a temporary folder holding orders.vpp, notes.txt and a "models" subfolder with
 * billing.vpp. A ProjectService over that folder reports two projects. On the event thread, a
 * ProjectsPanel is hosted by a MainWindow subclass that returns this service. The panel must show
 * "models" and "orders", with no entry for notes.txt. Filtering by "ord" must leave only "orders".
 * Opening the models folder must push one panel, hide the projects section and show "billing".
 * Afterwards orders.vpp must still be on disk.
 */
package app.projects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.ProjectBrowserModel;
import app.service.ProjectService;

/** The projects browser lists a folder's subfolders and project files, filters them, opens a folder. */
class ProjectsPanelTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @TempDir
    Path dir;

    /**
     * Lists only visible cards, so items removed by a filter are hidden rather than taken out.
     * Every component is cast to BrowserManager.
     */
    private static List<String> names(JPanel grid) {
        List<String> names = new ArrayList<>();
        for (Component c : grid.getComponents())
            if (c.isVisible())
                names.add(((BrowserManager) c).getModel().getName());
        return names;
    }

    @Test
    void listsFiltersAndOpensFolders() throws Exception {
        Files.createDirectories(dir.resolve("models"));
        Files.writeString(dir.resolve("orders.vpp"), "x");
        Files.writeString(dir.resolve("notes.txt"), "x");
        Files.writeString(dir.resolve("models/billing.vpp"), "x");
        ProjectService service = new ProjectService(dir.toFile());
        assertEquals(2, service.getProjects().length);
        SwingUtilities.invokeAndWait(() -> {
            // Overridden so the panel reads projects from the test's folder.
            MainWindow host = new MainWindow("t") {
                @Override
                public ProjectService getProjectService() {
                    return service;
                }
            };
            ProjectsPanel panel = new ProjectsPanel(host, new ProjectBrowserModel(), new BrowserState());
            assertEquals(List.of("models", "orders"), names(panel.projectGrid));
            panel.filterItems("ord");
            assertEquals(List.of("orders"), names(panel.projectGrid));
            // The filter is cleared first; component 0 is the "models" card, first in the list
            // checked above.
            panel.filterItems("");
            panel.openFolder(((FolderModel) ((BrowserManager) panel.projectGrid.getComponent(0)).getModel()).getFolder());
            assertEquals(1, panel.panelStack.size());
            assertTrue(!panel.projectsSection.isVisible());
            // Component 1 of the pushed panel is taken as its grid of cards.
            assertEquals(List.of("billing"), names((JPanel) panel.panelStack.peek().getComponent(1)));
            host.dispose();
        });
        // Browsing and opening the folder must leave the project file where it was.
        assertTrue(new File(dir.toFile(), "orders.vpp").isFile());
    }
}
