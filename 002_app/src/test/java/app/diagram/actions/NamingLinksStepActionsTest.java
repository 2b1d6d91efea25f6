/*
 * Exercises three entries of a shape's context menu in a started workbench: Apply Naming Style,
 * Diagram Links... and Complete Step. Each test builds model elements on the event thread, places
 * one shape for an element on a new activity diagram through openShapeOf, opens the shape's menu
 * and answers the dialog the entry shows. answerOk presses OK in whichever dialog holds a combo
 * box. The first two tests then check the model changes and that one Undo from the Edit menu
 * reverses them; the third only checks the refusal dialog's title and closes it.
 */
package app.diagram.actions;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static app.diagram.actions.DiagramActionsTest.button;
import static app.diagram.actions.DiagramActionsTest.click;
import static app.diagram.actions.DiagramActionsTest.find;
import static app.diagram.actions.DiagramActionsTest.findComponent;
import static app.diagram.actions.DiagramActionsTest.item;
import static app.diagram.actions.DiagramActionsTest.openMenu;
import static app.diagram.actions.DiagramActionsTest.shownDialog;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.SelectedShape;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * A shape's context menu on a diagram opened from the workbench: Apply Naming Style to the shape's
 * class or to the classes its element holds (undoable), Diagram Links... (the element's sub
 * diagrams, chosen in a list, undoable) and Complete Step on a process step (a request to the team
 * server, refused where the server keeps no process map of the step).
 */
class NamingLinksStepActionsTest {

    /**
     * Set by each test once it starts the workbench; close disposes its main window when present.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Clears application state and any open menu so that one test's workbench does not leak
        // into the next.
        ApplicationContext.getInstance().reset();
        MenuSelectionManager.defaultManager().clearSelectedPath();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** Opens a diagram holding one shape of the element and returns the shape's figure. */
    private SelectedShape openShapeOf(ModelElement2 element, DiagramHolder diagrams) throws Exception {
        // The shape is always created as EAPhase; only the model element attached to it differs
        // between tests.
        onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(element);
            a.setBounds(10, 10, 80, 40);
            flow.addElement(a);
            diagrams.openDiagram(flow);
            return null;
        });
        // The newly opened diagram's frame is the selected one and its editor holds just this one
        // shape, so the first node is that shape.
        return find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane()).getNodes().iterator().next();
    }

    private static void answerOk() throws Exception {
        // Waits for a dialog holding a combo box, then presses OK on its root pane, keeping the
        // combo's preselected choice.
        Container pane = shownDialog(JComboBox.class);
        onEdt(() -> {
            button(SwingUtilities.getRootPane(pane), "OK").doClick();
            return null;
        });
    }

    @Test
    void namingStyleRenamesTheClassOrWhatTheElementHoldsUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2[] made = onEdt(() -> {
            ModelElement2 shop = context.getProject().getProjectModel().createElement("Model");
            shop.setName("shop");
            ModelElement2 order = shop.createChild("Class");
            order.setName("order");
            ModelElement2 total = order.createChild("Attribute");
            total.setName("Total");
            return new ModelElement2[] {shop, order, total};
        });
        SelectedShape figure = openShapeOf(made[0], context.getProject().getDiagramSet());

        // the model is no class: nothing to rename, nothing asked
        click(item(openMenu(figure), "Apply Naming Style", "To This Element..."));
        assertEquals("order", made[1].getName());

        // The click is queued for later because this entry's dialog is modal and would block the
        // test thread; answerOk then finds that dialog and closes it.
        SwingUtilities.invokeLater(item(openMenu(figure), "Apply Naming Style", "To What It Holds...")::doClick);
        answerOk();
        onEdt(() -> null);
        // After the style is applied, the class name gains a capital (order becomes Order), the
        // attribute loses one (Total becomes total), and the model itself keeps the name shop.
        assertEquals("Order", made[1].getName());
        assertEquals("total", made[2].getName());
        assertEquals("shop", made[0].getName());
        // One Undo restores both held names, which shows the style was recorded as a single edit.
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        assertEquals("order", made[1].getName());
        assertEquals("Total", made[2].getName());
    }

    @Test
    void diagramLinksSetTheChosenElementsSubDiagramsUndoably() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelElement2 phase = onEdt(() -> context.getProject().getProjectModel().createElement("EAPhase"));
        Diagram detail = onEdt(() -> diagrams.createDiagram("ActivityDiagram", "Detail", false, false));
        SelectedShape figure = openShapeOf(phase, diagrams);

        // the phase holds nothing: no element is asked for, its links are listed at once
        SwingUtilities.invokeLater(item(openMenu(figure), "Diagram Links...")::doClick);
        JTable table = (JTable) shownDialog(JTable.class);
        onEdt(() -> {
            // Two diagrams exist: Flow, which holds the shape, and Detail. Neither is linked yet,
            // so every box in column 0 starts as false, and only the row named Detail is ticked.
            assertEquals(2, table.getRowCount());
            for (int row = 0; row < table.getRowCount(); row++) {
                assertEquals(Boolean.FALSE, table.getValueAt(row, 0));
                table.setValueAt("Detail".equals(table.getValueAt(row, 1)), row, 0);
            }
            button(SwingUtilities.getRootPane(table), "OK").doClick();
            return null;
        });
        onEdt(() -> null); // the dialog's caller goes on once the click is done
        // Only Detail becomes a sub diagram; the unticked Flow row adds nothing.
        assertArrayEquals(new Diagram[] {detail}, phase.toSubDiagramArray());
        click(menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z));
        // Undo empties the links again.
        assertEquals(0, phase.toSubDiagramArray().length);
    }

    @Test
    void completeStepAsksTheTeamServerAndIsRefusedWithoutAProcessMap() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelElement2 step = onEdt(() -> {
            // The project is given an id before the step is created; the server is still expected
            // to refuse, since it keeps no process map for Scope.
            context.getProject().getConfigHolder().setId("p1");
            ModelElement2 scope = context.getProject().getProjectModel().createElement("EAProcessStep");
            scope.setName("Scope");
            return scope;
        });
        SelectedShape figure = openShapeOf(step, context.getProject().getDiagramSet());

        SwingUtilities.invokeLater(item(openMenu(figure), "Complete Step")::doClick);
        Container refusal = shownDialog(JOptionPane.class);
        // The refusal appears as an option pane whose dialog title is Complete followed by the
        // step's name, Scope.
        assertEquals("Complete Scope", onEdt(() -> ((JDialog) SwingUtilities.getWindowAncestor(refusal)).getTitle()));
        onEdt(() -> {
            // The refusal's window is disposed directly instead of a button being pressed in it.
            SwingUtilities.getWindowAncestor(refusal).dispose();
            return null;
        });
    }
}
