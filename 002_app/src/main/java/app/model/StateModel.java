package app.model;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.workitem.transit.ActivityModel;
import app.workitem.transit.DescribedElement;

/**
 * A state of a state machine ("State2"). The events it defers are the children ("Event") of the
 * container it holds as a part ("deferrableEvents", a "DeferrableEventContainer"), created with
 * its first deferred event; its specification lists and edits them (app.editor.DeferrableEventsPanel).
 * The activities it runs as it is entered and left are its parts "entry" and "exit".
 */
public class StateModel extends DescribedElement {

    public static final String MODEL_TYPE = "State2";
    public static final String DEFERRABLE_EVENTS = "deferrableEvents";
    public static final String ENTRY = "entry";
    public static final String EXIT = "exit";

    public StateModel(ModelContext context) {
        super(context);
    }

    /** The type of states, declaring the parts that hold their deferrable events and their entry and exit activities. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(StateModel.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(DEFERRABLE_EVENTS, 10, "Deferrable Events", new String[] {"DeferrableEventContainer"}));
        context.addAttribute(new ReferenceDefinition(ENTRY, 10, "Entry", new String[] {ActivityModel.MODEL_TYPE}));
        context.addAttribute(new ReferenceDefinition(EXIT, 10, "Exit", new String[] {ActivityModel.MODEL_TYPE}));
        return context;
    }
}
