package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A transition target of a migration roadmap, the state the roadmap moves to. Its properties are
 * those its descriptor declares, kept by DescribedElement.
 */
public class TransitionTargetModel extends DescribedElement {

    public TransitionTargetModel(ModelContext context) {
        super(context);
    }

    /** The target's place along the roadmap ("position"); 0 when it has none. */
    public double getPosition() {
        String position = getModelPropertyAsString("position");
        return position == null ? 0 : Double.parseDouble(position);
    }

    public void setPosition(double position) {
        setModelPropertyAsString("position", Double.toString(position));
    }
}
