/*
 * Starts the workbench and drives its diagram editor on the event thread, reading the right-hand
 * strip after each step. Its first label names the active diagram followed by its type in
 * parentheses, or "No diagram"; its second label names the model element of the selected shape in
 * the same form. Visibility is checked too: hidden with no diagram open, shown once one opens,
 * hidden again after closeAll. The after-each step resets the shared ApplicationContext and
 * disposes the main window, so each test starts from a fresh workbench.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.workitem.transit.ModelElement2;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * The strip at the right of the main window follows the active diagram editor (ViewRefreshTask,
 * queued when an editor is selected or let go): it names the diagram in front, and "No diagram"
 * once none is; it names the model element of a shape selected on the diagram.
 */
class CentricPanelTest {

    /**
     * The workbench of the running test; null if the test failed before starting it.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // ApplicationContext is one shared instance, so it is reset even when no workbench was
        // started.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theStripNamesTheActiveDiagram() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        // The strip must sit directly in the main window's content pane.
        assertSame(context.getMainWindow().getContentPane(), editors.centricPanel.getParent());
        assertFalse(editors.centricPanel.isVisible(), "hidden while no diagram is open");
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // Creating and opening the diagram in one event-thread call makes it the active editor
        // before the label is read.
        Diagram alpha = onEdt(() -> {
            Diagram made = diagrams.createDiagram("ActivityDiagram", "Alpha", false, false);
            editors.openDiagram(made);
            return made;
        });
        // Label 0 reads the diagram's name, a space, then its type in parentheses.
        assertEquals("Alpha (" + alpha.getDiagramType() + ")", onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(0)).getText()));
        assertTrue(editors.centricPanel.isVisible(), "shown once a diagram is (DiagramVisibilityListener)");
        onEdt(() -> {
            // clearSelection lets go of the active editor while the diagram stays open, so the
            // label turns to "No diagram" but the strip stays visible; only closeAll hides it.
            editors.clearSelection();
            return null;
        });
        assertEquals("No diagram", onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(0)).getText()));
        onEdt(() -> {
            editors.closeAll();
            return null;
        });
        assertFalse(editors.centricPanel.isVisible(), "hidden once the last diagram closed");
    }

    /** A shape selected on the diagram's surface is named in the strip (DiagramSelectionListener). */
    @Test
    void theStripNamesTheSelectedShapesElement() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        app.priromex.SelectedShape figure = onEdt(() -> {
            // The phase shape gets bounds and a model element named "Design" before the diagram
            // opens, so the surface builds a node that carries that element.
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement phase = (ChildElement) flow.createShape("EAPhase");
            phase.setBounds(10, 20, 80, 40);
            ModelElement2 model = context.getProject().getProjectModel().createElement("EAPhase");
            model.setName("Design");
            phase.setModelElement(model);
            flow.addElement(phase);
            editors.openDiagram(flow);
            app.priromex.DiagramEditor surface = ((DiagramWindow) editors.getActiveEditor()).surface;
            // The phase is the diagram's only shape, so the first node on the surface is its
            // figure.
            return surface.getNodes().iterator().next();
        });
        ModelElement2 element = figure.getModelElement();
        assertNotNull(element);
        // Selecting the figure on the surface, as a click would, is what the strip follows here.
        onEdt(() -> {
            ((DiagramWindow) editors.getActiveEditor()).surface.select(figure);
            return null;
        });
        // Label 1 reads the element's name, then its model type in parentheses.
        assertEquals("Design (" + element.getModelType() + ")", onEdt(() -> ((javax.swing.JLabel) editors.centricPanel.getComponent(1)).getText()));
    }
}
