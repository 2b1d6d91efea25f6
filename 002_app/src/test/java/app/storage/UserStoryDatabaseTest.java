package app.storage;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.startup.Workbench;
import app.statement.UseCaseStatementPanel;
import app.sync.login.UeXcelerFrame;
import app.usecase.UseCasePanel;

/** The user-story database of a project: made beside the project file, shown and written from the workbench, and read again. */
class UserStoryDatabaseTest {

    @TempDir
    Path dir;

    private boolean legacyOnline;
    private ProjectContext context;

    @BeforeEach
    void online() {
        legacyOnline = DiagramPreferences.LEGACY_ONLINE;
        DiagramPreferences.LEGACY_ONLINE = true;
    }

    @AfterEach
    void restore() throws Exception {
        DiagramPreferences.LEGACY_ONLINE = legacyOnline;
        if (context != null) {
            ActionManager.getInstance().switchSource(ViewDiagram.UeXceler, null);
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        }
    }

    /**
     * A saved project of the first user-story version keeps its database beside its file; in Teamwork >
     * UeXceler a use case and statements are added, moved and deleted, a use case double-clicked
     * becomes a user story of it with a first log entry, a tag put on the story in its menu is logged,
     * and all of it is read back when the project opens again.
     */
    @Test
    void projectKeepsStoriesStatementsAndLogInItsDatabase() throws Exception {
        File file = dir.resolve("shop.vpp").toFile();
        context = onEdt(() -> Workbench.start(new String[0]));
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        // the file as a workbench before the user-story versions wrote it: it names none, so it is of the first
        OlderProjectFile.writtenBeforeVersions(file);
        // Project > Open... of that file
        Project saved = context.getProject();
        javax.swing.SwingUtilities.invokeLater(() -> menuItem("Open...").doClick());
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        app.chooser.OnEdt.waitFor(() -> (chooser[0] = shown(javax.swing.JFileChooser.class)) != null);
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> context.getProject() != saved);
        Project project = context.getProject();

        // another window of the user's holds the focus as the UeXceler window opens: its tab cannot take
        // it, so the link bar shows at the top with the tabs
        javax.swing.JFrame other = onEdt(() -> new javax.swing.JFrame("Notes"));
        onEdt(() -> {
            other.setBounds(0, 0, 100, 100);
            other.setVisible(true);
            other.toFront();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> {
            if (!other.isFocused()) {
                other.toFront(); // again, as a user clicks it, where the main window took the focus back after the file chooser
            }
            return other.isFocused();
        });
        UeXcelerFrame frame = onEdt(() -> {
            menuItem("UeXceler").doClick();
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if (f instanceof UeXcelerFrame) {
                    return (UeXcelerFrame) f;
                }
            }
            return null;
        });
        assertNotNull(frame, "Teamwork > UeXceler opens the window");
        // the window's events run, as before the user picks a tab
        app.chooser.OnEdt.waitFor(() -> frame.getShowLinkPanel() != null);
        assertNotNull(onEdt(() -> frame.getShowLinkPanel()), "the link bar shows");
        Database db = project.getUxProject();
        assertTrue(new File(dir.toFile(), "shop.vux").isFile(), "and makes the database beside the project file");
        assertEquals(6, db.getUserStoryStates().size());
        assertEquals("Pending", db.getUserStoryStates().findFirst().getName());
        UseCasePanel useCaseTab = onEdt(() -> {
            clickTab(frame, "Use Case");
            return find(frame.getContentPane(), UseCasePanel.class);
        });
        UseCase order = onEdt(() -> useCaseTab.addUseCase("Place order"));
        assertNotNull(order.getVpId(), "New Use Case stores the use case");
        JList<?> useCaseList = find(useCaseTab, JList.class);
        assertEquals("Place order", ((UseCase) useCaseList.getModel().getElementAt(0)).getName(), "the Use Case tab lists it");

        UseCaseStatementPanel statementTab = onEdt(() -> {
            clickTab(frame, "Use Case Statement");
            return find(frame.getContentPane(), UseCaseStatementPanel.class);
        });
        JList<?> statementList = find(statementTab, JList.class);
        onEdt(() -> {
            statementTab.addStatement("Customer", "pays", "gets goods");
            statementTab.addStatement("Clerk", "ships", null);
            // packs goes below the statement selected (pays), waits below packs; waits is moved up
            // and deleted, then ships is moved up above packs
            statementList.setSelectedIndex(0);
            statementTab.addStatement("Clerk", "packs", null);
            statementTab.addStatement("Clerk", "waits", null);
            button(statementTab, "moveStatementUp").doClick();
            button(statementTab, "deleteStatement").doClick();
            statementList.setSelectedIndex(2);
            button(statementTab, "moveStatementUp").doClick();
            return null;
        });
        assertArrayEquals(new String[] { "pays", "ships", "packs" }, functions(db),
                "statements are put below the one selected, moved up and deleted");
        assertEquals("ships", statementTab.getSelection().getFunction(), "the statement moved stays selected");

