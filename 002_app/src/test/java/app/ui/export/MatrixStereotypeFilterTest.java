/*
 * Checks in a started workbench that the stereotype checked in a row type's filter popup of the
 * Form Matrix Diagram dialog is stored on the new matrix diagram. The test builds a stereotype and
 * an activity diagram with two shapes, starts answer on its own thread, then clicks the editor's
 * popup menu item. answer finds the dialog, fills the lists, drives the filter popup, presses OK
 * and hands back the stereotypes offered. The shared context field lets close dispose the main
 * window after the test.
 */
package app.ui.export;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.checktree.IconSet;
import app.checktree.LabeledIcon;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.crm.TypeSpec;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;

/**
 * The stereotype filter of a matrix's row type, in the workbench: a diagram's Form Matrix
 * Diagram... dialog lists the row types in a StereotypeFilterList; its filter button offers the
 * model's stereotypes of the type, the one checked becomes the matrix diagram's stereotype filter.
 */
class MatrixStereotypeFilterTest {

    private ProjectContext context;

    /**
     * Clears the menu selection so a filter popup left open does not outlive the test, then
     * disposes the workbench window reached through context.
     */
    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void theCheckedStereotypeFiltersTheMatrixRows() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        ModelRepository model = context.getProject().getRepository();
        onEdt(() -> {
            // The stereotype business has UseCase as its base type, so it is the one the UseCase
            // row's filter is expected to offer.
            ModelElement3 business = (ModelElement3) model.createModelElement("Stereotype", "business");
            business.setBaseType("UseCase");
            DiagramElement d = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            // One shape per type, each bound to a new model element named like UseCase 1 and
            // placed at (10,10) with size 80 by 40; after openDiagram the editor is looked up in
            // the desktop's selected frame.
            for (String type : new String[] {"UseCase", "Actor"}) {
                ChildElement shape = (ChildElement) d.createShape(type);
                shape.setModelElement(model.createModelElement(type, type + " 1"));
                shape.setBounds(10, 10, 80, 40);
                d.addElement(shape);
            }
            diagrams.openDiagram(d);
            return null;
        });
        DiagramEditor surface = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class));
        AtomicReference<String[]> offered = new AtomicReference<>();
        // answer runs on its own thread, started before the menu click, because the click is made
        // inside an EDT task that the test thread waits on.
        new Thread(() -> answer(offered)).start();
        onEdt(() -> {
            for (Component item : surface.getComponentPopupMenu().getComponents()) {
                if (item instanceof JMenuItem && "Form Matrix Diagram...".equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                }
            }
            return null;
        });

        // offered is read only after the onEdt call returns; the checked stereotype ends up as the
        // first column stereotype, with UseCase as the only column element id.
        assertTrue(java.util.Arrays.asList(offered.get()).contains("business"), "the filter offers the stereotypes of the row's type");
        MatrixDiagram matrix = (MatrixDiagram) diagrams.getDiagramsOfType(MatrixDiagram.DIAGRAM_TYPE_NAME)[0];
        assertArrayEquals(new String[] {"UseCase"}, matrix.getColumnElementIds());
        assertEquals("business", matrix.getColumnStereotypes()[0]);
    }

    /** Use Case on the row list, Actor on the column list; the row's filter checks "business"; OK. */
    private static void answer(AtomicReference<String[]> offered) {
        // The supplier looks for the showing dialog whose title starts with Form Matrix Diagram of
        // Flow, posts the whole answer to the EDT with invokeLater and returns TRUE at once; null
        // means the dialog was not found.
        app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Form Matrix Diagram of Flow")) {
                    SwingUtilities.invokeLater(() -> {
                        JList<?> available = all(w, JList.class).get(0);
                        List<AbstractButton> add = new ArrayList<>();
                        for (AbstractButton b : all(w, AbstractButton.class)) {
                            // The add buttons are plain JButtons, compared by exact class, with
                            // empty text, kept in component order.
                            if (b.getClass() == JButton.class && "".equals(b.getText())) {
                                add.add(b);
                            }
                        }
                        // Entry 2 of the first list is moved with the first add button, entry 1
                        // with the third.
                        available.setSelectedIndex(2);
                        add.get(0).doClick();
                        available.setSelectedIndex(1);
                        add.get(2).doClick();
                        for (StereotypeFilterList list : all(w, StereotypeFilterList.class)) {
                            // The filter is opened only on a list holding exactly one row, of type
                            // UseCase, by activating its first spec with an IconSet of that spec
                            // and a 10 by 10 rectangle at index 0.
                            if (list.getModel().getSize() == 1 && "UseCase".equals(((TypeSpec) list.getModel().getElementAt(0)).typeName)) {
                                LabeledIcon filter = list.getSpecs()[0];
                                list.activate(new IconSet(filter, filter.icon, filter.icon), new Rectangle(0, 0, 10, 10), 0);
                            }
                        }
                        // The popup is reached through the menu selection path: its values are
                        // recorded, the box at the index of business is checked and applied, and
                        // the popup is hidden.
                        for (MenuElement open : MenuSelectionManager.defaultManager().getSelectedPath()) {
                            if (open instanceof Scenario) {
                                Scenario scenario = (Scenario) open;
                                offered.set(scenario.values);
                                scenario.boxes.get(java.util.Arrays.asList(scenario.values).indexOf("business")).setSelected(true);
                                scenario.apply();
                                scenario.setVisible(false);
                            }
                        }
                        // Every button labelled OK is clicked, and the dialog is disposed if it is
                        // still showing afterwards.
                        for (AbstractButton b : all(w, AbstractButton.class)) {
                            if ("OK".equals(b.getText())) {
                                b.doClick();
                            }
                        }
                        if (w.isShowing()) {
                            w.dispose();
                        }
                    });
                    return Boolean.TRUE;
                }
            }
            return null;
        });
    }

    /**
     * Each matching child is added before its own descendants; c itself is not included.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(all((Container) child, type));
            }
        }
        return result;
    }
}
