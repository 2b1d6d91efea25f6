/*
 * Runs RACI chart creation and display on a started workbench. It covers the Create RACI Diagram
 * item of a business process surface, the chart's configuration card with its Settings..., OK and
 * Cancel buttons, the scrolling of the chart's tool bar, and zoom. Each test builds or imports a
 * process diagram and drives Swing through onEdt. A click that opens a modal dialog is queued with
 * invokeLater and waited for. The test then reads the task's chart relationships or the chart
 * table. raciChart prepares the imported Order chart for the last two tests. The search helpers
 * throw an AssertionError when a combo, button or menu item is missing, but find returns null.
 */
package app.raci;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A business process diagram's context menu on the workbench makes its RACI diagram: a chart
 * diagram beside it in which the first task placed in a lane (and, through the lane, in its pool)
 * is linked to it as Responsible.
 */
class RaciDiagramJobTest {

    /**
     * Holds the started workbench for close; when a test fails before starting it, the field stays
     * null and close does nothing.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void createRaciDiagramLinksTheTaskOfALaneAndItsPoolAsResponsible() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        ModelRepository model = project.getProjectModel();
        ChildElement[] shapes = onEdt(() -> {
            // The popup menu is read later from the editor in the selected frame, so this
            // diagram's window is expected to be in front.
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, true);
            // Pool, lane, start event and task are nested through addChild, and only the pool is
            // added to the diagram directly.
            ChildElement pool = shape(diagram, model, "BPPool", "Company");
            diagram.addElement(pool);
            ChildElement lane = shape(diagram, model, "BPLane", "Sales");
            pool.addChild(lane);
            ChildElement start = shape(diagram, model, "BPStartEvent", "Call");
            lane.addChild(start);
            ChildElement task = shape(diagram, model, "BPTask", "Take order");
            lane.addChild(task);
            // The start event is left out of the returned array: index 0 is the pool, 1 the lane
            // and 2 the task.
            return new ChildElement[] { pool, lane, task };
        });
        JComponent surface = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class));
        onEdt(() -> {
            // Clicked inside onEdt, and the chart diagrams are read right after it returns.
            item(surface.getComponentPopupMenu(), "Create RACI Diagram").doClick();
            return null;
        });

        // Exactly one chart diagram is expected, named after the process with RACI Diagram
        // appended.
        Diagram[] charts = onEdt(() -> project.getDiagramSet().getDiagramsOfType("ChartDiagram"));
        assertEquals(1, charts.length);
        assertEquals("Order RACI Diagram", charts[0].getName());
        List<ModelElement2> responsible = new ArrayList<>();
        // Every chart relationship of the task's model element with code R is gathered by its
        // target, and both the lane and the pool must be among the targets.
        for (Object link : shapes[2].getModelElement().toFromChartRelationshipArray()) {
            if ("R".equals(((ChartRelationship) link).getAttribute().getCode())) {
                responsible.add(((ChartRelationship) link).getTarget());
            }
        }
        assertTrue(responsible.contains(shapes[1].getModelElement()), "the lane");
        assertTrue(responsible.contains(shapes[0].getModelElement()), "the pool");
    }

    /**
     * A new chart diagram opens on its configuration: first kept with another code type, then,
     * from Settings..., chosen as a RACI diagram with the auto analysis of BPMN elements, OK fills
     * it from the project's business processes with RACI codes (DiagramConfigPanel.runAutoAnalyze
     * through RaciDiagramCreator.populateRaciDiagram).
     */
    @Test
    void aRaciChartsAutoAnalysisLinksTheTaskOfALaneAsResponsible() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        ModelRepository model = project.getProjectModel();
        ChildElement[] shapes = onEdt(() -> {
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Order", false, false);
            ChildElement pool = shape(diagram, model, "BPPool", "Company");
            diagram.addElement(pool);
            ChildElement lane = shape(diagram, model, "BPLane", "Sales");
            pool.addChild(lane);
            ChildElement task = shape(diagram, model, "BPTask", "Take order");
            lane.addChild(task);
            // The RACI set and a second set, Duty, with the single code L are both made up front,
            // so the code type combo can offer either.
            app.chart.ChartRelationships.getRaciSet(model, true);
            app.chart.ChartRelationships.getSet(model, "Duty", new String[][] { { "L", "Leads" } }, true);
            Diagram chart = project.getDiagramSet().createDiagram("ChartDiagram", "Who does what", false, false);
            // Opening the new chart makes its window the selected frame, showing its configuration
            // card.
            project.getDiagramSet().openDiagram(chart);
            return new ChildElement[] { pool, lane, task };
        });
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        onEdt(() -> {
            // combo finds the box by the type of its items, which picks the code type box. Duty is
            // chosen first and kept with OK.
            combo(window, app.workitem.transit.ChartRelationshipSet.class).setSelectedItem(
                    app.chart.ChartRelationships.getSet(model, "Duty", null, false));
            button(window, "OK").doClick();
            return null;
        });
        onEdt(() -> {
            // Settings... runs in its own onEdt call, and the card's controls are looked up again
            // in the next one.
            button(window, "Settings...").doClick();
            return null;
        });
        onEdt(() -> {
            javax.swing.JComboBox<?> kind = combo(window, app.workitem.transit.ChartRelationshipSet.class);
            kind.setSelectedItem(app.chart.ChartRelationships.getRaciSet(model, false));
            // The analysis combo is found by one of its string items and set to that same item.
            combo(window, String.class, "BPMN element without secondary pools").setSelectedItem("BPMN element without secondary pools");
            button(window, "OK").doClick();
            return null;
        });
        List<ModelElement2> responsible = new ArrayList<>();
        // Every link must carry a code. Those with code R are gathered by target, and the lane
        // must be among them.
        for (Object link : onEdt(() -> shapes[2].getModelElement().toFromChartRelationshipArray())) {
            assertNotNull(((ChartRelationship) link).getAttribute(), "each link has its code");
            if ("R".equals(((ChartRelationship) link).getAttribute().getCode())) {
                responsible.add(((ChartRelationship) link).getTarget());
            }
        }
        assertTrue(responsible.contains(shapes[1].getModelElement()), "the lane");
    }

    /**
     * Settings... on a Duty chart of the diagram Order (scope Diagrams), a business process diagram
     * imported by Project > Web Diagrams...: RACI with the auto analysis, then Cancel, leaves the
     * card on Duty with no analysis and Order chosen; RACI with the auto analysis chosen again and OK
     * fills the chart with the lane and pool down the side and the tasks across.
     */
    @Test
    void cancelKeepsTheChartsSettingsAndALaterOkFillsIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        ModelRepository model = project.getProjectModel();
        // The Order process comes in through the web diagram import, and the final assertion
        // counts its pool, lane and tasks.
        app.diagram.loader.WebDiagramImport.importDiagram(context, "Order", app.diagram.loader.WebDiagramImport.ORDER);
        onEdt(() -> {
            app.chart.ChartRelationships.getRaciSet(model, true);
            app.chart.ChartRelationships.getSet(model, "Duty", new String[][] { { "L", "Leads" } }, true);
            project.getDiagramSet().openDiagram(project.getDiagramSet().createDiagram("ChartDiagram", "Who does what", false, false));
            return null;
        });
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        Object duty = onEdt(() -> app.chart.ChartRelationships.getSet(model, "Duty", null, false));
        onEdt(() -> {
            combo(window, app.workitem.transit.ChartRelationshipSet.class).setSelectedItem(duty);
            // Scope Diagrams is chosen by the text of its radio button. Order is then selected in
            // every list that holds it and moved over with Add.
            for (javax.swing.JRadioButton scope : RaciDiagramJobTest.<javax.swing.JRadioButton>all(window, javax.swing.JRadioButton.class)) {
                if ("Diagrams".equals(scope.getText())) scope.doClick();
            }
            for (javax.swing.JList<?> diagrams : RaciDiagramJobTest.<javax.swing.JList<?>>all(window, javax.swing.JList.class)) {
                for (int i = 0; i < diagrams.getModel().getSize(); i++) {
                    Object d = diagrams.getModel().getElementAt(i);
                    if (d instanceof Diagram && "Order".equals(((Diagram) d).getName())) diagrams.setSelectedIndex(i);
                }
            }
            button(window, "Add").doClick();
            button(window, "OK").doClick();
            return null;
        });
        // The same settings are made twice: first Cancel must leave the card as it was, then OK
        // applies them.
        for (String close : new String[] {"Cancel", "OK"}) {
            onEdt(() -> {
                button(window, "Settings...").doClick();
                return null;
            });
            onEdt(() -> {
                combo(window, app.workitem.transit.ChartRelationshipSet.class).setSelectedItem(app.chart.ChartRelationships.getRaciSet(model, false));
                combo(window, String.class, "BPMN element without secondary pools").setSelectedItem("BPMN element without secondary pools");
                button(window, close).doClick();
                return null;
            });
            if (close.equals("Cancel")) {
                onEdt(() -> {
                    // After Cancel the code type is still Duty and the analysis combo reads
                    // Disabled.
                    assertEquals(duty, combo(window, app.workitem.transit.ChartRelationshipSet.class).getSelectedItem(), "the code type as it was");
                    assertEquals("Disabled", combo(window, String.class, "BPMN element without secondary pools").getSelectedItem());
                    return null;
                });
            }
        }
        javax.swing.JTable chart = onEdt(() -> find(window, app.chart.ChartDiagramPanel.class).getChartTable());
        // The filled chart has two rows and two columns, as the message names them.
        assertEquals(List.of(2, 2), onEdt(() -> List.of(chart.getRowCount(), chart.getColumnCount())), "Company and Sales down the side, Take order and Answer call across");
    }

    /**
     * The RACI chart's window at its opening size: its tool bar, with Sort as the chart's rows are
     * a pool and a lane, is wider than the window; its own scroll bar, in the window, scrolls it to
     * each of its controls, which then lies whole in view and takes its own click.
     */
    @Test
    void theRaciChartsToolBarScrollsToEachOfItsControls() throws Exception {
        javax.swing.JInternalFrame window = raciChart();
        app.chart.ChartDiagramPanel chart = onEdt(() -> find(window, app.chart.ChartDiagramPanel.class));
        // Sort: must be a showing label in the chart.
        assertTrue(onEdt(() -> RaciDiagramJobTest.<javax.swing.JLabel>all(chart, javax.swing.JLabel.class).stream()
                .anyMatch(l -> "Sort:".equals(l.getText()) && l.isShowing())), "the bar offers Sort");
        List<javax.swing.AbstractButton> controls = onEdt(() -> {
            List<javax.swing.AbstractButton> bar = new ArrayList<>();
            for (javax.swing.AbstractButton b : RaciDiagramJobTest.<javax.swing.AbstractButton>all(chart, javax.swing.AbstractButton.class)) {
                // Controls are picked by their tool tip text or, for Filter by Code, by their
                // text; seven are expected.
                if (String.valueOf(b.getToolTipText()).matches("Mark Code to Cell|Clear|Clear column filter|Clear row filter|Refresh|Configure")
                        || "Filter by Code".equals(b.getText())) {
                    bar.add(b);
                }
            }
            return bar;
        });
        assertEquals(7, controls.size());
        for (javax.swing.AbstractButton control : controls) {
            String name = control.getText() + "/" + control.getToolTipText();
            // where the control is out of view, the bar's scroll bar (whole in the window) dragged
            // until the control shows at the bar's left
            assertTrue(onEdt(() -> {
                // A control already whole in view, or one with no scroll pane ancestor inside the
                // chart, passes as it is. Otherwise the horizontal scroll bar is set to the
                // control's x in the scrolled view, which brings it to the bar's left edge. The
                // scroll bar itself must then be showing and wholly visible.
                javax.swing.JScrollPane bar = (javax.swing.JScrollPane) SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, control);
                if (control.getVisibleRect().width == control.getWidth() || bar == null || !SwingUtilities.isDescendingFrom(bar, chart)) {
                    return true;
                }
                javax.swing.JScrollBar sideways = bar.getHorizontalScrollBar();
                sideways.setValue(SwingUtilities.convertPoint(control, 0, 0, bar.getViewport().getView()).x);
                return sideways.isShowing() && sideways.getVisibleRect().getSize().equals(sideways.getSize());
            }), "the bar's scroll bar in the window");
            // Once scrolled, the control's visible rectangle must equal its full size.
            assertEquals(onEdt(() -> control.getSize()), onEdt(() -> control.getVisibleRect().getSize()), name + " whole in view");
            assertSame(control, onEdt(() -> {
                // The deepest component at the control's centre, in frame coordinates, must be the
                // control itself, so nothing covers it.
                java.awt.Point centre = SwingUtilities.convertPoint(control, control.getWidth() / 2, control.getHeight() / 2, window);
                return SwingUtilities.getDeepestComponentAt(window, centre.x, centre.y);
            }), name + " takes its own click");
        }
    }

    /**
     * Zoom In over the RACI chart shows its table at the diagram's zoom of 125 %: the cells' font,
     * the rows' height, the columns' width and the column headers' height a quarter larger; Zoom Out
     * shows it as it was.
     */
    @Test
    void zoomInAndOutShowTheChartsTableAtTheDiagramsZoom() throws Exception {
        javax.swing.JInternalFrame window = raciChart();
        javax.swing.JTable table = onEdt(() -> find(window, app.chart.ChartDiagramPanel.class).getChartTable());
        // Four measures are read: the font size rounded, the height of row 0, the width of column
        // 0 and the header height.
        java.util.function.Supplier<List<Integer>> sizes = () -> List.of(Math.round(table.getFont().getSize2D()), table.getRowHeight(0),
                table.getColumnModel().getColumn(0).getWidth(), table.getTableHeader().getHeight());
        List<Integer> before = onEdt(sizes::get);
        List<Integer> zoomed = new ArrayList<>();
        // Each expected value is the measure times 1.25, rounded; a row height of 16, for example,
        // becomes 20.
        for (int size : before) {
            zoomed.add((int) Math.round(size * 1.25));
        }
        onEdt(() -> {
            button(window, "Zoom In").doClick();
            return null;
        });
        // Waits until the measured sizes equal the expected ones.
        OnEdt.waitFor(() -> zoomed.equals(sizes.get()));
        // One Zoom In sets the diagram's zoom ratio to exactly 1.25.
        assertEquals(1.25, onEdt(() -> find(window, app.chart.ChartDiagramPanel.class).getDiagram().getZoomRatio()));
        assertEquals(zoomed, onEdt(sizes::get), "font, row height, column width and header height at 125 %");
        onEdt(() -> {
            button(window, "Zoom Out").doClick();
            return null;
        });
        OnEdt.waitFor(() -> before.equals(sizes.get()));
        assertEquals(before, onEdt(sizes::get), "as it was at 100 %");
    }

    /**
     * The RACI chart of Order, a business process imported by Project > Web Diagrams... (pool
     * Company, its lane Sales with two tasks): Create RACI Diagram on its surface's menu, secondary
     * pools left out; the chart's window in front.
     */
    private javax.swing.JInternalFrame raciChart() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // The import leaves the Order diagram's editor in the selected frame, which the next line
        // reads.
        app.diagram.loader.WebDiagramImport.importDiagram(context, "Order", app.diagram.loader.WebDiagramImport.ORDER);
        JComponent surface = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class));
        onEdt(() -> {
            // Queued with invokeLater because the click opens the modal Include secondary pools
            // dialog, which shown then waits for.
            SwingUtilities.invokeLater(item(surface.getComponentPopupMenu(), "Create RACI Diagram")::doClick);
            return null;
        });
        java.awt.Window ask = OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog && "Include secondary pools".equals(((javax.swing.JDialog) w).getTitle())) return w;
            }
            return null;
        });
        onEdt(() -> {
            // No leaves secondary pools out of the chart.
            button((Container) ask, "No").doClick();
            return null;
        });
        // Waits until the selected frame is the chart's, titled Order RACI Diagram.
        OnEdt.waitFor(() -> "Order RACI Diagram".equals(context.getMainWindow().getDesktop().getSelectedFrame().getTitle()));
        return onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
    }

    /** The combo box that offers an item of the type (and, where given, the text). */
    private static javax.swing.JComboBox<?> combo(Container root, Class<?> itemType, String... text) {
        // Returns the first combo, depth first, that holds an item of the type, and that item must
        // also equal the text when one is given. Only index 0 of the text array is read.
        for (javax.swing.JComboBox<?> box : RaciDiagramJobTest.<javax.swing.JComboBox<?>>all(root, javax.swing.JComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
                Object item = box.getItemAt(i);
                if (itemType.isInstance(item) && (text.length == 0 || text[0].equals(item))) {
                    return box;
                }
            }
        }
        throw new AssertionError("no combo of " + itemType.getSimpleName());
    }

    private static javax.swing.AbstractButton button(Container root, String text) {
        for (javax.swing.JButton button : RaciDiagramJobTest.<javax.swing.JButton>all(root, javax.swing.JButton.class)) {
            // Only a showing JButton counts, so a button with the same text on a hidden card or a
            // closed dialog is skipped.
            if (text.equals(button.getText()) && button.isShowing()) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> all(Container root, Class<?> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add((T) c);
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    private static ChildElement shape(DiagramElement diagram, ModelRepository model, String type, String name) {
        // The shape's type is also used as the type of its new model element, which carries the
        // given name.
        ChildElement shape = (ChildElement) diagram.createShape(type);
        shape.setModelElement(model.createModelElement(type, null, name, false));
        return shape;
    }

    private static JMenuItem item(MenuElement menu, String text) {
        // Only direct sub-elements are searched, and a missing item throws.
        for (MenuElement child : menu.getSubElements()) {
            if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
                return (JMenuItem) child;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static <T> T find(Container root, Class<T> type) {
        // Searches depth first, checking a component before its children, and returns null when
        // nothing matches.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
