/*
 * Runs a whole workbench on the EDT to check tagging from the User Story tab. The test turns
 * LEGACY_ONLINE on and saves and rewrites a project file so it reopens as the first user-story
 * version. It opens the UeXceler frame through its menu item, creates a story and right-clicks the
 * first list row. The tag menu found on the menu selection path then creates the tag typed into
 * its search box. The finally block resets the static flag and the UeXceler action's source,
 * clears any open menu and disposes every window, since all of these are shared across the JVM.
 */
package app.tags.ui;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.startup.Workbench;
import app.sync.login.UeXcelerFrame;
import app.tab.UserStoryTabPanel;

/**
 * The tags of a user story in the workbench: Teamwork > UeXceler of a project of the first
 * user-story version, its User Story tab; a right click on a story opens its tags menu, where a new
 * tag is made and put on the story, and the tag's chip shows below the list.
 */
class StoryTagsTest {

    /**
     * JUnit creates this temporary directory for the test and removes it afterwards; the project
     * file is saved in it.
     */
    @TempDir
    Path dir;

    @Test
    void aTagMadeInTheStorysMenuShowsAsItsChip() throws Exception {
        DiagramPreferences.LEGACY_ONLINE = true;
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        try {
            java.io.File file = dir.resolve("shop.vpp").toFile();
            onEdt(() -> context.saveProjectAs(file));
            // a file of a workbench before the user-story versions, opened: of the first version
            app.storage.OlderProjectFile.writtenBeforeVersions(file);
            assertTrue(onEdt(() -> context.openProject(file)));
            onEdt(() -> {
                // The menu item is looked up by its component name, not by its label text.
                menuItem(context, "UeXceler").doClick();
                return null;
            });
            UeXcelerFrame frame = onEdt(() -> {
                for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                    if (f instanceof UeXcelerFrame) {
                        return (UeXcelerFrame) f;
                    }
                }
                return null;
            });
            // The frame is selected before the button is clicked, and both steps run on the EDT.
            UserStoryTabPanel stories = find(frame.getContentPane(), UserStoryTabPanel.class);
            assertNotNull(stories, "the User Story tab");
            onEdt(() -> {
                frame.setSelected(true);
                find(stories, javax.swing.JButton.class, "createUserStory").doClick();
                return null;
            });
            javax.swing.JList<?> list = find(stories, javax.swing.JList.class);
            TagPanel chips = find(stories, TagPanel.class);
            assertNotNull(chips, "the selected story's tags show below the list");

            // A synthetic MOUSE_PRESSED two pixels inside the cell bounds of row 0, marked as a
            // popup trigger with BUTTON3, opens the popup. The menu is then taken from the
            // selected path of MenuSelectionManager. Row 0 exists only because a story was just
            // created.
            TagMenu menu = onEdt(() -> {
                java.awt.Rectangle row = list.getCellBounds(0, 0);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                        row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3));
                for (javax.swing.MenuElement open : MenuSelectionManager.defaultManager().getSelectedPath()) {
                    if (open instanceof TagMenu) {
                        return (TagMenu) open;
                    }
                }
                return null;
            });
            assertNotNull(menu, "a right click on the story opens its tags menu");
            onEdt(() -> {
                // Typing a new name turns cancelItem into the create entry. Clicking it creates
                // the tag and puts it on the story, so the chip panel gains a ChipButton whose
                // model text is urgent.
                menu.searchBox.getTextField().setText("urgent");
                menu.cancelItem.doClick();
                return null;
            });
            assertTrue(onEdt(() -> chips.hasTagItem()), "the new tag is on the story");
            assertEquals("urgent", onEdt(() -> ((app.widgets.ChipButton) chips.getComponent(0)).getModel().getText()));
        } finally {
            DiagramPreferences.LEGACY_ONLINE = false;
            // The cleanup sits in finally so that it also runs when an assertion fails; the flag,
            // the action manager's source and the open menu path outlive the test.
            app.actions.ActionManager.getInstance().switchSource(app.actions.ViewDiagram.UeXceler, null);
            onEdt(() -> {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }

    /**
     * Searches only the direct items of each menu on the menu bar, matching by component name.
     * Items inside submenus are not reached, and null means that no item matched.
     */
    private static JMenuItem menuItem(ProjectContext context, String name) {
        for (int i = 0; i < context.getMainWindow().getJMenuBar().getMenuCount(); i++) {
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(i);
            for (Component item : menu.getMenuComponents()) {
                if (item instanceof JMenuItem && name.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        return null;
    }

    private static <T> T find(Container root, Class<T> type) {
        return find(root, type, null);
    }

    /**
     * Uses the same depth-first search as find(root, type), but when name is not null it also
     * requires the component's name to equal it. The two-argument form passes null and so matches
     * by type alone.
     */
    private static <T> T find(Container root, Class<T> type, String name) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
