package app.priromex;

import java.util.List;

import app.diagram.Diagram;
import app.notation.TextLocation;
import app.project.Project;

/**
 * Walks the diagrams of the project the visitor names: each is shown to the visitor (visit, then
 * leave) and added to the list as the JumpElement that leads into it; finish ends the walk.
 */
public final class ModelWalker {

    private ModelWalker() {
    }

    public static void collect(List elements, ElementVisitor visitor) {
        Project project = visitor.getVisitedProject();
        if (project != null) {
            for (Diagram diagram : project.getDiagramSet().getDiagrams()) {
                JumpElement jump = new JumpElement(diagram);
                visitor.visit(jump, diagram.getName(), new TextLocation(diagram.getName(), -1));
                elements.add(jump);
                visitor.leave(jump);
            }
        }
        visitor.finish();
    }
}
