/*
 * Tests TagMenu and TagPanel without a workbench. A project of UeXceler version 0 is opened for
 * edit, and a TagSource that returns 7 represents the story. The callback records what the menu
 * reports: newly created tags go into created, and the full tag set after a change goes into
 * updated. LEGACY_ONLINE is saved before each test and restored after it, because the flag is
 * static.
 */
package app.tags.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.model.Tag;
import app.model.TagSource;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.widgets.ChipButton;

/**
 * Tags of a user story in the project's user-story database: made from the tag menu's filter
 * text, listed checked in the next menu, unchecked there, and taken off by a click on the chip of
 * the tag panel.
 */
class TagMenuTest {

    private boolean legacyOnline;
    /**
     * This lambda yields 7 and serves as the story for every menu and panel in both tests.
     */
    private final TagSource story = () -> 7;
    private final List<Tag> created = new ArrayList<>();
    private final List<Tag[]> updated = new ArrayList<>();

    private final TagMenuCallback callback = new TagMenuCallback() {
        public void updateTags(Tag[] allTags) {
            updated.add(allTags);
        }

        public void updateTag(Tag tag) {
            created.add(tag);
        }
    };

    @BeforeEach
    void online() {
        legacyOnline = DiagramPreferences.LEGACY_ONLINE;
        DiagramPreferences.LEGACY_ONLINE = true;
    }

    @AfterEach
    void restore() {
        DiagramPreferences.LEGACY_ONLINE = legacyOnline;
    }

    /**
     * The UeXceler version is set before openProjectForEdit, which must return a non-null result.
     */
    private static Project project() {
        Project project = new Project();
        project.setUeXcelerVersion(0);
        assertNotNull(project.openProjectForEdit());
        return project;
    }

    @Test
    void tagMadeFromFilterIsCheckedNextTimeAndUncheckedAgain() {
        Project project = project();
        TagMenu menu = new TagMenu(story, callback, project);
        menu.searchBox.getTextField().setText("urgent");
        // With text in the search box, the label of cancelItem becomes the quoted text followed by
        // <Create New>. Clicking it reports exactly one created tag, named urgent.
        assertEquals("\"urgent\" <Create New>", menu.cancelItem.getText());
        menu.cancelItem.doClick();
        assertEquals(1, created.size());
        assertEquals("urgent", created.get(0).getName());

        // A new menu for the same story lists the one existing tag as a checked item.
        TagMenu next = new TagMenu(story, callback, project);
        JComponent[] items = next.getFilterItems();
        assertEquals(1, items.length);
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) items[0];
        assertTrue(item.isSelected());
        // The name is taken: the create entry is disabled for it.
        next.searchBox.getTextField().setText("urgent");
        assertFalse(next.cancelItem.isEnabled());

        // Unchecking reports one update with an empty tag array, and the story then has no tags.
        // The project still holds the tag, so removing a tag from a story does not delete it.
        item.doClick();
        assertEquals(1, updated.size());
        assertEquals(0, updated.get(0).length);
        assertEquals(0, TagQueries.findTags(story, project.openProjectForEdit()).length);
        assertEquals(1, TagQueries.allTags(project).length);
    }

    @Test
    void clickOnChipTakesTheTagOffTheStory() {
        Project project = project();
        TagMenu menu = new TagMenu(story, callback, project);
        menu.searchBox.getTextField().setText("blocked");
        menu.cancelItem.doClick();

        int[] changes = new int[1];
        // The Runnable counts change notifications. The panel is laid out at 400 by 30 before the
        // click. A MOUSE_CLICKED on the chip takes the tag off the story, fires exactly one change
        // and leaves no chip.
        TagPanel panel = new TagPanel(project, () -> changes[0]++, story, null, false, true);
        assertTrue(panel.hasTagItem());
        ChipButton chip = (ChipButton) panel.getComponent(0);
        panel.setSize(400, 30);
        panel.doLayout();
        assertEquals(null, panel.getToolTipText());

        chip.dispatchEvent(new java.awt.event.MouseEvent(chip, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 2, 2, 1, false));
        assertEquals(1, changes[0]);
        assertFalse(panel.hasTagItem());
    }
}
