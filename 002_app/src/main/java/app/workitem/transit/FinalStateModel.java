/*
 * Defines the final state element type. createContext builds its descriptor on top of the common
 * attributes from PmElementData.addAttributes. The typed getters and setters then read and write
 * those attributes by key through the base class's model property methods. Activities use the
 * composite element methods, while the redefined state and the deferrable triggers use plain
 * reference methods. Stereotypes are handled in two places: getModelPropertyByName exposes them as
 * a ModelProperty2 reference list, and r_typedList wraps their stored list in a StereotypeList
 * bound to this state.
 */
package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * The final state of a state machine ("FinalState2"), carrying the data every element carries: the
 * triggers it defers, the state it redefines, its invariant, its entry, exit and do activities
 * (parts it holds), the stereotypes applied to it, its tagged values, the elements it is kept in
 * step with, its quality score and reason, and its done data.
 */
public class FinalStateModel extends PmElementData implements StereotypableModel, TaggedElement {

    public static final String MODEL_TYPE = "FinalState2";
    /**
     * Each constant is the key that both the descriptor in createContext and the matching accessor
     * use. Changing the value changes both together.
     */
    static final String DEFERRABLE_TRIGGERS = "deferrableTriggers";
    static final String REDEFINED_STATE = "redefinedState";
    static final String STATE_INVARIANT = "stateInvariant";
    static final String ENTRY = "entry";
    static final String EXIT = "exit";
    static final String DO_ACTIVITY = "doActivity";
    static final String DONE_DATA = "doneData";

    public FinalStateModel(ModelContext context) {
        super(context);
    }

    /** The type of final states, declaring what they keep. */
    public static ModelContext createContext() {
        ModelContext context = PmElementData.addAttributes(new ModelContext(FinalStateModel.class, MODEL_TYPE));
        context.addAttribute(new ReferenceDefinition(DEFERRABLE_TRIGGERS, 6, "Deferrable Triggers", null));
        context.addAttribute(new ReferenceDefinition(REDEFINED_STATE, 9, "Redefined State", null));
        context.addAttribute(new AttributeDefinition(STATE_INVARIANT, 14, "State Invariant"));
        // Adds one definition per activity key, with the key itself as its display name, each
        // limited to ActivityModel's type.
        for (String activity : new String[] {ENTRY, EXIT, DO_ACTIVITY}) {
            context.addAttribute(new ReferenceDefinition(activity, 10, activity, new String[] {ActivityModel.MODEL_TYPE}));
        }
        // These keys come from MessageTrigger, plus the inherited TAGGED_VALUES, so this type uses
        // the same property names as the other element types that declare them.
        context.addAttribute(new ReferenceDefinition(MessageTrigger.STEREOTYPES, 8, "Stereotypes", new String[] {"Stereotype"}));
        context.addAttribute(new ReferenceDefinition(TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        context.addAttribute(new ReferenceDefinition(MessageTrigger.SYNC_MAPPING_MODELS, 6, "Sync Mapping Models", null));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_SCORE, 5, "Quality Score"));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_REASON, 14, "Quality Reason"));
        context.addAttribute(new AttributeDefinition(DONE_DATA, 14, "Done Data"));
        return context;
    }

    /**
     * Returns null when the state has no trigger list and create is false.
     */
    public ElementCollection getDeferrableTriggers(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(DEFERRABLE_TRIGGERS, create);
    }

    public void setRedefinedState(ModelElement2 state) {
        setModelPropertyAsMetaModelElement(REDEFINED_STATE, state);
    }

    public ModelElement2 getRedefinedState() {
        return getModelPropertyAsMetaModelElement(REDEFINED_STATE);
    }

    public void setStateInvariant(String invariant) {
        setModelPropertyAsString(STATE_INVARIANT, invariant);
    }

    public String getStateInvariant() {
        return getModelPropertyAsString(STATE_INVARIANT);
    }

    public void setEntry(ActivityModel entry) {
        // Uses the composite setter, unlike setRedefinedState, so the activity is held as a part
        // of this state rather than as a reference.
        setModelPropertyAsCompositeMetaModelElement(ENTRY, entry);
    }

    public ActivityModel getEntry() {
        // A null part passes the cast; a part of another type fails it with ClassCastException.
        return (ActivityModel) getModelPropertyAsCompositeMetaModelElement(ENTRY);
    }

    public void setExit(ActivityModel exit) {
        setModelPropertyAsCompositeMetaModelElement(EXIT, exit);
    }

    public ActivityModel getExit() {
        return (ActivityModel) getModelPropertyAsCompositeMetaModelElement(EXIT);
    }

    public void setDoActivity(ActivityModel activity) {
        setModelPropertyAsCompositeMetaModelElement(DO_ACTIVITY, activity);
    }

    public ActivityModel getDoActivity() {
        return (ActivityModel) getModelPropertyAsCompositeMetaModelElement(DO_ACTIVITY);
    }

    public void setDoneData(String doneData) {
        setModelPropertyAsString(DONE_DATA, doneData);
    }

    public String getDoneData() {
        return getModelPropertyAsString(DONE_DATA);
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        // Builds a new, non-editable ModelProperty2 with Stereotype as its target type on each
        // call; any other name goes to the inherited lookup.
        return MessageTrigger.STEREOTYPES.equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        // Only the stereotype list is wrapped in a StereotypeList tied to this state; every other
        // list keeps the inherited typing.
        return MessageTrigger.STEREOTYPES.equals(name) ? new StereotypeList(this, list) : super.r_typedList(name, list);
    }
}
