/*
 * Runs the workbench's team-server features end to end against the TeamServer started by
 * TeamServerFixture, mostly for a project saved with id p1. The features covered are Log In,
 * Update, checkout from the start page, a restart from a saved file, commits from a grid row, JIT
 * processes and work-item steps. Most tests start the workbench with openTeamProject, act through
 * menu items looked up by name and option dialogs found with shownDialog, and poll with waitFor
 * until the expected state appears before asserting. A second client is played directly over REST
 * with a token from session(). Swing work runs on the EDT through onEdt; clicks that open dialogs
 * are queued with invokeLater.
 */
package app.sync.login;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import app.actions.ActionManager;
import app.actions.ActionTask;
import app.actions.ViewDiagram;
import app.chooser.ProjectContext;
import app.diagram.Diagram;
import app.preferences.DiagramPreferences;
import app.processmap.task.SaveProcessMapTask;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.storage.Database;
import app.storage.DatabaseInfo;
import app.storage.Record;
import app.workitem.transit.ModelElement2;
import teamserver.TeamServer;
import v.diagram.JitDiagram;
import v.jitpanel.JitProcessFrame;

/**
 * The team server's Log In and Update of the workbench (app.sync.login.SyncManager) against the
 * team-server stand-in, for a saved project the server keeps as "p1".
 */
class TeamServerSyncTest extends TeamServerFixture {

