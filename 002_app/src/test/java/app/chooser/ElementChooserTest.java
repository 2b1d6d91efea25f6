/*
 * Checks the Edit menu's Jump to Element dialog. One BPGroup shape on a diagram is backed by the
 * model element Contracts, and two further elements sit next to it. The test opens the dialog
 * through the menu item found by component name and checks the list labels, the order of the list,
 * and whether the "Active diagram only" box is enabled. It then types a filter, chooses the match,
 * and checks the dialog is gone and the shape's diagram is active with its element selected. The
 * chooser is opened a second time with that diagram in front, and ticking the box must leave only
 * the shape.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.list.ComboItem;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Edit > Jump to Element... lists the project's diagrams, shapes and model elements; typing a name
 * narrows the list, and choosing a shape opens its diagram in front with the shape selected.
 */
class ElementChooserTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, the chooser dialogs included, so none is still visible in the
        // next test.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void typedNameFindsTheShapeAndChoosingItOpensItsDiagramWithTheShapeSelected() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // A one-slot array lets the lambda hand the shape out alongside the returned diagram.
        ChildElement[] shape = new ChildElement[1];
        Diagram flow = onEdt(() -> {
            // Only Contracts is placed on a diagram, through the shape; Contract Terms and
            // Invoices exist only as model elements.
            ModelElement2 group = context.getProject().getProjectModel().createModelElement("Viewpoint", "Contracts");
            context.getProject().getProjectModel().createModelElement("Viewpoint", "Contract Terms");
            context.getProject().getProjectModel().createModelElement("Viewpoint", "Invoices");
            DiagramElement diagram = (DiagramElement) context.getProject().getDiagramSet()
                .createDiagram("BusinessProcessDiagram", "Overview", false, false);
            shape[0] = (ChildElement) diagram.createShape("BPGroup");
            shape[0].setModelElement(group);
            diagram.addElement(shape[0]);
            return diagram;
        });

        ElementChooser chooser = onEdt(() -> {
            // Index 1 is taken as the Edit menu. Items are matched by component name, and a null
            // item, which JMenu gives for a separator, is skipped.
            JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            for (int i = 0; i < edit.getItemCount(); i++) {
                JMenuItem item = edit.getItem(i);
                if (item != null && "Jump to Element...".equals(item.getName())) {
                    item.doClick();
                }
            }
            // The chooser is taken to be the visible ElementChooser among the open windows, or
            // null if none is shown.
            for (Window w : Window.getWindows()) {
                if (w instanceof ElementChooser && w.isVisible()) {
                    return (ElementChooser) w;
                }
            }
            return null;
        });
        List<String> all = onEdt(() -> texts(chooser));
        // the shape stands for its model element, which is not listed again
        assertEquals(1, all.stream().filter("Contracts"::equals).count(), all.toString());
        // The order matches string order: "Contract Terms" sorts before "Contracts" because a
        // space comes before "s".
        assertTrue(all.indexOf("Contract Terms") < all.indexOf("Contracts") && all.indexOf("Contracts") < all.indexOf("Invoices"));
        // no diagram is open yet: "Active diagram only" cannot be ticked
        assertEquals(false, onEdt(() -> Components.find(chooser.getContentPane(), JCheckBox.class).isEnabled()));

        // typing narrows the list: the shape (on its diagram) and the other element with the text
        onEdt(() -> {
            // The lowercase text still matches Contracts, so matching ignores case. "Contract
            // Terms" is dropped because it lacks the trailing "s".
            chooser.getField().setText("contracts");
            return null;
        });
        // The values are the list items' objects: the shape itself, not its model element.
        List<Object> found = onEdt(() -> values(chooser));
        assertEquals(List.of(shape[0]), found);

        onEdt(() -> {
            // Choosing closes the dialog and opens the shape's diagram in front.
            chooser.choose();
            return null;
        });
        assertTrue(!chooser.isDisplayable());
        assertSame(flow, context.getProject().getDiagramSet().getActiveDiagram());
        assertSame(flow, context.getEditorRuntime().getDiagramEditor().getActiveEditor().getDiagram());
        // The diagram's selected element is the shape's model element.
        assertSame(shape[0].getModelElement(), flow.getSelectedElement());

        // with the diagram in front, "Active diagram only" lists just the shapes on it
        ElementChooser again = onEdt(() -> {
            // showElementChooser opens the dialog directly, without going through the menu.
            context.showElementChooser();
            for (Window w : Window.getWindows()) {
                if (w instanceof ElementChooser && w.isVisible()) {
                    return (ElementChooser) w;
                }
            }
            return null;
        });
        onEdt(() -> {
            JCheckBox activeOnly = Components.find(again.getContentPane(), JCheckBox.class);
            assertTrue(activeOnly.isEnabled());
            // Ticking the box narrows the list to the shapes on the active diagram.
            activeOnly.doClick();
            return null;
        });
        assertEquals(List.of(shape[0]), onEdt(() -> values(again)));
    }

    /**
     * Gives the labels of the list items, in list order.
     */
    private static List<String> texts(ElementChooser chooser) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chooser.getList().getModel().getSize(); i++) {
            texts.add(chooser.getList().getModel().getElementAt(i).getLabel());
        }
        return texts;
    }

    /**
     * Gives each list item's value, in list order.
     */
    private static List<Object> values(ElementChooser chooser) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < chooser.getList().getModel().getSize(); i++) {
            ComboItem item = chooser.getList().getModel().getElementAt(i);
            values.add(item.getValue());
        }
        return values;
    }
}
