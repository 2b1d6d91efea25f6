/*
 * Checks that ArchiveSupport.convertDiagram copies an activity diagram under a new model element.
 * The source has two shapes and one connector, and the test checks the copy's shape positions, its
 * connector ends, the copied model element's name and parent, the link from the target to the new
 * diagram, and the pairs passed to the link listener. The whole diagram is built and copied inside
 * one event dispatch thread task, and the results are asserted on the test thread afterwards. The
 * after-each hook resets the application context and disposes every window.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * The archive copies a diagram under another element through the workbench's process provider
 * (ElementLoader.convertDiagram, the surface's loadNested): a new diagram of its type whose shapes
 * and connector stand as the source's do, showing copies of their model elements made under the
 * target, each pair told to the link listener; the source's window opened for it is let go.
 */
class DiagramCopyTest {

    @AfterEach
    void close() throws Exception {
        // Clears the application context singleton that the workbench started in this test filled.
        ApplicationContext.getInstance().reset();
        // Windows are disposed on the event dispatch thread; the lambda returns null because onEdt
        // runs a task that returns a value.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void aDiagramIsCopiedUnderTheTargetWithItsShapesAndConnector() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        List<ModelElement2[]> links = new ArrayList<>();
        // A lambda can return only one value, so the source diagram, shape a, the target and the
        // copy come back in one Object array and are cast back below in the same order.
        Object[] made = onEdt(() -> {
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setBounds(10, 20, 80, 40);
            // Only shape a gets a model element, named Plan; shape b has none, so only the first
            // listener pair is checked by identity.
            a.setModelElement(context.getProject().getProjectModel().createElement("EAPhase"));
            a.getModelElement().setName("Plan");
            flow.addElement(a);
            ChildElement b = (ChildElement) flow.createShape("EAPhase");
            b.setBounds(200, 100, 80, 40);
            flow.addElement(b);
            // The connector runs from a to b, so the copy's connector has to end on the copies of
            // a and b in that direction.
            DeployedObject line = (DeployedObject) flow.createShape("AlvoTorAccess");
            line.setFrom(a);
            line.setTo(b);
            flow.addElement(line);
            ModelElement2 target = context.getProject().getProjectModel().createElement("EAPhase");
            // The listener lambda keeps only the source and target model elements of each copied
            // pair, in the order the copy reports them.
            Diagram copy = ArchiveSupport.convertDiagram(flow, target, "ActivityDiagram", null,
                    (s, se, t, te) -> links.add(new ModelElement2[] {se, te}), new CopyContext());
            return new Object[] {flow, a, target, copy};
        });
        Diagram flow = (Diagram) made[0];
        ChildElement a = (ChildElement) made[1];
        ModelElement2 target = (ModelElement2) made[2];
        Diagram copy = (Diagram) made[3];

        assertNotNull(copy);
        assertNotSame(flow, copy);
        assertEquals("ActivityDiagram", copy.getDiagramType());
        // The source held two shapes and one connector, so the copy must hold exactly two and one.
        assertEquals(2, copy.getChildElements().length);
        assertEquals(1, copy.getConnectors().length);
        // The copy is expected to keep the source order: the first child is a's twin (x 10) and
        // the second is b's (x 200).
        ChildElement twin = copy.getChildElements()[0];
        assertEquals(10, twin.getX());
        assertEquals(200, copy.getChildElements()[1].getX());
        // assertSame checks that the connector ends on the copy's own shapes and not on the source
        // shapes.
        assertSame(twin, copy.getConnectors()[0].getFrom());
        assertSame(copy.getChildElements()[1], copy.getConnectors()[0].getTo());
        // The twin shows a different model element object that still carries the name Plan.
        assertNotSame(a.getModelElement(), twin.getModelElement());
        assertEquals("Plan", twin.getModelElement().getName());
        assertSame(target, twin.getModelElement().getParent(), "the copied element stands under the target");
        assertTrue(java.util.Arrays.asList(target.toSubDiagramArray()).contains(copy));
        // Three calls are expected: two shapes plus the connector. The first call pairs a's
        // element with its copy.
        assertEquals(3, links.size(), "each shape and the connector told to the listener");
        assertSame(a.getModelElement(), links.get(0)[0]);
        assertSame(twin.getModelElement(), links.get(0)[1]);
        // The diagram editor finds no editor for the source diagram after the copy.
        assertNull(context.getEditorRuntime().getDiagramEditor().findEditor(flow), "no window is left open for the copy");
    }
}