    /**
     * Links the started workbench's project to the server by writing its location, id p1 and name,
     * then saves it as plan.vpp, so tests that restart from or copy that file find these settings
     * in it. Nothing is signed in here.
     */
    private Project openTeamProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setLocation(base);
        project.getConfigHolder().setId("p1");
        project.getConfigHolder().setName("p1");
        File file = dir.resolve("plan.vpp").toFile();
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        return project;
    }

    /** A session of another client of the server's project p1 (it chose the project, as a client does). */
    private String session() throws Exception {
        String session;
        try (InputStream in = new URL(base + "/rest/scrum/client/init").openStream()) {
            session = new ObjectMapper().readTree(in).get("sessionId").asText();
        }
        // The new session then selects p1, which the server must answer with 200 before the token
        // is handed out.
        HttpURLConnection select = (HttpURLConnection) new URL(base + "/rest/scrum/projects/p1/select-vp").openConnection();
        select.setRequestMethod("POST");
        select.setRequestProperty("X-VP-Session-Token", session);
        assertEquals(200, select.getResponseCode());
        return session;
    }

    @Test
    void logInPutsTheProjectOnlineAndItsTasksReachTheServer() throws Exception {
        Project project = openTeamProject();
        // Saving the linked project does not by itself put its user-story work online.
        assertFalse(project.isOnline2());

        click("Log In");
        // Log In connects both sources in the background, so the test polls until UeXceler and JIT
        // both report connected.
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.UeXceler)
                && ActionManager.getInstance().isConnected(ViewDiagram.JIT));
        assertTrue(project.isOnline(), "the just-in-time work is online");
        assertTrue(project.isOnline2(), "the user-story work is online");
        assertEquals(5, project.getConfigHolder().getState(), "the server serves the project as a Scrum project");
        assertNotNull(project.getUxProject(), "an online project keeps its user stories beside its file");

        PmProcessMapDTO map = new PmProcessMapDTO();
        map.setName("Delivery");
        SaveProcessMapTask task = new SaveProcessMapTask(map);
        // The task goes through Record.submit and must come back with a saved map. A second client
        // then reads that map by id, which proves it reached the server.
        Record.submit(project, new ActionTask[] { task });
        assertNotNull(task.getSavedProcessMap(), "the session carries the project's tasks to the server");
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/scrum/process-map/" + task.getSavedProcessMap().getId()).openConnection();
        http.setRequestProperty("X-VP-Session-Token", session());
        assertEquals(200, http.getResponseCode());
    }

    @Test
    void theStartPagesCheckoutLinksTheProjectToTheServerAndSignsItIn() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        assertFalse(project.hasFileSupport(), "a new project is linked to no server");
        // On a fresh start the selected internal frame is the start page, and its Login button is
        // looked up there.
        javax.swing.JButton login = onEdt(() -> app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), javax.swing.JButton.class, "Login"));
        assertNotNull(login, "the start page's Checkout Project card offers Login");
        SwingUtilities.invokeLater(login::doClick);
        JDialog[] asked = new JDialog[1];
        // Login asks for the server project in an option dialog, and the test waits for it to
        // show.
        waitFor(() -> (asked[0] = shownDialog()) != null);
        assertNotNull(asked[0], "the project on the server is asked");
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            // The input value and OK are set on the pane directly, as a user typing p1 and
            // confirming would.
            pane.setInputValue("p1");
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.UeXceler) && project.isOnline2());
        assertEquals(base, project.getConfigHolder().getLocation(), "the project's settings name the server");
        assertEquals("p1", project.getConfigHolder().getId());
        assertTrue(project.isOnline2(), "and the sign-in puts its user-story work online");
        assertEquals(5, project.getConfigHolder().getState());

        // checkout to p2 is called directly, and it must end p1's session. logIn returns a thread,
        // which is joined for up to 30 seconds before connection is checked again.
        assertTrue(SyncManager.checkout(context.getMainWindow().getProjectService(), project, "p2"));
        assertFalse(ActionManager.getInstance().isConnected(ViewDiagram.UeXceler), "linked to another project, p1's session ends");
        onEdt(() -> context.logIn()).join(30000);
        assertTrue(ActionManager.getInstance().isConnected(ViewDiagram.UeXceler) && project.isOnline2(), "and the sign-in connects p2");
    }

    @Test
    void aCheckedOutProjectSavedAndOpenedAgainSignsInAtTheStart() throws Exception {
        Project project = openTeamProject();
        String saved = project.getProjectFile().getPath();
        onEdt(() -> {
            // Disposing the main window ends this workbench before a second start with the saved
            // file's path as its argument.
            context.getMainWindow().dispose();
            return null;
        });
        ProjectContext again = onEdt(() -> Workbench.start(new String[] { saved }));
        Project opened = again.getProject();
        assertEquals(base, opened.getConfigHolder().getLocation(), "the project file keeps the team server");
        assertEquals("p1", opened.getConfigHolder().getId());
        // The sign-in at start runs in the background, hence the wait before the assert.
        waitFor(() -> opened.isOnline2());
        assertTrue(opened.isOnline2(), "the start's sign-in puts it online without a click");

        onEdt(() -> {
            again.getMainWindow().dispose();
            return null;
        });
        // The UeXceler source is switched off and the server stopped, so the next start's sign-in
        // cannot reach anything.
        ActionManager.getInstance().switchSource(ViewDiagram.UeXceler, null);
        server.stop();
        ProjectContext[] started = new ProjectContext[1];
        // Started with invokeLater because the start shows a message. started[0] is set only once
        // Workbench.start returns, which happens after that message is answered.
        SwingUtilities.invokeLater(() -> started[0] = Workbench.start(new String[] { saved }));
        JDialog[] told = new JDialog[1];
        waitFor(() -> (told[0] = shownDialog()) != null);
        assertNotNull(told[0], "a server that cannot be reached is told at the start");
        onEdt(() -> {
            ((JOptionPane) told[0].getContentPane().getComponent(0)).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        waitFor(() -> started[0] != null);
        assertFalse(started[0].getProject().isOnline2(), "and the project opens offline");
        assertEquals(3, started[0].getProject().getConfigHolder().getState(), "the connection failed");
    }

    @Test
    void withoutATeamServerSetCheckoutLinksNothing() throws Exception {
        // The fixture set the team server before the test; clearing it leaves checkout nothing to
        // link to.
        DiagramPreferences.teamServer = null;
        Project project = new Project();
        // The ProjectService is built over the temporary directory, with no workbench started.
        assertFalse(SyncManager.checkout(new app.service.ProjectService(dir.toFile()), project, "p1"));
        assertEquals(null, project.getConfigHolder().getId());
        assertFalse(project.hasFileSupport(), "the project stays one of its file only");
    }

    @Test
    void aServerThatCannotBeReachedLeavesTheProjectOffline() throws Exception {
        Project project = openTeamProject();
        server.stop();
        // logIn returns its worker thread. The loop cancels every prompt that shows while the
        // thread runs, checking every 50 ms for at most 400 rounds (about 20 seconds), and the
        // thread must have ended by then.
        Thread login = onEdt(() -> context.logIn());
        for (int i = 0; i < 400 && login.isAlive(); i++) {
            JDialog asked = onEdt(() -> shownDialog());
            if (asked != null) {
                onEdt(() -> {
                    ((JOptionPane) asked.getContentPane().getComponent(0)).setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
                    return null;
                });
            }
            Thread.sleep(50);
        }
        assertFalse(login.isAlive());
        assertFalse(ActionManager.getInstance().isConnected(ViewDiagram.UeXceler));
        assertFalse(project.isOnline2());
        assertEquals(3, project.getConfigHolder().getState(), "the connection failed");
        // The status text changes in the background, so the test waits for it to start with
        // Offline before asserting the same.
        waitFor(() -> ((javax.swing.JLabel) context.getMainWindow().getStatusComponent()).getText().startsWith("Offline"));
        assertTrue(((javax.swing.JLabel) context.getMainWindow().getStatusComponent()).getText().startsWith("Offline"));
    }

    @Test
    void updateBringsTheServersUserStoriesBack() throws Exception {
        File other = dir.resolve("other.vux").toFile();
        // Another client's user-story database is built by hand, holding one UxUserStory row named
        // Pay by card, the name that stories counts.
        Database theirs = Database.create(other);
        theirs.initialize(new DatabaseInfo("p1", "20161109", "p1", "20170510", "workbench", 0L, 0L, null));
        try (Statement s = theirs.getConnection().createStatement()) {
            s.executeUpdate("insert into UxUserStory (Name) values ('Pay by card')");
        }
        theirs.close();
        // The whole database file is posted as p1's export under a second session, so the server
        // holds that story before this workbench opens the project.
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/rest/scrum/projects/p1/export").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("X-VP-Session-Token", session());
        try (OutputStream out = post.getOutputStream()) {
            out.write(Files.readAllBytes(other.toPath()));
        }
        assertEquals(204, post.getResponseCode());

        Project project = openTeamProject();
        click("Update");
        // stories gives -1 on any error, so the wait ends only once a real count above zero is
        // read.
        waitFor(() -> project.getUxProject() != null && stories(project.getUxProject()) > 0);
        assertEquals(1, stories(project.getUxProject()), "the server's user story is the project's now");
        // The user stories are kept in a file beside the project file, at the path
        // Project.toVuxFile gives.
        assertTrue(Project.toVuxFile(project.getProjectFile()).exists());
    }

    @Test
    void updateRenamesTheElementsWhoseChangesOtherClientsSent() throws Exception {
        Project project = openTeamProject();
        ModelElement2 item = onEdt(() -> project.getProjectModel().createElement("Class", "Order"));
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/rest/scrum/client/changes").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("X-VP-Session-Token", session());
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // Four items are sent: a rename of item; id gone with no type; new-1 with markup, a
            // line break and type Class; and new-2 with a null name and type Class.
            out.write(("{\"actionItems\":[{\"id\":\"" + item.getId() + "\",\"name\":\"Purchase order\"},"
                    + "{\"id\":\"gone\",\"name\":\"Lost\"},{\"id\":\"new-1\",\"name\":\"<b>Invoice</b>\\n line\",\"type\":\"Class\"},"
                    + "{\"id\":\"new-2\",\"name\":null,\"type\":\"Class\"}],"
                    + "\"linkTypes\":[]}").getBytes("UTF-8"));
        }
        assertEquals(204, post.getResponseCode());

        click("Update");
        // The rename is applied before the offer of the missing elements shows, so it is waited
        // for first.
        waitFor(() -> "Purchase order".equals(item.getName()));
        assertEquals("Purchase order", item.getName(), "the change another client sent renames the element");
        // the item of a type the project does not hold is offered, and added under the server's id
        JDialog[] offer = new JDialog[1];
        waitFor(() -> (offer[0] = shownDialog()) != null);
        assertNotNull(offer[0], "the elements the project lacks are offered");
        // Queued because Add to Project runs work that the test then waits on through findElement.
        SwingUtilities.invokeLater(() -> app.chooser.Components.find(offer[0], javax.swing.JButton.class, "Add to Project").doClick());
        waitFor(() -> project.getProjectModel().findElement("new-1") != null && project.getProjectModel().findElement("new-2") != null);
        ModelElement2 added = project.getProjectModel().findElement("new-1");
        assertNotNull(added, "the offered element is added");
        // The name sent with bold tags and a line break is stored as Invoice line: the tags are
        // dropped and the break with its spaces becomes one space.
        assertEquals("Invoice line", added.getName());
        assertEquals("Class", added.getModelType());
        assertEquals(null, onEdt(() -> project.getProjectModel().findElement("new-2").getName()), "one sent without a name gets none the user never gave");
        assertEquals(null, project.getProjectModel().findElement("gone"), "a change naming no type adds nothing");
    }

    @Test
    void aCommitSendsTheChangesThatAnotherClientsUpdateBrings() throws Exception {
        Project project = openTeamProject();
        ModelElement2 order = onEdt(() -> project.getProjectModel().createElement("Class", "Order"));
        // The project is saved and copied before Log In and the rename, so theirs.vpp still holds
        // Order and can learn the new name only from the server.
        assertTrue(onEdt(() -> context.saveProject()));
        File theirs = dir.resolve("theirs.vpp").toFile();
        Files.copy(project.getProjectFile().toPath(), theirs.toPath());
        click("Log In");
        waitFor(() -> project.isOnline() && project.isOnline2());
        // A grid of Class elements is made and opened, because commitFromGrid finds its row in the
        // selected frame's grid.
        app.diagram.ModelGrid grid = onEdt(() -> app.workitem.GridDiagramUtil.createGridDiagram(project, null, "Class"));
        onEdt(() -> {
            order.setName("Purchase order");
            project.getDiagramSet().openDiagram(grid);
            return null;
        });
        // This is the first commit the test makes, so it must be stored as revision 1.
        assertEquals("Committed as revision 1", commitFromGrid(order, "renamed"));
        // another client's copy of the project, opened and updated, takes the name committed
        assertTrue(onEdt(() -> context.openProject(theirs)));
        waitFor(() -> context.getProject().isOnline2());
        click("Update");
        // The copy keeps the same ids, so the element is found under order's id.
        ModelElement2 their = context.getProject().getProjectModel().findById(order.getId());
        waitFor(() -> "Purchase order".equals(their.getName()));
        assertEquals("Purchase order", their.getName());
        // the grid committed from, with its columns, was not sent: only the model it was made in is offered
        waitFor(() -> shownDialog() != null);
        // Exactly one element is reported missing: the grid diagram committed along with the
        // rename is not among the changes.
        assertEquals("1 element(s) that the team server's changes name are not in the project.",
                onEdt(() -> ((JOptionPane) shownDialog().getContentPane().getComponent(0)).getMessage()));
    }

    /**
     * Two team projects on one server. "Load skid" committed in wharf (p2) is not
     * offered at the Open... of dock (p1); "Order" committed in dock is offered by quay's (p1)
     * Teamwork > Update, and Add to Project brings it and nothing of wharf.
     */
    @Test
    void updateBringsOnlyTheChangesCommittedInItsOwnProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        javax.swing.JLabel status = (javax.swing.JLabel) context.getMainWindow().getStatusComponent();
        // wharf is linked to p2, while dock and quay are both linked to p1, so quay must see
        // dock's commit and not wharf's.
        File wharf = dir.resolve("wharf.vpp").toFile(), dock = dir.resolve("dock.vpp").toFile(), quay = dir.resolve("quay.vpp").toFile();
        assertTrue(saveTeamProject(wharf, "p2") && saveTeamProject(dock, "p1") && saveTeamProject(quay, "p1"));
        // Each file is opened in turn, and the status line tells when the update on opening has
        // ended. wharf and dock then log in, make a class and commit it from a grid. quay breaks
        // out right after opening, and its opening's update offers dock's Order.
        for (File file : new File[] { wharf, dock, quay }) {
            open(file);
            Project project = onEdt(context::getProject);
            waitFor(() -> status.getText().equals("Updated from the team server: " + file.getPath()));
            if (file == quay) {
                break;
            }
            // At wharf and dock no offer may show: dock opens after wharf's commit, but that
            // commit belongs to p2.
            assertEquals(null, onEdt(() -> shownDialog()), "nothing committed in another project is offered at " + file.getName());
            click("Log In");
            waitFor(() -> project.isOnline() && project.isOnline2());
            ModelElement2 made = onEdt(() -> project.getProjectModel().createElement("Class", file == wharf ? "Load skid" : "Order"));
            app.diagram.ModelGrid grid = onEdt(() -> app.workitem.GridDiagramUtil.createGridDiagram(project, null, "Class"));
            onEdt(() -> {
                project.getDiagramSet().openDiagram(grid);
                return null;
            });
            assertTrue(commitFromGrid(made, made.getName()).startsWith("Committed as revision"));
        }
        // quay's opening offered dock's commit: Ignore; then Teamwork > Update offers it again
        waitFor(() -> shownDialog() != null);
        // Run with invokeAndWait so the offer is closed before Update is clicked.
        SwingUtilities.invokeAndWait(() -> app.chooser.Components.find(shownDialog(), javax.swing.JButton.class, "Ignore").doClick());
        click("Update");
        JDialog[] offer = new JDialog[1];
        waitFor(() -> (offer[0] = shownDialog()) != null);
        SwingUtilities.invokeLater(() -> app.chooser.Components.find(offer[0], javax.swing.JButton.class, "Add to Project").doClick());
        Project project = onEdt(context::getProject);
        // findChild looks the class up by type and name, because its id on the server is not known
        // here.
        waitFor(() -> project.getProjectModel().findChild("Class", "Order") != null);
        assertNotNull(onEdt(() -> project.getProjectModel().findChild("Class", "Order")), "the project's own commit is brought");
        assertEquals(null, onEdt(() -> project.getProjectModel().findChild("Class", "Load skid")), "another project's is not");
    }

    /**
     * A linked project signs in as Project > Open... opens it, so a grid row's
     * Teamwork > Commit... is there without Teamwork > Log In, and stores the next revision.
     */
    @Test
    void aGridRowOfALinkedProjectJustOpenedCommits() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        File depot = dir.resolve("depot.vpp").toFile();
        // The file is linked to p1 and opened, with no Log In. The status wait shows that the
        // opening's update and sign-in have finished.
        assertTrue(saveTeamProject(depot, "p1"));
        open(depot);
        Project project = onEdt(context::getProject);
        javax.swing.JLabel status = (javax.swing.JLabel) context.getMainWindow().getStatusComponent();
        waitFor(() -> status.getText().equals("Updated from the team server: " + depot.getPath()));
        ModelElement2 crate = onEdt(() -> project.getProjectModel().createElement("Class", "Crate"));
        app.diagram.ModelGrid grid = onEdt(() -> app.workitem.GridDiagramUtil.createGridDiagram(project, null, "Class"));
        onEdt(() -> {
            project.getDiagramSet().openDiagram(grid);
            return null;
        });
        // The commit from the grid must succeed as the first revision, without any Log In.
        assertEquals("Committed as revision 1", commitFromGrid(crate, "opened"));
    }

    @Test
    void aCommittedRelationshipGoesAsALinkTypeAndArrivesWithItsEnds() throws Exception {
        Files.createDirectories(dir.resolve("src/orders"));
        Files.createDirectories(dir.resolve("src/billing"));
        // Order holds a field of type Invoice from the other package, which gives the reversed
        // model a dependency between orders and billing.
        Files.writeString(dir.resolve("src/orders/Order.java"), "package orders;\nimport billing.Invoice;\npublic class Order {\n  private Invoice invoice;\n}\n");
        Files.writeString(dir.resolve("src/billing/Invoice.java"), "package billing;\npublic class Invoice { }\n");
        Project project = openTeamProject();
        // Saved again as shop.vpp, and theirs.vpp is copied from that file before Log In and
        // before any reversing.
        assertTrue(onEdt(() -> context.saveProjectAs(dir.resolve("shop.vpp").toFile())));
        File theirs = dir.resolve("theirs.vpp").toFile();
        Files.copy(project.getProjectFile().toPath(), theirs.toPath());
        click("Log In");
        waitFor(() -> project.isOnline() && project.isOnline2());
        // Project > Instant Reverse... of the sources: packages orders and billing, and a dependency between them
        SwingUtilities.invokeLater(() -> menuItem("Instant Reverse...").doClick());
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        waitFor(() -> (chooser[0] = openChooser()) != null);
        onEdt(() -> {
            // The src directory itself is chosen, so both packages are reversed together.
            chooser[0].setSelectedFile(dir.resolve("src").toFile());
            chooser[0].approveSelection();
            return null;
        });
        ModelElement2[] reversed = new ModelElement2[1];
        // The package, its relationship and its class are polled for together, so none is read
        // before it exists.
        waitFor(() -> (reversed[0] = project.getProjectModel().findChild("Package", "orders")) != null
                && reversed[0].toFromRelationshipArray().length > 0 && reversed[0].getChildByName("Class", "Order") != null);
        ModelElement2 order = onEdt(() -> reversed[0].getChildByName("Class", "Order"));
        // The first relationship of orders is taken as the dependency, and its id is what the
        // server must carry.
        String dependency = onEdt(() -> reversed[0].toFromRelationshipArray()[0].getId());
        app.diagram.ModelGrid grid = onEdt(() -> app.workitem.GridDiagramUtil.createGridDiagram(project, null, "Class"));
        onEdt(() -> {
            project.getDiagramSet().openDiagram(grid);
            return null;
        });
        assertEquals("Committed as revision 1", commitFromGrid(order, "reversed"));
        String sent;
        // A GET on changes with a second session returns what was committed as JSON text. The (?s)
        // regex lets the match span lines and requires the linkTypes array to begin with the
        // dependency's id.
        HttpURLConnection changes = (HttpURLConnection) new URL(base + "/rest/scrum/client/changes").openConnection();
        changes.setRequestProperty("X-VP-Session-Token", session());
        try (InputStream in = changes.getInputStream()) {
            sent = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(sent.matches("(?s).*\"linkTypes\":\\[\\{\"id\":\"" + dependency + "\".*"), "the dependency is sent as a link type: " + sent);
        // another client's copy, updated: the packages and classes are offered, and the dependency joined to its ends
        assertTrue(onEdt(() -> context.openProject(theirs)));
        waitFor(() -> context.getProject().isOnline2());
        click("Update");
        JDialog[] offer = new JDialog[1];
        waitFor(() -> (offer[0] = shownDialog()) != null);
        SwingUtilities.invokeLater(() -> app.chooser.Components.find(offer[0], javax.swing.JButton.class, "Add to Project").doClick());
        // Waits until the copy holds an element with the dependency's id, then reads the names of
        // its two ends on the EDT.
        waitFor(() -> context.getProject().getProjectModel().findElement(dependency) != null);
        String ends = onEdt(() -> {
            app.workitem.transit.ModelRelationship link = (app.workitem.transit.ModelRelationship) context.getProject().getProjectModel().findElement(dependency);
            return link.getFromModelElement().getName() + " -> " + link.getToModelElement().getName();
        });
        assertEquals("orders -> billing", ends, "the dependency arrives with its ends");
    }

    /**
     * The first showing dialog that holds a JFileChooser, searched in Window.getWindows order.
     */
    private static javax.swing.JFileChooser openChooser() {
        for (Window w : Window.getWindows()) {
            javax.swing.JFileChooser chooser = w instanceof JDialog && w.isShowing() ? app.chooser.Components.find((JDialog) w, javax.swing.JFileChooser.class) : null;
            if (chooser != null) {
                return chooser;
            }
        }
        return null;
    }

    @Test
    void newJitProcessOpensInTheJitPanelWithTheMapTheServerMade() throws Exception {
        Project project = openTeamProject();
        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.JIT) && project.isOnline2());

        SwingUtilities.invokeLater(() -> menuItem("New JIT Process...").doClick());
        JDialog[] asked = new JDialog[1];
        // New JIT Process... asks for the name in an option dialog.
        waitFor(() -> (asked[0] = shownDialog()) != null);
        assertNotNull(asked[0], "the name is asked");
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            pane.setInputValue("Delivery");
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        JitDiagram[] made = new JitDiagram[1];
        // The diagram must exist and have elements. Its element count is then used as the map id
        // that the page address and the REST read below must carry.
        waitFor(() -> (made[0] = jitDiagram(project)) != null && made[0].getElementCount() > 0);
        assertNotNull(made[0], "the project holds the JIT process diagram");
        assertEquals("Delivery", made[0].getName());
        assertNotNull(JitDiagram.resolveElement(made[0], false), "its process is composed");
        int mapId = made[0].getElementCount();
        assertTrue(mapId > 0, "it shows the process map the server made");
        JitProcessFrame[] frame = new JitProcessFrame[1];
        waitFor(() -> (frame[0] = jitFrame()) != null);
        assertNotNull(frame[0], "the JIT process opens in its JIT window");
        String[] page = new String[1];
        // The browser view's address must start with the server's scrum.jsp and a session, and end
        // with that map id.
        waitFor(() -> (page[0] = shownPage(frame[0])) != null && page[0].endsWith("&map=" + mapId));
        assertTrue(page[0] != null && page[0].startsWith(base + "/scrum.jsp?session=") && page[0].endsWith("&map=" + mapId),
                "its panel shows the process map from the server: " + page[0]);
        assertTrue(onEdt(() -> has(frame[0], app.export.DeliverablePanel.class)), "with the process's deliverables below");
        // A second client reads the map by that id and must see the name typed.
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/rest/scrum/process-map/" + mapId).openConnection();
        http.setRequestProperty("X-VP-Session-Token", session());
        try (InputStream in = http.getInputStream()) {
            assertEquals("Delivery", new ObjectMapper().readTree(in).get("name").asText());
        }
    }

    @Test
    void aSavedJitProcessShowsItsMapAfterARestartOnceLoggedIn() throws Exception {
        Project project = openTeamProject();
        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.JIT) && project.isOnline2());
        SwingUtilities.invokeLater(() -> menuItem("New JIT Process...").doClick());
        JDialog[] asked = new JDialog[1];
        waitFor(() -> (asked[0] = shownDialog()) != null);
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            pane.setInputValue("Delivery");
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
        waitFor(() -> jitDiagram(project) != null && jitDiagram(project).getElementCount() > 0);
        int mapId = jitDiagram(project).getElementCount();
        // Saved after the map exists, so the restart's file holds the JIT diagram.
        assertTrue(onEdt(() -> context.saveProject()));
        // the workbench started again with the project file; it signs in at the start
        String saved = project.getProjectFile().getPath();
        // All windows are disposed, both sources switched off and the session signed out, so the
        // restart begins from nothing but the saved file.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        ActionManager.getInstance().switchSource(ViewDiagram.UeXceler, null);
        ActionManager.getInstance().switchSource(ViewDiagram.JIT, null);
        RevisionServiceLocator.getInstance().getSession().signOut();
        context = onEdt(() -> Workbench.start(new String[] { saved }));
        Project opened = context.getProject();
        waitFor(() -> opened.isOnline2());
        // the process opened from the Diagram Navigator, then Teamwork > Log In
        onEdt(() -> {
            opened.getDiagramSet().openDiagram(jitDiagram(opened));
            return null;
        });
        JitProcessFrame[] frame = new JitProcessFrame[1];
        waitFor(() -> (frame[0] = jitFrame()) != null);
        java.awt.Rectangle[] retry = new java.awt.Rectangle[1];
        // Before Log In the frame shows a Retry button. Its bounds, converted into the frame's
        // coordinates, must lie within the frame's width.
        waitFor(() -> frame[0].isValid() && (retry[0] = retryBounds(frame[0], frame[0])) != null && retry[0].width > 0);
        assertTrue(retry[0] != null && retry[0].x >= 0 && retry[0].x + retry[0].width <= frame[0].getWidth(),
                "the Retry button lies in the window: " + retry[0] + " of " + frame[0].getWidth());
        click("Log In");
        String[] page = new String[1];
        waitFor(() -> (page[0] = shownPage(frame[0])) != null);
        // After Log In the same frame's browser view must show the saved map's id.
        assertTrue(page[0] != null && page[0].endsWith("&map=" + mapId), "after Log In the window shows the process map: " + page[0]);
    }

    /**
     * After Project > New and Project > Open... of another team project (signed in
     * at opening), the closed project's JIT session is gone: New JIT Process... makes nothing in the
     * closed project and asks for Log In; after Log In the process goes into the project open.
     */
    @Test
    void aJitProcessAfterOpeningAnotherProjectGoesIntoThatOne() throws Exception {
        Project closed = openTeamProject();
        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.JIT) && closed.isOnline2());
        File file = dir.resolve("other.vpp").toFile();
        assertTrue(saveTeamProject(file, "p2"));
        // Project > New closes the logged-in project. The other file, linked to p2, then signs in
        // as it opens.
        click("New");
        open(file);
        Project opened = onEdt(context::getProject);
        javax.swing.JLabel status = (javax.swing.JLabel) context.getMainWindow().getStatusComponent();
        // the opening's update from the team server has ended (it signed the project in)
        waitFor(() -> opened.isOnline2() && status.getText().contains("from the team server"));
        newJitProcess("Dispatch");
        // Waits for either outcome, a diagram in the closed project or the refusal on the status
        // line, so the asserts below tell which one happened.
        waitFor(() -> jitDiagram(closed) != null || status.getText().startsWith("The team server made no process map"));
        assertEquals(null, onEdt(() -> jitDiagram(closed)), "nothing goes into the closed project");
        assertTrue(onEdt(status::getText).startsWith("The team server made no process map; log in first"));

        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.JIT));
        // After Log In connects JIT again, a second process must land in the opened project, and
        // the closed one must still have none.
        newJitProcess("Sorting");
        waitFor(() -> jitDiagram(opened) != null);
        assertEquals("Sorting", onEdt(() -> jitDiagram(opened).getName()));
        assertEquals(null, onEdt(() -> jitDiagram(closed)));
    }

    /** Project > New closes the Tasks window of the project closed, and the Teamwork menu's tip tells the new project's state. */
    @Test
    void projectNewClosesTheTasksWindowAndTheTeamworkTipTellsTheNewProject() throws Exception {
        Project project = openTeamProject();
        click("Log In");
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.UeXceler) && project.isOnline2());
        // The Teamwork menu is taken by index, as the bar's fourth menu.
        JMenu teamwork = onEdt(() -> context.getMainWindow().getJMenuBar().getMenu(3));
        // The tip is read by hovering, which hoverTip plays with mouse events.
        assertEquals("Online, Scrum", hoverTip(teamwork));
        click("Tasks...");
        assertNotNull(app.chooser.OnEdt.shown(this::tasksWindow), "Project > Tasks... shows the task board");
        click("New");
        // After Project > New, no internal frame of the desktop may still hold the task board.
        assertEquals(null, onEdt(this::tasksWindow), "the closed project's task board is closed");
        assertEquals("Offline, read-only, Scrum", hoverTip(teamwork));
    }

    /**
     * In a linked project, a work item's Complete Step, then Re-open Step (each
     * confirmed; Skip Step, offered in process-author mode, goes the same way) complete and re-open
     * its step and commit it to the team server, each named by its step, as Teamwork > Compare with
     * Revision... lists them.
     */
    @Test
    void aWorkItemsStepIsCompletedAndReopenedThroughTheTeamServer() throws Exception {
        Project project = openTeamProject();
        click("Log In");
        // The VCS client is also waited for, since each step action commits a revision.
        waitFor(() -> project.isOnline() && project.isOnline2() && RevisionServiceLocator.getInstance().getVcsClient() != null);
        app.workitem.transit.EAProcessStepModel item = app.export.WorkItemListTest.create(context, "Create Work Item", "Scope").getWorkItem();
        // its card double-clicked: the step window; Add Step adds a second step; "Composer": performing
        Container panel = openCard();
        onEdt(() -> {
            shownButton(panel, "Add Step").doClick();
            return null;
        });
        app.pager.Paginator pager = onEdt(() -> app.chooser.Components.find(panel, app.pager.Paginator.class));
        app.chooser.Components.clickPager(pager, "backBounds", 0);
        // The first step is held so its completed flag can be read after each action.
        app.workitem.transit.ChildItem step = onEdt(() -> item.getDetailStepsCreating(false).getItems()[0]);
        for (String action : new String[] { "Complete Step", "Re-open Step" }) {
            // the first step: its number clicked once the panel moved on to the next
            app.chooser.Components.clickPager(pager, "pageBounds", 0);
            javax.swing.JButton button = app.chooser.OnEdt.shown(() -> shownButton(panel, action));
            assertNotNull(button, action + " is offered");
            SwingUtilities.invokeLater(button::doClick);
            // The confirmation's Yes button is looked for in the option dialog that follows the
            // step button.
            javax.swing.JButton yes = app.chooser.OnEdt.shown(() -> shownDialog() == null ? null : app.chooser.Components.find(shownDialog(), javax.swing.JButton.class, "Yes"));
            SwingUtilities.invokeAndWait(yes::doClick);
            // An empty EDT call lets work queued by the confirmation run before the checks below.
            onEdt(() -> null);
            assertEquals(null, onEdt(() -> shownDialog()), action + ": nothing is refused");
            // Completed must be true after Complete Step and false after Re-open Step.
            assertEquals(action.startsWith("Complete"), onEdt(step::getCompleted), action + " comes back to the step");
        }

        SwingUtilities.invokeLater(() -> menuItem("Compare with Revision...").doClick());
        JDialog[] asked = new JDialog[1];
        waitFor(() -> (asked[0] = shownDialog()) != null);
        String listed = onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            // The pane is cancelled in the same EDT call that reads its selection values, so the
            // list is read from the pane as it closes.
            pane.setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
            return java.util.Arrays.toString(pane.getSelectionValues());
        });
        // Each commit is listed by its step, as Complete or Re-open Scope - Step 1.
        assertTrue(listed.contains(" - Complete Scope - Step 1 (") && listed.contains(" - Re-open Scope - Step 1 ("), listed);
    }

    /**
     * A linked work item's Complete Step that the team server cannot take is told
     * ("The team server is not connected.") and leaves the step open: signed in only on the
     * Checkout Project card with the project not saved yet (no revision can be kept), then saved,
     * the server stopped, Project > New and Open... of it ("Failed to connect to the server.").
     */
    @Test
    void aWorkItemsStepTheServerCannotTakeIsToldAndLeftOpen() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        javax.swing.JButton login = onEdt(() -> app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), javax.swing.JButton.class, "Login"));
        SwingUtilities.invokeLater(login::doClick);
        // p1 is typed into the Login prompt while the project is still unsaved, so it goes online
        // without a file.
        answer("p1");
        waitFor(() -> context.getProject().isOnline() && context.getProject().isOnline2());
        app.workitem.transit.EAProcessStepModel item = app.export.WorkItemListTest.create(context, "Create Work Item", "Scope").getWorkItem();
        File file = dir.resolve("scope.vpp").toFile();
        // There are two rounds. The first uses the online but unsaved project. The second comes
        // after saving, stopping the server and reopening the file offline. Each time Complete
        // Step must be refused with the same message and leave the step open.
        for (int time = 1; time <= 2; time++) {
            Container panel = openCard();
            app.pager.Paginator pager = onEdt(() -> app.chooser.Components.find(panel, app.pager.Paginator.class));
            if (time == 1) {
                // composing (its "Composer" turns it on where the last window left it off): a second step
                if (onEdt(() -> shownButton(panel, "Add Step")) == null) {
                    app.chooser.Components.clickPager(pager, "backBounds", 0);
                }
                onEdt(() -> {
                    shownButton(panel, "Add Step").doClick();
                    return null;
                });
                app.chooser.Components.clickPager(pager, "backBounds", 0);
            }
            app.chooser.Components.clickPager(pager, "pageBounds", 0);
            javax.swing.JButton complete = app.chooser.OnEdt.shown(() -> shownButton(panel, "Complete Step"));
            SwingUtilities.invokeLater(complete::doClick);
            javax.swing.JButton yes = app.chooser.OnEdt.shown(() -> shownDialog() == null ? null : app.chooser.Components.find(shownDialog(), javax.swing.JButton.class, "Yes"));
            SwingUtilities.invokeAndWait(yes::doClick);
            JDialog[] told = new JDialog[1];
            waitFor(() -> (told[0] = shownDialog()) != null);
            assertNotNull(told[0], "the user is told, time " + time);
            assertEquals("Complete Scope - Step 1: The team server is not connected.", onEdt(() -> told[0].getTitle() + ": "
                    + ((JOptionPane) told[0].getContentPane().getComponent(0)).getMessage()), "time " + time);
            SwingUtilities.invokeAndWait(told[0]::dispose);
            // The step is looked up again by id in the current project, because in the second
            // round the project was reopened from its file.
            assertFalse(onEdt(() -> ((app.workitem.transit.ChildItem) context.getProject().getProjectModel()
                    .findElement(item.getDetailStepsCreating(false).getItems()[0].getId())).getCompleted()), "the step stays open, time " + time);
            if (time == 2) {
                // "Composer" turns composing on again (a setting of the workbench, not of the window)
                app.chooser.Components.clickPager(pager, "backBounds", 0);
            }
            if (time == 1) {
                assertTrue(onEdt(() -> context.saveProjectAs(file)));
                server.stop();
                click("New");
                SwingUtilities.invokeLater(() -> menuItem("Open...").doClick());
                javax.swing.JFileChooser chooser = app.chooser.OnEdt.shown(TeamServerSyncTest::openChooser);
                SwingUtilities.invokeLater(() -> {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                });
                // Answers the prompt the failed connection shows while opening. The wait then
                // requires the file to be the open project with state 3, the value the other tests
                // assert for a failed connection.
                answer(null);
                waitFor(() -> file.equals(context.getProject().getProjectFile()) && context.getProject().getConfigHolder().getState() == 3);
                // Work Items brings back the card, which the second round double-clicks.
                click("Work Items");
            }
        }
    }

    /** The work item's card double-clicked: the step window's Activity tab. */
    private Container openCard() throws Exception {
        onEdt(() -> {
            // The first ActivityCard on the desktop gets a press and a release with click count 2
            // at (5, 5), which together make the double click.
            app.export.ActivityCard card = app.chooser.Components.find(context.getMainWindow().getDesktop(), app.export.ActivityCard.class);
            card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        // The window opened becomes the selected frame, and the first tab's component of its
        // tabbed pane is returned.
        return onEdt(() -> (Container) app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame(),
                javax.swing.JTabbedPane.class).getComponentAt(0));
    }

    /** The option dialog shown next answered: the value typed and OK; without one, its first button. */
    private static void answer(String typed) throws Exception {
        JDialog[] asked = new JDialog[1];
        waitFor(() -> (asked[0] = shownDialog()) != null);
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            // The input value is set even when typed is null, and OK_OPTION is then given as the
            // pane's value.
            pane.setInputValue(typed);
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
    }

    /** The button shown with the text or tip; null where none shows. */
    private static javax.swing.JButton shownButton(Container c, String text) {
        // Depth first: a showing JButton matches on its text or its tooltip. Any other child, a
        // non-matching button included, is searched as a Container.
        for (Component child : c.getComponents()) {
            javax.swing.JButton found = child instanceof javax.swing.JButton && child.isShowing()
                    && (text.equals(((javax.swing.JButton) child).getText()) || text.equals(((javax.swing.JButton) child).getToolTipText()))
                    ? (javax.swing.JButton) child : child instanceof Container ? shownButton((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tip shown while the pointer rests on the component, the pointer then moved away. */
    private static String hoverTip(javax.swing.JComponent c) throws Exception {
        onEdt(() -> {
            // Entering and then moving by one pixel are the events Swing's ToolTipManager watches
            // before it shows a tip.
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 6, 5, 0, false));
            return null;
        });
        javax.swing.JToolTip tip = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                javax.swing.JToolTip found = w.isShowing() ? app.chooser.Components.find(w, javax.swing.JToolTip.class) : null;
                if (found != null && found.isShowing()) {
                    return found;
                }
            }
            return null;
        });
        return onEdt(() -> {
            // The exit hides the tip. The text is read in the same EDT call, and null is returned
            // if no tip showed.
            c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, -1, -1, 0, false));
            return tip == null ? null : tip.getTipText();
        });
    }

    private JInternalFrame tasksWindow() {
        // The Tasks window is recognised by its content pane being a TasifierPanel, not by its
        // title.
        for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
            if (f.getContentPane() instanceof app.browser.TasifierPanel) {
                return f;
            }
        }
        return null;
    }

    /** Teamwork > New JIT Process... with the name typed. */
    private void newJitProcess(String name) throws Exception {
        SwingUtilities.invokeLater(() -> menuItem("New JIT Process...").doClick());
        JDialog[] asked = new JDialog[1];
        waitFor(() -> (asked[0] = shownDialog()) != null);
        onEdt(() -> {
            JOptionPane pane = (JOptionPane) asked[0].getContentPane().getComponent(0);
            pane.setInputValue(name);
            pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            return null;
        });
    }

    /** Where the shown Retry button lies in the window, or null. */
    private static java.awt.Rectangle retryBounds(JitProcessFrame frame, Container c) {
        // Any showing AbstractButton whose tooltip is Retry matches. Its bounds are converted from
        // its parent into frame coordinates so the caller can compare them with the frame's width.
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.AbstractButton && child.isShowing() && "Retry".equals(((javax.swing.JComponent) child).getToolTipText())) {
                return SwingUtilities.convertRectangle(child.getParent(), child.getBounds(), frame);
            }
            java.awt.Rectangle found = child instanceof Container ? retryBounds(frame, (Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JitProcessFrame jitFrame() {
        // The first internal frame of the desktop that is a JitProcessFrame, or null.
        for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
            if (f instanceof JitProcessFrame) {
                return (JitProcessFrame) f;
            }
        }
        return null;
    }

    private static boolean has(Container c, Class<?> type) {
        for (Component child : c.getComponents()) {
            // Checks the type first, then recurses into child containers, and stops at the first
            // match.
            if (type.isInstance(child) || child instanceof Container && has((Container) child, type)) {
                return true;
            }
        }
        return false;
    }

    /** The address of the page the window's browser view shows; null where it shows none. */
    private static String shownPage(Container c) {
        for (Component child : c.getComponents()) {
            // Depth first, the first BrowserView found gives its browser's current URL.
            if (child instanceof BrowserView) {
                return ((BrowserView) child).getBrowser().getURL();
            }
            if (child instanceof Container) {
                String found = shownPage((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JitDiagram jitDiagram(Project project) {
        // Returns the first JitDiagram of the project. The tests that use it make at most one.
        for (Diagram d : project.getDiagramSet().getDiagrams()) {
            if (d instanceof JitDiagram) {
                return (JitDiagram) d;
            }
        }
        return null;
    }

    private static int stories(Database db) {
        try (Statement s = db.getConnection().createStatement();
                ResultSet r = s.executeQuery("select count(*) from UxUserStory where Name = 'Pay by card'")) {
            return r.getInt(1);
        } catch (Exception e) {
            // Any failure of the query gives -1, which keeps a wait for a count above zero going.
            return -1;
        }
    }
}
