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
     * A saved project of the first user-story version keeps its database beside its file; Teamwork >
     * UeXceler lists its use cases and statements, a use case double-clicked becomes a user story,
     * and all of it, with the log, is read back when the project opens again.
     */
    @Test
    void projectKeepsStoriesStatementsAndLogInItsDatabase() throws Exception {
        File file = dir.resolve("shop.vpp").toFile();
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.setUeXcelerVersion(0);
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        Database db = project.openProjectForEdit();
        assertNotNull(db);
        assertTrue(new File(dir.toFile(), "shop.vux").isFile());
        assertEquals(6, db.getUserStoryStates().size());
        assertEquals("Pending", db.getUserStoryStates().findFirst().getName());

        UseCaseDao useCases = new UseCaseDao(db);
        UseCase order = new UseCase();
        order.setName("Place order");
        order.setDescription("A customer orders goods.");
        assertTrue(useCases.insert(order));
        assertNotNull(order.getVpId());

        UseCaseStatementDao statements = new UseCaseStatementDao(db);
        statement(order, "Customer", "pays", statements);
        UseCaseStatement last = statement(order, "Clerk", "ships", statements);
        // A statement put above the last one lands between the two.
        UseCaseStatement middle = new UseCaseStatement();
        middle.setActor("Clerk");
        middle.setFunction("packs");
        middle.setUseCaseVpId(order.getVpId());
        middle.setListIndex(statements.assignListIndices(new UseCaseStatement[] { middle }, last).get(middle));
        statements.insert(middle);

        UserStoryLogTable log = new UserStoryLogTable(db);
        UserStoryLog entry = new UserStoryLog();
        entry.setUserStoryVpId(7);
        entry.setLogByName("ann");
        entry.setLogAt(1000L);
        entry.setContent("Place order");
        entry.setEstimationDays(1.5f);
        assertTrue(log.insert(entry));
        UserStoryLogMember member = new UserStoryLogMember();
        member.setUserStoryLogVpId(entry.getVpId());
        member.setMemberId(3);
        member.setMemberName("bob");
        assertTrue(new UserStoryLogMemberTable(db).insert(member));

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
        JList<?> statementList = onEdt(() -> {
            frame.showUseCaseStatement(new app.model.UseCaseStatementTag(middle.getVpId()));
            return find(find(frame.getContentPane(), UseCaseStatementPanel.class), JList.class);
        });
        assertEquals(3, statementList.getModel().getSize(), "the Use Case Statement tab lists the statements");
        assertEquals("packs", ((UseCaseStatement) statementList.getModel().getElementAt(1)).getFunction());
        assertEquals(1, statementList.getSelectedIndex(), "and selects the one shown");
        JList<?> useCaseList = onEdt(() -> {
            frame.showUseCases();
            return find(find(frame.getContentPane(), UseCasePanel.class), JList.class);
        });
        assertEquals("Place order", ((UseCase) useCaseList.getModel().getElementAt(0)).getName(), "the Use Case tab lists the use case");
        onEdt(() -> {
            useCaseList.setSelectedIndex(0);
            useCaseList.dispatchEvent(new MouseEvent(useCaseList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            return null;
        });
        assertEquals(order.getVpId(), db.getUserStories().findChildrenByRole(order.getVpId())[0].getUseCaseVpId(),
                "a double-clicked use case becomes a user story of it");
        assertTrue(onEdt(() -> context.saveProject()));

        assertTrue(onEdt(() -> context.openProject(file)));
        Project opened = context.getProject();
        Database read = opened.openProjectForEdit();
        assertEquals(project.getName2(), read.getInfo().getName());
        assertEquals(6, read.getUserStoryStates().findAllOrdered().length);
        UseCase[] found = new UseCaseDao(read).findByName("Place order");
        assertEquals(1, found.length);
        assertEquals("A customer orders goods.", found[0].getDescription());
        assertEquals(found[0].getName(), new UseCaseDao(read).findByReference(new UseCaseReference(null, order.getVpId())).getName());
        String[] functions = java.util.Arrays.stream(new UseCaseStatementDao(read).findAll()).map(UseCaseStatement::getFunction)
                .toArray(String[]::new);
        assertArrayEquals(new String[] { "pays", "packs", "ships" }, functions);
        assertEquals("User Story 1", read.getUserStories().findChildrenByRole(order.getVpId())[0].getName());
        UserStoryLog[] entries = new UserStoryLogTable(read).findByUserStoryVpId(7);
        assertEquals(1, entries.length);
        assertEquals("ann", entries[0].getLogByName());
        assertEquals(1.5f, entries[0].getEstimationDays());
        assertNull(entries[0].getRefType());
        assertEquals("bob", new UserStoryLogMemberTable(read).findByLogVpIdAndMemberId(entries[0].getVpId(), 3).getMemberName());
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

    private static UseCaseStatement statement(UseCase useCase, String actor, String function, UseCaseStatementDao dao) {
        UseCaseStatement statement = new UseCaseStatement();
        statement.setActor(actor);
        statement.setFunction(function);
        statement.setUseCaseVpId(useCase.getVpId());
        HashMap<UseCaseStatement, Integer> indices = dao.assignListIndices(new UseCaseStatement[] { statement }, null);
        statement.setListIndex(indices.get(statement));
        assertTrue(dao.insert(statement));
        return statement;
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
        ChildListQuery1 sprintList = new ChildListQuery1(stories);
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
