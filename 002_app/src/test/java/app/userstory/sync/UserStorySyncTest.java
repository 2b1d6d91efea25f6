/*
 * Tests that user stories on the team server reach a project by two routes. The first test starts
 * the workbench, signs a saved project in, posts a story over the REST API, then submits
 * UserStoryDetailTask and DiagramOpenTask through Record.submit and checks the task's details and
 * a renamed model element. The second test drives ElementLoader.sync and ShapeSyncer directly
 * against an empty Database inside a Legacy ScopedSession, whose single change listener collects
 * every Change into a list. Each sync gets a fresh ChangeScope that is finished after the sync,
 * and the collected changes are counted after that finish.
 */
package app.userstory.sync;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.vp.vpserver.shared.uexceler.UxUserStoryDTO;
import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

import app.actions.ActionManager;
import app.actions.BrowserState;
import app.actions.ServerChangeListener;
import app.actions.ChangeScope;
import app.actions.EnterKeyAction;
import app.actions.ScopedSession;
import app.changes.Change;
import app.events.BindingListener;
import app.events.SelectionListener;
import app.model.ElementLoader;
import app.tabs.TabListener;
import app.actions.ActionTask;
import app.actions.ViewDiagram;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.project.ProjectEvent;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.storage.ChildItem;
import app.storage.Record;
import app.storage.Database;
import app.storage.UserStoryShape;
import app.sync.login.TeamServerFixture;
import teamserver.TeamServer;

/**
 * The user stories' details of a project signed in to the team-server stand-in (Teamwork > Log In),
 * as Teamwork > Update asks for them (UserStoryDetailTask), and the stories that an opened diagram's
 * user story shapes show (DiagramOpenTask).
 */
class UserStorySyncTest extends TeamServerFixture {

