package app.diagram.actions;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * Selecting a view of a model element through the workbench's revision service brings up the
 * diagram that shows it, with its shape selected.
 */
class ViewSelectActionTest {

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
    void selectsTheShapeOfTheElementInItsDiagram() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        Object[] made = onEdt(() -> {
            diagrams.createDiagram("ActivityDiagram", "Other", false, false);
            DiagramElement flow = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) flow.createShape("EAPhase");
            a.setModelElement(flow.getModelRepository().createElement("UserStory"));
            flow.addElement(a);
            new ViewSelectAction(null, RevisionServiceLocator.getInstance().getService(),
                    (TaggedValueContainerImpl) a.getModelElement()).actionPerformed(new ActionEvent(this, 0, "select"));
            return new Object[] {flow, a};
        });
        assertSame(made[0], diagrams.getActiveDiagram());
        assertSame(((ChildElement) made[1]).getModelElement(), ((DiagramElement) made[0]).getSelectedElement());
    }
}
