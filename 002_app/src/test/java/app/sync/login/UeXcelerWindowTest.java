/*
 * Drives the workbench's Teamwork menu against the team server at the inherited base and checks
 * the UeXceler window in three states. teamProject starts a workbench and saves a project bound to
 * server project p1. openWindow clicks the UeXceler entry and returns the internal frame it
 * opened, while find and named walk the Swing tree depth-first. For a signed-in project the
 * board's embedded browser loads the server page, and call invokes the Java callbacks that the
 * page reaches through its window object, so the test plays the page's part. A project that is not
 * signed in gets a status label instead, and a project of the first user-story version shows the
 * User Story tab.
 */
package app.sync.login;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.browser.NamedFunctionCallback;
import app.chooser.ProjectContext;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import teamserver.TeamServer;
import userstory.view.ReadOnlyUserStoryPanel;
import userstory.view.UserStoryContainerPanel;

/**
 * Teamwork > UeXceler of the workbench against the team-server stand-in: the user-story board of a
 * signed-in Scrum project in the window's browser view, and the page's callbacks that lay the
 * story's own panels over it.
 */
class UeXcelerWindowTest extends TeamServerFixture {

    /**
     * Starts a fresh workbench on the EDT and keeps its context in the inherited field. It then
     * points the project's configuration at base with id and name p1 and saves it under the
     * temporary dir. The board test depends on p1, because the page URL must end with
     * #/projects/p1.
     */
    private Project teamProject() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.getConfigHolder().setLocation(base);
        project.getConfigHolder().setId("p1");
        project.getConfigHolder().setName("p1");
        onEdt(() -> context.saveProjectAs(dir.resolve("plan.vpp").toFile()));
        return project;
    }

    /**
     * The inherited click is used to run the UeXceler entry. The frame is then looked up on the
     * EDT by scanning the desktop's internal frames for the first UeXcelerFrame, which is selected
     * and returned. When no such frame exists the lambda yields null and the assertion fails the
     * test.
     */
    private UeXcelerFrame openWindow() throws Exception {
        click("UeXceler");
        UeXcelerFrame frame = onEdt(() -> {
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if (f instanceof UeXcelerFrame) {
                    f.setSelected(true);
                    return (UeXcelerFrame) f;
                }
            }
            return null;
        });
        assertNotNull(frame, "Teamwork > UeXceler opens the window in the desktop");
        return frame;
    }

    /**
     * Searches the component tree below root depth-first and returns the first component of the
     * given type. A nested container is searched fully before its later siblings, root itself is
     * never matched, and null means that no component matched.
     */
    private static <T> T find(Container root, Class<T> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same depth-first walk as find, but matches only a JButton whose component name
     * equals name. Because equals is called on name, an unnamed child simply does not match.
     */
    private static javax.swing.JButton named(Container root, String name) {
        for (Component child : root.getComponents()) {
            if (child instanceof javax.swing.JButton && name.equals(child.getName())) {
                return (javax.swing.JButton) child;
            }
            if (child instanceof Container) {
                javax.swing.JButton found = named((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the property called function from the page's window object and casts it to
     * NamedFunctionCallback. Only functions that the application registered as Java callbacks can
     * therefore be called. The call runs on the EDT and its return value is passed back.
     */
    private static Object call(Browser browser, String function, Object... args) throws Exception {
        return onEdt(() -> ((NamedFunctionCallback) browser.executeJavaScriptAndReturnValue("window").asObject().getProperty(function))
                .invoke(args));
    }

    @Test
    void theBoardOfASignedInScrumProjectOpensAndItsPageLaysTheStoryPanelsOverIt() throws Exception {
        Project project = teamProject();
        click("Log In");
        // The test waits until the UeXceler action reports connected and the project reports
        // online, so the window opens in its signed-in state.
        waitFor(() -> ActionManager.getInstance().isConnected(ViewDiagram.UeXceler) && project.isOnline2());
        UeXcelerFrame frame = openWindow();

        UserStoryContainerPanel board = find(frame.getContentPane(), UserStoryContainerPanel.class);
        assertNotNull(board);
        assertTrue(onEdt(() -> board.isShowing()), "a Scrum project shows the board");
        BrowserView view = find(board, BrowserView.class);
        Browser browser = view.getBrowser();
        // The browser loads asynchronously, so the test waits for /uexceler/ to appear in the URL
        // before checking its full shape. The URL must be base plus /uexceler/?session= at the
        // start and end with the fragment of project p1.
        waitFor(() -> browser.getURL() != null && browser.getURL().contains("/uexceler/"));
        assertTrue(browser.getURL().startsWith(base + "/uexceler/?session="), browser.getURL());
        assertTrue(browser.getURL().endsWith("#/projects/p1"), "the board of the project on the server");

        // Calls the page's storyboard callback for story US-7, named Pay by card, with TRUE.
        // Afterwards the board must hold a ReadOnlyUserStoryPanel, and the project model must find
        // an element US-7 that carries that name.
        call(browser, "showedUserStoryStoryboardTab", "US-7", "Pay by card", Boolean.TRUE);
        ReadOnlyUserStoryPanel storyboard = find(board, ReadOnlyUserStoryPanel.class);
        assertNotNull(storyboard, "the storyboard tab of the page gets the story's storyboard panel");
        ModelElement2 story = project.getProjectModel().findElement("US-7");
        assertEquals("Pay by card", story.getName(), "the story the page shows is kept in the project");
        // The page reports x 10, y 20, width 300 and height 200. Only the size, 300 by 200, is
        // compared with the panel's size, which is read on the EDT.
        call(browser, "setUserStoryTabComponentBounds", 10, 20, 300, 200);
        assertEquals(new Rectangle(10, 20, 300, 200).getSize(), onEdt(() -> storyboard.getSize()), "laid where the page says");

        // Switching to any other page tab removes the storyboard panel from the board, so find
        // returns null.
        call(browser, "showedUserStoryOtherTab");
        assertNull(find(board, ReadOnlyUserStoryPanel.class), "another tab of the page takes the panel away");

        // After the disconnected callback, the first visible JLabel among the board's direct
        // children must carry the offline message.
        call(browser, "disconnected");
        JLabel offline = onEdt(() -> {
            for (Component c : board.getComponents()) {
                if (c.isVisible() && c instanceof JLabel) {
                    return (JLabel) c;
                }
            }
            return null;
        });
        assertNotNull(offline, "a page that lost its connection shows the offline message");
        assertTrue(offline.getText().contains("UeXceler is not available"), offline.getText());
    }

    @Test
    void aProjectNotSignedInShowsWhyTheBoardIsNotThere() throws Exception {
        // Without Log In the project stays offline. The board shows a visible label that names the
        // server, and its browser stays at about:blank, so no server page was requested.
        teamProject();
        UeXcelerFrame frame = openWindow();
        UserStoryContainerPanel board = find(frame.getContentPane(), UserStoryContainerPanel.class);
        JLabel status = onEdt(() -> {
            for (Component c : board.getComponents()) {
                if (c.isVisible() && c instanceof JLabel) {
                    return (JLabel) c;
                }
            }
            return null;
        });
        assertNotNull(status, "the board is not shown offline");
        assertTrue(status.getText().contains("127.0.0.1"), "the message names the server to connect to: " + status.getText());
        assertEquals("about:blank", find(board, BrowserView.class).getBrowser().getURL(), "no page of the server is loaded");
    }

    @Test
    void aProjectOfTheFirstUserStoryVersionShowsItsTabsAndMakesAStory() throws Exception {
        // LEGACY_ONLINE is a static flag shared across the JVM, so the finally block sets it back
        // to false for later tests.
        DiagramPreferences.LEGACY_ONLINE = true;
        try {
            context = onEdt(() -> Workbench.start(new String[0]));
            java.io.File file = dir.resolve("shop.vpp").toFile();
            onEdt(() -> context.saveProjectAs(file));
            // a file of a workbench before the user-story versions, opened: of the first version
            app.storage.OlderProjectFile.writtenBeforeVersions(file);
            assertTrue(onEdt(() -> context.openProject(file)));
            Project project = context.getProject();
            UeXcelerFrame frame = openWindow();
            assertNotNull(project.getUxProject(), "the window opens the project's user stories");
            // In this version the frame's card panel holds the User Story tab in place of the
            // browser board, and the tab must be showing.
            app.tab.UserStoryTabPanel stories = find(frame.getCardPanel(), app.tab.UserStoryTabPanel.class);
            assertNotNull(stories, "the User Story tab is in front");
            assertTrue(onEdt(() -> stories.isShowing()));
            // The create button is found by its component name and clicked on the EDT. A query of
            // all user stories with null arguments must then return exactly one story, named User
            // Story 1, and the tab must be editing it.
            javax.swing.JButton create = named(stories, "createUserStory");
            assertNotNull(create, "the tab's tool bar offers Create User Story");
            onEdt(() -> {
                create.doClick();
                return null;
            });
            Object[] stored = project.getUxProject().getUserStories().query(null, null, false);
            assertEquals(1, stored.length, "Create User Story stores a story in the project's user-story database");
            assertEquals("User Story 1", ((app.storage.UserStory) stored[0]).getName());
            assertTrue(onEdt(() -> stories.isEditing()), "and shows it in the tab, selected");
        } finally {
            DiagramPreferences.LEGACY_ONLINE = false;
        }
    }
}
