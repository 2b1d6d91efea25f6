/*
 * Starts the workbench on the event thread, builds a folder of bookmarks in the project model,
 * saves and reopens the project, then walks Edit > Bookmarks to check that the folder and its
 * bookmark are listed and that clicking the bookmark brings its diagram to the front. A second
 * test checks the menu of a project that has no bookmarks. Each test stores the started workbench
 * in the field so the after-each step can dispose its main window. openBookmarks is the shared way
 * into the submenu and is called from event-thread code.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Edit > Bookmarks lists the project's bookmark folders and bookmarks; a bookmark opens its diagram. */
class BookmarksMenuTest {

    /**
     * The workbench started by the running test; it stays null if a test fails before starting it,
     * which the cleanup checks.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aBookmarkInAFolderOpensItsDiagramAndIsKeptWithTheProject(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The diagram, a "Bookmarks" root folder, its "Design" subfolder and one bookmark
        // targeting the diagram are built in a single event-thread call, so the model is complete
        // before it is saved.
        Diagram shop = onEdt(() -> {
            Diagram diagram = context.getProject().getDiagramSet().createDiagram("ClassDiagram", "Shop", false, false);
            ModelRepository model = context.getProject().getProjectModel();
            ModelElement2 root = model.createModelElement("BookmarkFolder", "Bookmarks");
            ModelElement2 design = model.createModelElement("BookmarkFolder", "Design");
            root.addChild(design);
            ModelElement2 bookmark = model.createModelElement("Bookmark", "Shop classes");
            bookmark.setModelPropertyAsMetaModelElement("target", (ModelElement2) diagram);
            // The bookmark hangs in the subfolder's "bookmarks" collection, while the subfolder is
            // a child of the root, so both kinds of link are saved and read back.
            design.getModelPropertyAsMetaModelElementCollection("bookmarks", true).addMetaModelElement(bookmark);
            return diagram;
        });
        File file = dir.resolve("shop.vpp").toFile();
        onEdt(() -> context.saveProjectAs(file));
        // Reopening from the saved file builds the menu from what was written, so the test also
        // checks that bookmarks survive a save.
        assertTrue(onEdt(() -> context.openProject(file)));

        // The first entry under Bookmarks is the "Design" folder, shown as a submenu of its own.
        JMenu design = (JMenu) onEdt(() -> openBookmarks().getItem(0));
        assertEquals("Design", design.getText());
        JMenuItem bookmark = design.getItem(0);
        assertEquals("Shop classes", bookmark.getText());
        onEdt(() -> {
            bookmark.doClick();
            return null;
        });
        // shop was made before the save and reopen, so the opened diagram is matched by id and
        // project rather than by identity.
        Diagram opened = context.getEditorRuntime().getDiagramEditor().getActiveEditor().getDiagram();
        assertEquals("Shop", opened.getName());
        assertSame(context.getProject(), opened.getProject());
        assertEquals(shop.getId(), opened.getId());
    }

    @Test
    void aProjectWithoutBookmarksShowsOneDisabledEntry() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JMenu bookmarks = onEdt(this::openBookmarks);
        assertEquals(1, bookmarks.getItemCount());
        assertEquals("<Empty>", bookmarks.getItem(0).getText());
        assertFalse(bookmarks.getItem(0).isEnabled());
    }

    private JMenu openBookmarks() {
        // Menu 1 of the bar is taken as Edit; the loop then finds the submenu by its text.
        JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
        for (int i = 0; i < edit.getItemCount(); i++) {
            if (edit.getItem(i) instanceof JMenu && "Bookmarks".equals(edit.getItem(i).getText())) {
                JMenu bookmarks = (JMenu) edit.getItem(i);
                // Selecting the menu opens it as a user would before its entries are read.
                bookmarks.setSelected(true);
                return bookmarks;
            }
        }
        // Failing here, rather than returning null, gives a clear message when Edit lacks the
        // submenu.
        throw new AssertionError("no Bookmarks menu");
    }
}
