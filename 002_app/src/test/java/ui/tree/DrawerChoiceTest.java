/*
 * The test starts a local TeamServer, points the preferences at it, starts the workbench and signs
 * in, then builds a JIT process with a documentation cabinet of two drawers and a deliverable
 * filed in the first drawer. Opening the process diagram online brings up a deliverables panel. A
 * popup on the deliverable's tile opens the Select Drawer dialog, whose TreePanel is found among
 * the showing dialogs. The test checks that the filed drawer is preselected, that checking another
 * drawer unchecks it, that OK refiles the deliverable and undo puts it back, and that the other
 * radio button clears its drawer.
 */
package ui.tree;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.diagram.element.ContainerElement;
import app.diagram.element.LeafElement;
import app.export.DeliverableItem;
import app.export.DeliverablePanel;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DiagramElement;
import app.preferences.DiagramPreferences;
import app.project.JitOnlineMode;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import teamserver.TeamServer;
import v.diagram.JitDiagram;
import v.jitpanel.JitPanel;
import v.jitpanel.PanelSlotRegistry;

/**
 * Select Drawer of a deliverable (its tile's menu in the deliverables panel of a JIT process
 * window opened from the workbench, signed in to the team server stand-in; DrawerLocator): the tree of its
 * process's documentation cabinet shows the drawer it is filed in; checking another drawer and
 * OK files it there, one drawer at a time; Undo puts it back.
 */
class DrawerChoiceTest {

    /**
     * Kept in a field so the cleanup can dispose its main window; it stays null if the workbench
     * never started.
     */
    private ProjectContext context;
    private TeamServer server;

    @AfterEach
    void close() throws Exception {
        // Each global the test touched is reset whether the test passed or not: the application
        // context with its undo history, the server preference, the sign-in, the current panel
        // slot, the server itself and the main window.
        ApplicationContext.getInstance().reset();
        DiagramPreferences.teamServer = null;
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        if (server != null) {
            server.stop();
        }
        onEdt(() -> {
            if (context != null) {
                context.getMainWindow().dispose();
            }
            return null;
        });
    }

