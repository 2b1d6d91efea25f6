package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.ActivityModel;
import app.workitem.transit.DescribedElement;

/**
 * A transition of a state machine ("Transition2"): the activity it runs as it fires, its effect,
 * held as a part ("effect").
 */
public class TransitionModel extends DescribedElement {

    public static final String MODEL_TYPE = "Transition2";
    public static final String EFFECT = "effect";

    public TransitionModel(ModelContext context) {
        super(context);
    }

    /** The type of transitions, declaring the part that holds their effect. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(TransitionModel.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(EFFECT, 10, "Effect", new String[] {ActivityModel.MODEL_TYPE}));
        return context;
    }
}
