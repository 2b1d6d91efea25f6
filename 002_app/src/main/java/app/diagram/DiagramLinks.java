package app.diagram;

import java.util.Arrays;
import java.util.List;

import app.context.ApplicationContext;
import app.menus.ElementMenuBuilder;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TicketedElement;

/**
 * A model element's links to diagrams (its sub diagrams, saved with it): which diagrams it links,
 * and linking and unlinking them as one edit of the history.
 */
public class DiagramLinks {
    private final ModelElement2 element;

    public DiagramLinks(ModelElement2 element) {
        this.element = element;
    }

    public boolean isLinked(Diagram diagram) {
        return Arrays.asList(element.toSubDiagramArray()).contains(diagram);
    }

    /**
     * Makes the diagrams the element's links: the ones not among them are unlinked, the new ones
     * linked, as one edit of the history; nothing is recorded where they are the links already.
     */
    public void setLinked(Diagram[] diagrams) {
        List<Diagram> wanted = Arrays.asList(diagrams);
        List<Diagram> linked = Arrays.asList(element.toSubDiagramArray());
        if (linked.containsAll(wanted) && wanted.containsAll(linked)) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            if (element instanceof TicketedElement) {
                ApplicationContext.getInstance().record(new ElementMenuBuilder.SubDiagramsUndo(element));
                for (Diagram diagram : linked) {
                    if (!wanted.contains(diagram)) {
                        ((TicketedElement) element).removeSubDiagram(diagram);
                    }
                }
            }
            for (Diagram diagram : wanted) {
                if (!linked.contains(diagram)) {
                    element.addSubDiagram(diagram);
                }
            }
        } finally {
            transaction.commit();
        }
    }
}