    @Test
    void aDeliverableIsFiledInTheDrawerCheckedInItsProcesssCabinet() throws Exception {
        // Port 0 leaves the choice of port to the server, and the URL is built from the port it
        // reports after start.
        server = new TeamServer(0);
        server.start();
        DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
        context = onEdt(() -> Workbench.start(new String[0]));
        PanelSlotRegistry.getInstance().clearCurrentSlot();
        // The sign-in goes to the server just started and must succeed.
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(DiagramPreferences.teamServer));
        Project project = context.getProject();
        JitDiagram jit = onEdt(() -> (JitDiagram) project.getDiagramSet().createDiagram(JitDiagram.DIAGRAM_TYPE_NAME, "Release", false, false));
        // Passing true to resolveElement gives the process element behind the JIT diagram; the
        // cabinet's board, the drawers and the deliverable are all created as its children.
        ArchitectureElement process = onEdt(() -> JitDiagram.resolveElement(jit, true));
        Diagram cabinet = project.getDiagramSet().createDiagram("DocumentationCabinet", "Architecture Repository", false, false);
        // Parenting the cabinet to the process ties this cabinet to this process.
        cabinet.setParentId(process.getId());
        ContainerElement board = (ContainerElement) cabinet.createShape(ContainerElement.SHAPE_TYPE);
        // The board shape wraps a cabinet model element and holds the drawer shapes added below.
        board.setModelElement(process.createChild("DocumentationCabinetCabinet", "Architecture Board"));
        ((app.diagram.DiagramElement) cabinet).addElement(board);
        DiagramElement[] drawers = new DiagramElement[2];
        String[] names = {"Charter", "Skills"};
        // Two drawer shapes, Charter and Skills, each with its own drawer model element, go into
        // the board in that order, and the tree later lists them in the same order.
        for (int i = 0; i < 2; i++) {
            LeafElement drawer = (LeafElement) cabinet.createShape(LeafElement.SHAPE_TYPE);
            drawers[i] = (DiagramElement) process.createChild("DocumentationCabinetDrawer", names[i]);
            drawer.setModelElement(drawers[i]);
            board.addChild(drawer);
        }
        // The deliverable is added to the process's deliverable collection, owned by the process
        // and filed in Charter through setModule.
        ArtifactDocument deliverable = (ArtifactDocument) process.createChild("EADeliverable", "Plan");
        process.getDeliverableCollection(true).addMetaModelElement(deliverable);
        deliverable.setOwner(process);
        deliverable.setModule(drawers[0]);
        // the JIT process window of the workbench, online: once the map is composed its deliverables show
        JitPanel jitPanel = onEdt(() -> {
            project.getConfigHolder().setId("tw-1");
            project.setJitOnlineMode(JitOnlineMode.Online);
            project.getDiagramSet().openDiagram(jit);
            JitPanel p = (JitPanel) app.chooser.Components.find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), JitPanel.class);
            jit.setMapId(7);
            return p;
        });
        DeliverablePanel shownPanel = null;
        // The deliverables panel appears some time after the diagram opens, so the test polls up
        // to 50 times 100 ms apart, about 5 seconds.
        for (int i = 0; i < 50 && shownPanel == null; i++) {
            Thread.sleep(100);
            shownPanel = onEdt(() -> app.chooser.Components.find(jitPanel, DeliverablePanel.class));
        }
        DeliverablePanel deliverables = shownPanel;
        assertTrue(deliverables != null, "the deliverables panel shows in the JIT window");

        // Select Drawer from the deliverable's tile menu in its process's deliverables panel
        SwingUtilities.invokeLater(() -> selectDrawer(deliverables));
        // selectDrawer was posted without waiting for it, so this thread goes on to poll for the
        // dialog it opens.
        TreePanel panel = shown();
        // the process's cabinet and its drawers; the deliverable's drawer is checked
        List<String> checked = onEdt(() -> {
            List<String> texts = new ArrayList<>();
            // Each selectable node prints as its drawer's name, followed by a star when it is
            // selected.
            for (SelectableTreeNodeData node : panel.selectableNodes.keySet()) {
                texts.add(node + (node.isSelected() ? " *" : ""));
            }
            return texts;
        });
        assertEquals(List.of("Charter *", "Skills"), checked);
        // The selection button is the radio button for choosing a drawer; the other radio button,
        // used further down, chooses none.
        assertTrue(panel.selectionButton.isSelected());
        onEdt(() -> {
            // Skills is the second key, and checking it must uncheck Charter.
            SelectableTreeNodeData skills = new ArrayList<>(panel.selectableNodes.keySet()).get(1);
            skills.setSelected(true);
            return null;
        });
        // one drawer at a time
        assertFalse(new ArrayList<>(panel.selectableNodes.keySet()).get(0).isSelected());
        onEdt(() -> {
            // onPrimaryAction acts as OK and files the deliverable in the checked drawer.
            panel.onPrimaryAction();
            return null;
        });
        // An empty event-thread call waits until the work queued before it has run.
        onEdt(() -> null);
        assertEquals(drawers[1], deliverable.getDiagramElement());
        // A single undo returns the deliverable to Charter.
        ApplicationContext.getInstance().undo();
        assertEquals(drawers[0], deliverable.getDiagramElement());

        // No Drawer takes it out of every drawer
        SwingUtilities.invokeLater(() -> selectDrawer(deliverables));
        TreePanel again = shown();
        onEdt(() -> {
            // Every radio button in the panel's first child other than the selection button is
            // clicked, which chooses No Drawer.
            for (Component c : ((Container) again.getComponent(0)).getComponents()) {
                if (c instanceof javax.swing.JRadioButton && c != again.selectionButton) {
                    ((javax.swing.JRadioButton) c).doClick();
                }
            }
            again.onPrimaryAction();
            return null;
        });
        onEdt(() -> null);
        assertNull(deliverable.getDiagramElement());
    }

    /** A popup-trigger press on the panel's tile, then its menu's Select Drawer. */
    private static void selectDrawer(DeliverablePanel deliverables) {
        // The first tile in the panel's item container is the one for Plan, the only deliverable
        // created.
        DeliverableItem item = (DeliverableItem) deliverables.getItemContainer().getComponent(0);
        // A press at 5,5 with the popup-trigger flag set to true opens the tile's menu the way a
        // right click would.
        item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true));
        javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
        // The open menu is taken from the head of the menu selection path when it is there, and is
        // otherwise searched for in the window's layered pane.
        JPopupMenu menu = path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0]
                : app.chooser.Components.find(deliverables.getRootPane().getLayeredPane(), JPopupMenu.class);
        menu.setVisible(false);
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && "Select Drawer".equals(((JMenuItem) c).getText())) {
                ((JMenuItem) c).doClick();
            }
        }
    }

    private static TreePanel shown() throws Exception {
        // Up to 100 tries 50 ms apart, about 5 seconds, each one looking on the event thread
        // through every showing JDialog for a TreePanel.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            TreePanel found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        TreePanel p = find(((JDialog) w).getContentPane());
                        if (p != null) {
                            return p;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
        }
        // Failing here instead of returning null makes the test output say that no dialog
        // appeared.
        throw new AssertionError("no drawer tree shown");
    }

    /**
     * A depth-first search of the component tree that returns the first TreePanel it meets, or
     * null when there is none.
     */
    private static TreePanel find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof TreePanel) {
                return (TreePanel) child;
            }
            if (child instanceof Container) {
                TreePanel found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