        onEdt(() -> {
            frame.showUseCases();
            useCaseList.setSelectedIndex(0);
            useCaseList.dispatchEvent(new MouseEvent(useCaseList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            return null;
        });
        ChildItem story = db.getUserStories().findChildrenByRole(order.getVpId())[0];
        assertEquals(AbstractTable.indexStep, story.getListIndex(), "a double-clicked use case becomes the first user story of it");
        app.tags.ui.TagMenu tagMenu = onEdt(() -> {
            JList<?> storyList = find(find(frame.getContentPane(), app.tab.UserStoryTabPanel.class), JList.class);
            java.awt.Rectangle row = storyList.getCellBounds(0, 0);
            storyList.dispatchEvent(new MouseEvent(storyList, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3));
            return (app.tags.ui.TagMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0];
        });
        onEdt(() -> {
            tagMenu.searchBox.getTextField().setText("urgent");
            ((JMenuItem) tagMenu.getComponent(tagMenu.getComponentCount() - 1)).doClick();
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
        assertTrue(onEdt(() -> context.saveProject()));

        assertTrue(onEdt(() -> context.openProject(file)));
        Project opened = context.getProject();
        Database read = opened.openProjectForEdit();
        assertEquals(project.getName2(), read.getInfo().getName());
        assertEquals(6, read.getUserStoryStates().findAllOrdered().length);
        UseCase[] found = new UseCaseDao(read).findByName("Place order");
        assertEquals(1, found.length);
        assertEquals(found[0].getName(), new UseCaseDao(read).findByReference(new UseCaseReference(null, order.getVpId())).getName());
        assertArrayEquals(new String[] { "pays", "ships", "packs" }, functions(read));
        assertEquals("User Story 1", read.getUserStories().findChildrenByRole(order.getVpId())[0].getName());
        UserStoryLog[] entries = new UserStoryLogTable(read).findByUserStoryVpId(story.getVpId());
        assertEquals(2, entries.length, "the story's log holds its making and its tag");
        UserStoryLog made = entries[0].getVpId() < entries[1].getVpId() ? entries[0] : entries[1];
        UserStoryLog tagged = made == entries[0] ? entries[1] : entries[0];
        assertEquals("User Story 1", made.getContent());
        assertEquals(System.getProperty("user.name"), made.getLogByName());
        assertNull(made.getFromContent());
        assertEquals("urgent", tagged.getContent());
        assertEquals(1, new UserStoryLogTagTable(read).findByLogVpId(tagged.getVpId()).length, "with the tag put on the story");
    }

    /** Clicks the window's tab of the name where the user sees it: the tab is what lies under its middle. */
    private static void clickTab(UeXcelerFrame frame, String name) {
        Container content = frame.getContentPane();
        for (Component tab : find(content, app.tabbar.TabBar.class).getComponents()) {
            if (name.equals(((javax.swing.AbstractButton) tab).getText())) {
                java.awt.Point middle = javax.swing.SwingUtilities.convertPoint(tab, tab.getWidth() / 2, tab.getHeight() / 2, content);
                assertEquals(tab, javax.swing.SwingUtilities.getDeepestComponentAt(content, middle.x, middle.y), "the tab " + name + " lies on top");
                ((javax.swing.AbstractButton) tab).doClick();
            }
        }
    }

    private static String[] functions(Database db) {
        return java.util.Arrays.stream(new UseCaseStatementDao(db).findAll()).map(UseCaseStatement::getFunction).toArray(String[]::new);
    }

    private static javax.swing.AbstractButton button(Container root, String name) {
        for (Component child : root.getComponents()) {
            if (child instanceof javax.swing.AbstractButton && name.equals(child.getName())) {
                return (javax.swing.AbstractButton) child;
            }
            javax.swing.AbstractButton found = child instanceof Container ? button((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JMenuItem menuItem(String name) {
        for (int i = 0; i < context.getMainWindow().getJMenuBar().getMenuCount(); i++) {
            for (Component item : context.getMainWindow().getJMenuBar().getMenu(i).getMenuComponents()) {
                if (item instanceof JMenuItem && name.equals(item.getName())) {
                    return (JMenuItem) item;
                }
            }
        }
        return null;
    }

    private static <T> T shown(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && find(w, type) != null) {
                return find(w, type);
            }
        }
        return null;
    }

    private static <T> T find(Container root, Class<T> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void fullListIsNumberedAgainAndEnumValuesMoveBetweenTypes() {
        Database db = Database.createEmpty();
        TaggedValueEnumValueDao values = new TaggedValueEnumValueDao(db);
        EnumType sizes = new EnumType();
        sizes.setVpId(1);
        TaggedValueEnumValue small = value("S", 1, 1, values);
        TaggedValueEnumValue large = value("L", 1, 2, values);
        // No room between 1 and 2: the list is numbered again in steps of ten.
        TaggedValueEnumValue medium = new TaggedValueEnumValue();
        medium.setValue("M");
        HashMap<TaggedValueEnumValue, Integer> indices = values.assignListIndices(new TaggedValueEnumValue[] { medium }, sizes, large);
        assertEquals(20, indices.get(medium));
        assertEquals(10, ((TaggedValueEnumValue) values.findByVpId(small.getVpId())).getListIndex());
        assertEquals(30, ((TaggedValueEnumValue) values.findByVpId(large.getVpId())).getListIndex());

        EnumType colours = new EnumType();
        colours.setVpId(2);
        assertTrue(values.moveToEnumType(colours, small));
        assertEquals(AbstractTable.indexStep, values.findByEnumType(2)[0].getListIndex());
        assertEquals(1, values.findByEnumType(1).length);
        // A value of another list is not removed from this one.
        assertFalse(values.removeEnumValues(new TaggedValueEnumValue[] { small }, sizes, null));
        assertTrue(values.removeEnumValues(new TaggedValueEnumValue[] { large }, sizes, null));
        assertEquals(0, values.findByEnumType(1).length);
        assertTrue(values.detachEnumValue(colours, small));
        assertEquals(1, values.findByEnumType(null).length);
        db.close();
    }

    private static TaggedValueEnumValue value(String text, int type, int index, TaggedValueEnumValueDao dao) {
        TaggedValueEnumValue value = new TaggedValueEnumValue();
        value.setValue(text);
        value.setEnumTypeVpId(type);
        value.setListIndex(index);
        assertTrue(dao.insert(value));
        return value;
    }

    @Test
    void fileOfAnotherKindIsNoDatabaseAndQuotesAreKeptInNames() throws Exception {
        File text = dir.resolve("notes.vux").toFile();
        java.nio.file.Files.writeString(text.toPath(), "name=plain text\n");
        assertNull(Database.open(text));

        Database db = Database.createEmpty();
        UseCase quoted = new UseCase();
        quoted.setName("Customer's order");
        new UseCaseDao(db).insert(quoted);
        assertEquals(1, new UseCaseDao(db).findByName("Customer's order").length);
        db.close();
    }

    @Test
    void storiesAreListedPerSprintStateAndMember() throws Exception {
        Database db = Database.createEmpty();
        ChildListDao stories = new ChildListDao(db);
        ChildItem login = story("Log in", 1, 20, stories);
        ChildItem logout = story("Log out", 1, 10, stories);
        story("Report", 2, 10, stories);
        SprintChildListQuery sprintList = new SprintChildListQuery(stories);
        sprintList.paramValues = new Integer[] { 1 };
        Record[] inSprint = sprintList.load();
        assertEquals(2, inSprint.length);
        assertEquals("Log out", ((ChildItem) inSprint[0]).getName());
        assertEquals(20, ((ChildItem) inSprint[1]).getListIndex());
        assertEquals(3, stories.findChildrenByKind(null).length);

        try (java.sql.PreparedStatement ps = db.getConnection().prepareStatement(
                "insert into UxSprintMemberUserStory (SprintMemberSprintVpId, SprintMemberMemberVpId, UserStoryVpId, SprintMemberListIndex) values (1, 5, ?, ?)")) {
            ps.setInt(1, login.getVpId());
            ps.setInt(2, 1);
            ps.executeUpdate();
            ps.setInt(1, logout.getVpId());
            ps.setInt(2, 2);
            ps.executeUpdate();
        }
        ChildItem[] ofMember = stories.findChildrenInRange(1, 5);
        assertEquals("Log in", ofMember[0].getName());
        assertEquals(2, ofMember[1].getListIndex());
        db.close();
    }

    private static ChildItem story(String name, int sprint, int index, ChildListDao dao) {
        ChildItem story = new ChildItem();
        story.setName(name);
        story.setSprintVpId(sprint);
        story.setSprintListIndex(index);
        assertTrue(dao.insert(story));
        return story;
    }
}
