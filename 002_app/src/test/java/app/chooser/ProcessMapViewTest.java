package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import teamserver.TeamServer;
import v.jitpanel.PanelSlotRegistry;

/**
 * The JIT panel's slot, which the workbench provides: the process map page of the team server's
 * web access (the stand-in server on loopback), opened with a new session bound to the project,
 * on the map of the step; the gallery a step showed is opened again with it.
 */
class ProcessMapViewTest {

    private TeamServer server;
    private String base;

    @BeforeEach
    void startServer() throws Exception {
        server = new TeamServer(0);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        DiagramPreferences.teamServer = base;
    }

    @AfterEach
    void stop() throws Exception {
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        server.stop();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void theSlotLoadsTheStepsProcessMapWithANewSessionOnlyForASignedInLinkedProject() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        ProcessMapView view = (ProcessMapView) PanelSlotRegistry.getInstance().getCurrentSlot(true);

        // signed out, or a project the server does not know: nothing is loaded
        assertFalse(view.loadDiagram(7, "step-1"));
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(base));
        assertFalse(view.loadDiagram(7, "step-1"));

        context.getProject().getConfigHolder().setId("tw-1");
        assertTrue(view.loadDiagram(7, "step-1"));
        String url = view.browser.getURL();
        assertTrue(url.startsWith(base + "/scrum.jsp?session="), url);
        assertTrue(url.endsWith("&map=7"), url);
        String session = url.substring(url.indexOf("session=") + 8, url.indexOf('#'));
        assertNotEquals(RevisionServiceLocator.getInstance().getSession().getSessionToken(), session);

        // the page reports its gallery shown for the step: loading the step again opens it
        new GalleryShownCallback(view).execute(Boolean.TRUE);
        assertTrue(view.loadDiagram(7, "step-1"));
        assertTrue(view.browser.getURL().endsWith("&map=7&gallery"), view.browser.getURL());
        assertTrue(view.loadDiagram(8, "step-2"));
        assertTrue(view.browser.getURL().endsWith("&map=8"));

        // a page that failed to load is loaded again with a new session, the rest of its address kept
        String failed = view.browser.getURL();
        new ProcessMapNavigator(view, view.controller).recoverFromLoadFailure(view.browser, failed);
        String again = view.browser.getURL();
        assertNotEquals(failed, again);
        assertEquals(failed.substring(0, failed.indexOf("session=") + 8), again.substring(0, again.indexOf("session=") + 8));
        assertEquals(failed.substring(failed.indexOf('#')), again.substring(again.indexOf('#')));
        // an address without a session is left alone
        new ProcessMapNavigator(view, view.controller).recoverFromLoadFailure(view.browser, base + "/scrum.jsp#x");
        assertEquals(again, view.browser.getURL());
    }
}
