package app.requests;

import java.awt.Component;

import app.diagram.Diagram;
import app.workitem.transit.ModelElement2;

/**
 * Elements dragged to be moved under another: the elements (a handler may replace one in the
 * array by what is to move in its place), the element dropped on and the one they go under,
 * where they came from (the component dragged from, the diagram whose shapes were dragged, or
 * null), the name of the edit, whether the drop asked for a copy or a link instead, the
 * component that shows the model (the tree) and who is told of each element moved.
 */
public class MoveRequest {

    private final ModelElement2[] elements;
    private final ModelElement2 target;
    private final ModelElement2 targetParent;
    private final Object source;
    private final String action;
    private final Diagram diagram;
    private final boolean copy;
    private final boolean link;
    private final Component owner;
    private final MoveListener listener;

    public MoveRequest(ModelElement2[] elements, ModelElement2 target, ModelElement2 targetParent, Object source, String action,
            Diagram diagram, boolean copy, boolean link, Component owner, MoveListener listener) {
        this.elements = elements;
        this.target = target;
        this.targetParent = targetParent;
        this.source = source;
        this.action = action;
        this.diagram = diagram;
        this.copy = copy;
        this.link = link;
        this.owner = owner;
        this.listener = listener;
    }

    public ModelElement2[] getElements() {
        return elements;
    }

    public ModelElement2 getTarget() {
        return target;
    }

    public ModelElement2 getTargetParent() {
        return targetParent;
    }

    public Object getSource() {
        return source;
    }

    public String getAction() {
        return action;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public boolean isCopy() {
        return copy;
    }

    public boolean isLink() {
        return link;
    }

    public Component getOwner() {
        return owner;
    }

    public MoveListener getListener() {
        return listener;
    }
}
