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
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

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

/**
 * Select Drawer of a deliverable (its tile's menu in the deliverables panel, DrawerLocator): the tree of its
 * process's documentation cabinet shows the drawer it is filed in; checking another drawer and
 * OK files it there, one drawer at a time; Undo puts it back.
 */
class DrawerChoiceTest {

    private JFrame tile;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            if (tile != null) {
                tile.dispose();
            }
            return null;
        });
    }

    @Test
    void aDeliverableIsFiledInTheDrawerCheckedInItsProcesssCabinet() throws Exception {
        Project project = new Project();
        ArchitectureElement process = (ArchitectureElement) project.getProjectModel().createElement("EnterpriseArchitecture");
        Diagram cabinet = project.getDiagramSet().createDiagram("DocumentationCabinet", "Architecture Repository", false, false);
        cabinet.setParentId(process.getId());
        ContainerElement board = (ContainerElement) cabinet.createShape(ContainerElement.SHAPE_TYPE);
        board.setModelElement(process.createChild("DocumentationCabinetCabinet", "Architecture Board"));
        ((app.diagram.DiagramElement) cabinet).addElement(board);
        DiagramElement[] drawers = new DiagramElement[2];
        String[] names = {"Charter", "Skills"};
        for (int i = 0; i < 2; i++) {
            LeafElement drawer = (LeafElement) cabinet.createShape(LeafElement.SHAPE_TYPE);
            drawers[i] = (DiagramElement) process.createChild("DocumentationCabinetDrawer", names[i]);
            drawer.setModelElement(drawers[i]);
            board.addChild(drawer);
        }
        ArtifactDocument deliverable = (ArtifactDocument) process.createChild("EADeliverable", "Plan");
        process.getDeliverableCollection(true).addMetaModelElement(deliverable);
        deliverable.setOwner(process);
        deliverable.setModule(drawers[0]);
        DeliverablePanel deliverables = onEdt(() -> {
            DeliverablePanel p = new DeliverablePanel(process);
            tile = new JFrame();
            tile.add(p);
            tile.setSize(600, 400);
            tile.setVisible(true);
            return p;
        });

        // Select Drawer from the deliverable's tile menu in its process's deliverables panel
        SwingUtilities.invokeLater(() -> selectDrawer(deliverables));
        TreePanel panel = shown();
        // the process's cabinet and its drawers; the deliverable's drawer is checked
        List<String> checked = onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (SelectableTreeNodeData node : panel.selectableNodes.keySet()) {
                texts.add(node + (node.isSelected() ? " *" : ""));
            }
            return texts;
        });
        assertEquals(List.of("Charter *", "Skills"), checked);
        assertTrue(panel.selectionButton.isSelected());
        onEdt(() -> {
            SelectableTreeNodeData skills = new ArrayList<>(panel.selectableNodes.keySet()).get(1);
            skills.setSelected(true);
            return null;
        });
        // one drawer at a time
        assertFalse(new ArrayList<>(panel.selectableNodes.keySet()).get(0).isSelected());
        onEdt(() -> {
            panel.onPrimaryAction();
            return null;
        });
        onEdt(() -> null);
        assertEquals(drawers[1], deliverable.getDiagramElement());
        ApplicationContext.getInstance().undo();
        assertEquals(drawers[0], deliverable.getDiagramElement());

        // No Drawer takes it out of every drawer
        SwingUtilities.invokeLater(() -> selectDrawer(deliverables));
        TreePanel again = shown();
        onEdt(() -> {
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
        DeliverableItem item = (DeliverableItem) deliverables.getItemContainer().getComponent(0);
        item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true));
        JPopupMenu menu = app.chooser.Components.find(deliverables.getRootPane().getLayeredPane(), JPopupMenu.class);
        menu.setVisible(false);
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && "Select Drawer".equals(((JMenuItem) c).getText())) {
                ((JMenuItem) c).doClick();
            }
        }
    }

    private static TreePanel shown() throws Exception {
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
        throw new AssertionError("no drawer tree shown");
    }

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
