package app.moving;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.requests.MoveListener;
import app.requests.MoveResult;
import app.workitem.transit.ModelElement2;

/**
 * Moves model elements under another, as one edit named by the action: an element that is the
 * target, lies above it or is under the new parent already stays where it is. A copy or a link
 * is not a move: it leaves the model as it is. The listener hears of each element moved; the
 * diagram whose shapes were dragged is marked changed; the callback hears of the result.
 */
public final class ElementMover {

    private ElementMover() {
    }

    public static MoveResult move(Component dialogOwner, ModelElement2[] elements, ModelElement2 target, ModelElement2 targetParent,
            Object source, String action, Diagram diagram, MoveCallback callback, boolean copy, boolean link, Component owner,
            MoveListener listener) {
        List<ModelElement2> moved = new ArrayList<>();
        if (!copy && !link && targetParent != null) {
            ApplicationContext edits = ApplicationContext.getInstance();
            edits.beginTransaction();
            edits.nameTransaction(action);
            try {
                for (ModelElement2 element : elements) {
                    if (element != target && element != targetParent && !element.isAncesterOf(target)
                            && element.getParent() != targetParent) {
                        ModelElement2 from = element.getParent();
                        targetParent.addChild(element);
                        moved.add(element);
                        if (listener != null) {
                            listener.elementMoved(element, from);
                        }
                    }
                }
            } finally {
                edits.endTransaction();
            }
            if (diagram != null && !moved.isEmpty()) {
                diagram.setChanged(true);
            }
        }
        MoveResult result = new MoveResult(moved.toArray(new ModelElement2[0]));
        if (callback != null) {
            callback.moveDone(result);
        }
        return result;
    }
}
