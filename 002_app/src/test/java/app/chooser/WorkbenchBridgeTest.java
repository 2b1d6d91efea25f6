package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.preferences.DiagramPreferences;
import app.projects.MainWindow;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;

/**
 * The workbench's revision service is the bridge to the team-work client: a project file uploaded
 * to the repository is listed with its revisions (as the revision picker and the revision scope
 * dialog ask for them) and fetched onto the user's desk; without a team server nothing is.
 */
class WorkbenchBridgeTest {

    private static final Path WORKSPACE;

    static {
        try {
            WORKSPACE = Files.createTempDirectory("workspace");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the team-work repository and desk lie in the workspace
        System.setProperty("workbench.workspace", WORKSPACE.toString());
    }

    private final String teamServer = DiagramPreferences.teamServer;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        DiagramPreferences.teamServer = teamServer;
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    private WorkbenchBridge startWith(String server, String projectName) throws Exception {
        DiagramPreferences.teamServer = server;
        context = onEdt(() -> {
            ProjectContext c = new ProjectContext(new MainWindow("test"));
            c.newProject();
            c.saveProjectAs(WORKSPACE.resolve(projectName).toFile());
            return c;
        });
        return (WorkbenchBridge) RevisionServiceLocator.getInstance().getService();
    }

    @Test
    void anUploadedProjectIsListedWithItsRevisionsAndFetchedOntoTheDesk() throws Exception {
        WorkbenchBridge bridge = startWith("http://127.0.0.1:1", "orders.vpp");
        RevisionService service = RevisionServiceLocator.getInstance().getService();
        File file = context.getProject().getProjectFile();
        assertNull(service.getRevisions("orders"));

        assertTrue(bridge.uploadFile("orders", "Orders", null, file));
        assertTrue(bridge.uploadFile("orders", "Orders", null, file));
        Revision[] revisions = service.getRevisions("orders");
        assertEquals(2, revisions.length);
        assertEquals(1, revisions[0].getNumber());
        assertEquals(2, revisions[1].getNumber());
        // not on the desk yet
        assertEquals(-1, service.getCurrentRevision("orders"));
        assertNull(bridge.getBranchName("orders"));

        File local = bridge.getLocalFile("orders");
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(local.toPath()));
        assertEquals(2, service.getCurrentRevision("orders"));
        assertEquals("trunk", bridge.getBranchName("orders"));
        assertEquals("Orders", bridge.getDocumentName("orders"));
    }

    @Test
    void withoutATeamServerTheRepositoryIsOff() throws Exception {
        WorkbenchBridge bridge = startWith(null, "offline.vpp");
        assertFalse(bridge.uploadFile("offline", "Offline", null, context.getProject().getProjectFile()));
        assertNull(bridge.getRevisions("offline"));
        assertNull(bridge.getLocalFile("offline"));
        assertNull(bridge.getProjectFileIds());
    }

    @Test
    void theEditModeDecidesWhetherDiagramsAreWrittenOrOnlyImaged() throws Exception {
        WorkbenchBridge bridge = startWith(null, "modes.vpp");
        // a project linked to its team server (as Checkout Project links it)
        context.getProject().getConfigHolder().setLocation("http://127.0.0.1:1");
        for (int mode : new int[] {0, 5, 9}) {
            bridge.setEditMode(mode);
            assertTrue(bridge.hasDiagramWriteAccess());
            assertTrue(bridge.isImageCreationAllowed());
        }
        bridge.setEditMode(7);
        assertFalse(bridge.hasDiagramWriteAccess());
        assertTrue(bridge.isImageCreationAllowed());
        bridge.setEditMode(3);
        assertFalse(bridge.hasDiagramWriteAccess());
        assertFalse(bridge.isImageCreationAllowed());
    }

    @Test
    void aDeskFileIsPublishedAsTheNextRevisionAndAnUnknownOneIsRefused() throws Exception {
        WorkbenchBridge bridge = startWith("http://127.0.0.1:1", "catalog.vpp");
        // a project linked to its team server, kept so in its file (publishing reads the model again)
        context.getProject().getConfigHolder().setLocation("http://127.0.0.1:1");
        assertTrue(onEdt(() -> context.saveProject()));
        assertTrue(bridge.uploadFile("catalog", "Catalog", null, context.getProject().getProjectFile()));
        bridge.getLocalFile("catalog");

        app.workitem.OperationStatus status = new app.workitem.OperationStatus();
        assertTrue(onEdt(() -> bridge.publish("catalog", status)));
        assertTrue(status.isSuccess());
        Revision[] revisions = bridge.getRevisions("catalog");
        assertEquals(2, revisions.length);
        assertEquals("Published", revisions[1].getComment());

        app.workitem.OperationStatus refused = new app.workitem.OperationStatus();
        assertFalse(onEdt(() -> bridge.publish("unknown", refused)));
        assertEquals(app.i18n.Messages.getInstance().notPublishable, refused.getMessage());
    }

