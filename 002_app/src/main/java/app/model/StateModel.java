package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.DescribedElement;

/**
 * A state of a state machine ("State2"). The events it defers are the children ("Event") of the
 * container it holds as a part ("deferrableEvents", a "DeferrableEventContainer"), created with
 * its first deferred event; its specification lists and edits them (app.editor.DeferrableEventsPanel).
 */
public class StateModel extends DescribedElement {

    public static final String MODEL_TYPE = "State2";
    public static final String DEFERRABLE_EVENTS = "deferrableEvents";

    public StateModel(ModelContext context) {
        super(context);
    }

    /** The type of states, declaring the part that holds their deferrable events. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(StateModel.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(DEFERRABLE_EVENTS, 10, "Deferrable Events", new String[] {"DeferrableEventContainer"}));
        return context;
    }
}