    /**
     * Configures the project with the fixture's base address and the id "p1", which the REST paths
     * in postStory also use. It then saves the project to a file under the temp dir, clicks Log In
     * and blocks until ActionManager reports the UeXceler view connected, so that tasks submitted
     * afterwards run against a signed-in project.
     */
    private Project signedInProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setLocation(base);
        project.getConfigHolder().setId("p1");
        project.getConfigHolder().setName("p1");
        File file = dir.resolve("plan.vpp").toFile();
        onEdt(() -> context.saveProjectAs(file));
        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.UeXceler));
        return project;
    }

    /** A user story another client put on the server; its id. */
    private int postStory(String name, String description) throws Exception {
        // The init endpoint hands out a session id, which the POST below must carry in the
        // X-VP-Session-Token header.
        String token;
        try (InputStream in = new URL(base + "/rest/scrum/client/init").openStream()) {
            token = new ObjectMapper().readTree(in).get("sessionId").asText();
        }
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/rest/scrum/projects/p1/userstories").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("X-VP-Session-Token", token);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // Name and description are copied into the JSON text as written, so callers pass text
            // without quotes or backslashes; the status is always 2.
            out.write(("{\"name\":\"" + name + "\",\"description\":\"" + description + "\",\"status\":2}").getBytes("UTF-8"));
        }
        try (InputStream in = post.getInputStream()) {
            // The response body is read as a single JSON number, the new story's id, which the
            // test later looks up in the project and puts on a shape.
            return new ObjectMapper().readTree(in).asInt();
        }
    }

    @Test
    void theDetailsOfTheServersUserStoriesComeIntoTheProject() throws Exception {
        Project project = signedInProject();
        int id = postStory("Pay by card", "As a buyer I pay by card");

        // For a project signed in this way, the task keeps the fetched details on itself, and the
        // project's own user story store gets no entry for the posted id.
        UserStoryDetailTask scrum = new UserStoryDetailTask();
        Record.submit(project, new ActionTask[] { scrum });
        assertNotNull(scrum.getUserStories(), "a Scrum project keeps the details the server sent");
        assertEquals("Pay by card", scrum.getUserStories()[0].getName());
        assertNull(project.getUxProject().getUserStories().findByStoryId(id), "and stores none");

        // The element is created on the EDT with the name "Old name", so the check below can only
        // pass if DiagramOpenTask renames it from the server.
        app.workitem.transit.ModelElement2 shown = onEdt(() -> project.getProjectModel().createElement("Class", "Old name"));
        // Only getModel matters to the check: it returns the element created above, and both sort
        // modes are fixed at 0.
        app.diagram.element.DiagramElement shape = new app.diagram.element.DiagramElement() {
            @Override public app.workitem.transit.ModelElement2 getModel() { return shown; }
            @Override public int getAttributeSortMode() { return 0; }
            @Override public int getOperationSortMode() { return 0; }
        };
        // The shape "s1" carries the posted story's id, which ties the diagram element to that
        // server story.
        Record.submit(project, new ActionTask[] {
            new DiagramOpenTask(new app.diagram.element.DiagramElement[] { shape }, new UserStoryShape[] { new UserStoryShape("s1", id) }) });
        assertEquals("Pay by card", shown.getName(), "an opened diagram's user story shape takes its story's name on the server");

    }

    /** A session of the project in the first user-story version (Legacy), on its user-story database. */
    private static ScopedSession legacy(Project project, Database db, List<Change> told) {
        // Every UI hook is a no-op or returns an empty array. The one change listener appends each
        // Change to told, so told records exactly what the session reports.
        return new ScopedSession(null, null, project, db, ProjectEvent.Legacy, null) {
            @Override public void setEnabled(boolean enabled) { }
            @Override public void activate() { }
            @Override public void deactivate() { }
            @Override protected BindingListener[] createWidgets() { return new BindingListener[0]; }
            @Override protected TabListener[] createTabs() { return new TabListener[0]; }
            @Override protected SelectionListener[] createSelections() { return new SelectionListener[0]; }
            @Override protected EnterKeyAction<?, ?, ?, ?>[] createActionListeners() { return new EnterKeyAction<?, ?, ?, ?>[0]; }
            @Override protected BrowserState<?, ?, ?>[] createBatchListeners() { return new BrowserState<?, ?, ?>[0]; }
            @Override protected ServerChangeListener[] createChangeListeners() { return new ServerChangeListener[] { told::add }; }
        };
    }

    private static UxUserStoryDTO story(int id, String name, String description) {
        UxUserStoryDTO dto = new UxUserStoryDTO();
        dto.setId(id);
        dto.setName(name);
        dto.setDescription(description);
        // Status 2 matches the status that postStory sends.
        dto.setStatus((short) 2);
        return dto;
    }

    @Test
    void aLegacyProjectStoresTheStoriesAndTellsWhatChanged() throws Exception {
        Database db = Database.createEmpty();
        List<Change> told = new ArrayList<Change>();
        ScopedSession session = legacy(new Project(), db, told);
        UserStoryDetailTask task = new UserStoryDetailTask();
        // A new database resolves no steps; after the level 2 sync below it resolves two, one per
        // stored story.
        assertEquals(0, db.getStepResolver().resolveSteps().length);

        ChangeScope changes = new ChangeScope();
        // Each ElementLoader.sync runs inside a transaction, and changes.finish is called before
        // endTransaction.
        session.beginTransaction();
        // At level 1, story 7's description is not stored even though its DTO has one; both
        // stories are new, so two changes are told.
        ElementLoader.sync(Arrays.asList(story(7, "Pay by card", "As a buyer I pay by card"), story(8, "Ship", null)),
                (short) 1, null, task, session, changes);
        changes.finish(task, session);
        session.endTransaction();
        assertEquals(2, told.size(), "each story stored is told once the sync ends");
        ChildItem stored = db.getUserStories().findByStoryId(7);
        assertEquals("Pay by card", stored.getName());
        assertNull(stored.getDescription(), "a brief list brings no description");

        told.clear();
        changes = new ChangeScope();
        session.beginTransaction();
        // The same DTOs are sent at level 2. Story 8's description is still null and it stays
        // unchanged, while story 7 gains its description, so told goes from 2 to 1.
        ElementLoader.sync(Arrays.asList(story(7, "Pay by card", "As a buyer I pay by card"), story(8, "Ship", null)),
                (short) 2, null, task, session, changes);
        changes.finish(task, session);
        session.endTransaction();
        assertEquals(1, told.size(), "only the story whose details changed is told");
        assertEquals("As a buyer I pay by card", db.getUserStories().findByStoryId(7).getDescription());
        assertEquals(2, db.getStepResolver().resolveSteps().length);

        // A shape resolves to the stored story with its story id (7 here), and a shape with a null
        // story id resolves to null.
        UserStoryShape shown = new UserStoryShape("shape1", 7);
        assertEquals("Pay by card", db.getStepResolver().resolveStep(shown).getName());
        assertNull(db.getStepResolver().resolveStep(new UserStoryShape("shape2", null)));
        UxUserStoryShapeDTO renamed = new UxUserStoryShapeDTO();
        renamed.setUserStoryId(7);
        renamed.setName("Pay by card or cash");
        UxUserStoryShapeDTO unshown = new UxUserStoryShapeDTO();
        unshown.setUserStoryId(9);
        unshown.setName("Not on the diagram");
        told.clear();
        changes = new ChangeScope();
        // The syncer knows only shape1. The DTO for story 7 renames the stored story, while the
        // DTO for story 9 has no shape showing it and is dropped. The single Change told carries
        // the shape's id "shape1", not the story id.
        new ShapeSyncer(new UserStoryShapeProvider(new UserStoryShape[] { shown })).sync(Arrays.asList(renamed, unshown), true,
                task, session, changes);
        changes.finish(task, session);
        assertEquals("Pay by card or cash", db.getUserStories().findByStoryId(7).getName());
        assertNull(db.getUserStories().findByStoryId(9), "a story no shape shows is not stored");
        assertEquals(1, told.size());
        assertEquals("shape1", told.get(0).getId(), "the shape whose story changed is told");
        // The database is closed once the last check has run.
        db.close();
    }
}