    @Test
    void aDeskProjectIsUpdatedToALaterRevisionAndLockedUntilUnlocked() throws Exception {
        WorkbenchBridge bridge = startWith("http://127.0.0.1:1", "stock.vpp");
        File saved = context.getProject().getProjectFile();
        assertTrue(bridge.uploadFile("stock", "Stock", null, saved));
        File desk = bridge.getLocalFile("stock");
        assertTrue(onEdt(() -> context.openProject(desk)));
        assertFalse(bridge.canUpdateProject());
        assertTrue(bridge.canLockProject());
        assertFalse(bridge.canUnlockProject());
        assertTrue(bridge.isProjectFileWriteProtected());

        // another client commits a later revision
        assertTrue(bridge.uploadFile("stock", "Stock", null, saved));
        assertTrue(bridge.canUpdateProject());
        bridge.refreshProject();
        assertFalse(bridge.canUpdateProject());
        assertEquals(2, bridge.getCurrentRevision("stock"));

        // taken for editing, the file is the user's until unlocked
        context.teamworkClient.requestAccess(context.teamworkClient.findEntry("stock"), new app.repository.AccessOptions(true));
        assertTrue(bridge.canUnlockProject());
        assertTrue(bridge.isFileLocked("stock"));
        assertFalse(bridge.isProjectFileWriteProtected());
        bridge.unlockFile("stock");
        assertTrue(bridge.canLockProject());
        assertTrue(bridge.isProjectFileWriteProtected());
    }

    @Test
    void aHelpTopicIsShownByItsKeyAndAnUnknownKeyShowsNothing() throws Exception {
        WorkbenchBridge bridge = startWith(null, "help.vpp");
        assertFalse(onEdt(() -> bridge.showTopic("NoSuchTopic")));
        assertTrue(onEdt(() -> bridge.showTopic("UseCaseDiagram")));
        assertTrue(onEdt(() -> context.getMainWindow().getMainEditor().isPaneVisible("Help")));
    }

    private static app.editorapi.UndoableEdit edit(String name, StringBuilder log) {
        return new app.editorapi.UndoableEdit() {
            public void redo() {
                log.append("do ").append(name).append(';');
            }

            public void undo() {
                log.append("undo ").append(name).append(';');
            }

            public String getPresentationName() {
                return name;
            }
        };
    }

    @Test
    void thePlugInsEditsAreAppliedAsOneStepOfTheHistory() throws Exception {
        WorkbenchBridge bridge = startWith(null, "edits.vpp");
        StringBuilder log = new StringBuilder();
        app.context.ApplicationContext history = app.context.ApplicationContext.getInstance();
        onEdt(() -> {
            app.diagram.Diagram diagram = context.getProject().getDiagramSet().createDiagram("ClassDiagram", "Edited", false, false);
            bridge.applyEdits(null, diagram, new app.editorapi.UndoableEdit[] {edit("a", log), edit("b", log)});
            return null;
        });
        assertEquals("do a;do b;", log.toString());
        onEdt(() -> {
            history.undo();
            return null;
        });
        assertEquals("do a;do b;undo b;undo a;", log.toString());
        onEdt(() -> {
            history.redo();
            return null;
        });
        assertEquals("do a;do b;undo b;undo a;do a;do b;", log.toString());
    }

    @Test
    void onlyUserStoriesOfTheOpenProjectMayBeOpenedOrDeletedThroughTheBridge() throws Exception {
        WorkbenchBridge bridge = startWith(null, "stories.vpp");
        app.workitem.transit.TaggedValueContainerImpl own = onEdt(() -> (app.workitem.transit.TaggedValueContainerImpl)
                context.getProject().getRepository().createModelElement("UserStory", "Checkout"));
        app.workitem.transit.TaggedValueContainerImpl other = onEdt(() -> {
            app.project.Project project = new app.project.Project();
            return (app.workitem.transit.TaggedValueContainerImpl) project.getRepository().createModelElement("UserStory", "Elsewhere");
        });
        assertTrue(bridge.belongsToProject(own));
        assertTrue(bridge.isDeletable(own));
        assertFalse(bridge.belongsToProject(other));
        assertFalse(bridge.isDeletable(other));
        assertFalse(bridge.belongsToProject(null));
    }
}
