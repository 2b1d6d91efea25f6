/*
 * Drives the running workbench against a local teamserver.TeamServer to check a grid row's
 * Synchronize submenu and the platform synchronizer. The first test points
 * DiagramPreferences.teamServer at the server and opens a UseCase grid holding one element. It
 * then reads and presses the submenu's items through syncMenu, syncItems and click, and reads the
 * linkage dialog's message. The second test points the preference at a port whose server was just
 * stopped and calls PlatformSynchronizer directly. Both tests sign the session out before
 * starting, save the static preference first, and in finally restore it and dispose the main
 * window.
 */
package app.contextmenu;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.filter.GridPanel;
import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * A grid row's Synchronize submenu (with a team server set, the A³ platform's host) offers
 * Synchronize to A³ Platform...; once the element's record is written, also Synchronize from, which
 * gives the element the record's name back, and the linkage.
 */
class PlatformSyncMenuTest {

    @Test
    void anElementSynchronizedToThePlatformTakesItsRecordBack() throws Exception {
        // Port 0 lets the server take any free port, and getPort reads the one it got.
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        // The preference is static, so it is saved here and restored in finally for whatever runs
        // next.
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            // signed in afresh, to the server set
            RevisionServiceLocator.getInstance().getSession().signOut();
            DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
            context = onEdt(() -> Workbench.start(new String[0]));
            ProjectContext workbench = context;
            ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(workbench.getProject(), null, "UseCase"));
            ModelElement2 useCase = onEdt(() -> workbench.getProject().getProjectModel().createElement("UseCase", "Order"));
            onEdt(() -> {
                workbench.getProject().getDiagramSet().openDiagram(grid);
                return null;
            });
            // The diagram just opened is taken as the desktop's selected frame, and the grid panel
            // is looked up inside it.
            JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
            GridPanel panel = onEdt(() -> Components.find(window, GridPanel.class));
            onEdt(() -> {
                // The refresh comes before the selection because the element was created after the
                // grid, so its row must exist before it can be selected.
                panel.refresh();
                panel.selectObject(useCase.getMetaModelProxy());
                return null;
            });

            // Before any write there is no record, so the submenu holds only the Synchronize to
            // item.
            assertEquals("[Synchronize to A³ Platform...]", syncItems(panel, useCase).toString());
            click(panel, useCase, "Synchronize to A³ Platform...");
            // Renaming after the write makes the element and its record differ, so Synchronize
            // from can be seen to bring Order back.
            onEdt(() -> {
                useCase.setName("Purchase");
                return null;
            });
            assertEquals("[Synchronize to A³ Platform..., Synchronize from A³ Platform..., A³ Platform Linkage...]",
                    syncItems(panel, useCase).toString());
            click(panel, useCase, "Synchronize from A³ Platform...");
            assertEquals("Order", useCase.getName());

            // the linkage names the platform's record and where it is kept
            JMenu sync = syncMenu(panel, useCase);
            // invokeLater returns at once, so this thread can go on to look for the dialog that
            // the third item, the linkage, opens.
            javax.swing.SwingUtilities.invokeLater(() -> ((JMenuItem) sync.getMenuComponent(2)).doClick());
            javax.swing.JDialog shown = app.chooser.OnEdt.shown(() -> {
                javax.swing.JDialog dialog = null;
                // Keeps the last showing JDialog in the window list, or null while none is
                // showing.
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    dialog = w instanceof javax.swing.JDialog && w.isShowing() ? (javax.swing.JDialog) w : dialog;
                }
                return dialog;
            });
            javax.swing.JDialog linkage = shown;
            String text = onEdt(() -> ((javax.swing.JOptionPane) app.chooser.Components.find(linkage, javax.swing.JOptionPane.class)).getMessage().toString());
            onEdt(() -> {
                linkage.dispose();
                return null;
            });
            // The message must contain the record's name and the REST path built from the
            // element's ID.
            assertTrue(text.contains("Order") && text.contains("/rest/platform/elements/" + useCase.getId()), text);
        } finally {
            DiagramPreferences.teamServer = teamServer;
            RevisionServiceLocator.getInstance().getSession().signOut();
            if (context != null) {
                ProjectContext opened = context;
                onEdt(() -> {
                    opened.getMainWindow().dispose();
                    return null;
                });
            }
            server.stop();
        }
    }

    @Test
    void anUnreachablePlatformLinksNothing() throws Exception {
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        // The port is read and then the server is stopped, so the URL points where nothing
        // answers.
        int port = server.getPort();
        server.stop();
        String teamServer = DiagramPreferences.teamServer;
        ProjectContext context = null;
        try {
            RevisionServiceLocator.getInstance().getSession().signOut();
            DiagramPreferences.teamServer = "http://127.0.0.1:" + port;
            context = onEdt(() -> Workbench.start(new String[0]));
            ProjectContext workbench = context;
            ModelElement2 useCase = onEdt(() -> workbench.getProject().getProjectModel().createElement("UseCase", "Order"));
            app.platform.sync.PlatformSynchronizer synchronizer = new app.platform.sync.PlatformSynchronizer();
            // Against the dead server, both directions return 0, no linkage is found for the
            // element, and its name stays as it was.
            assertEquals(0, synchronizer.synchronizeTo(new ModelElement2[] {useCase}));
            assertEquals(0, synchronizer.synchronizeFrom(new ModelElement2[] {useCase}));
            assertEquals(null, RevisionServiceLocator.getInstance().getLinkageService().findLinkage(useCase.getId(), workbench.getProject(), false));
            assertEquals("Order", useCase.getName());
        } finally {
            DiagramPreferences.teamServer = teamServer;
            if (context != null) {
                ProjectContext opened = context;
                onEdt(() -> {
                    opened.getMainWindow().dispose();
                    return null;
                });
            }
        }
    }

    /** The Synchronize submenu of the row's context menu, filled as it opens. */
    private static JMenu syncMenu(GridPanel panel, ModelElement2 element) throws Exception {
        // Right-clicks the selected row and returns the popup's Synchronize entry, or null when
        // there is none; syncItems asserts against that null.
        return onEdt(() -> {
            JPopupMenu menu = ElementContextMenuTest.rightClick(panel);
            for (Component item : menu.getComponents()) {
                if (item instanceof JMenu && "Synchronize".equals(((JMenu) item).getText())) {
                    ((JMenu) item).setSelected(true);
                    return (JMenu) item;
                }
            }
            return null;
        });
    }

    /**
     * Collects the item texts in menu order, casting each component to JMenuItem. The callers
     * compare the list's toString, so both order and count matter.
     */
    private static List<String> syncItems(GridPanel panel, ModelElement2 element) throws Exception {
        JMenu sync = syncMenu(panel, element);
        assertNotNull(sync);
        List<String> items = new ArrayList<>();
        for (Component item : sync.getMenuComponents()) {
            items.add(((JMenuItem) item).getText());
        }
        return items;
    }

    /**
     * Reopens the menu so the item list is fresh. Then, on the event thread, it clicks every item
     * whose text matches exactly.
     */
    private static void click(GridPanel panel, ModelElement2 element, String text) throws Exception {
        JMenu sync = syncMenu(panel, element);
        onEdt(() -> {
            for (Component item : sync.getMenuComponents()) {
                if (text.equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });
    }
}
