package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An activity ("Activity"), such as the entry, exit or do activity a state holds as a part, or a
 * transition's effect; its content ("content") is what it runs (its specification's Content page,
 * app.editor.KindEditorPanel).
 */
public class ActivityModel extends DescribedElement {

    public static final String MODEL_TYPE = "Activity";
    public static final String CONTENT = "content";

    public ActivityModel(ModelContext context) {
        super(context);
    }

    /** The type of activities, declaring their content. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ActivityModel.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(CONTENT, 14, "Content"));
        return context;
    }

    /**
     * How the activity is used: the part property of the element that holds it (a state's entry or
     * exit, a transition's effect ...); null where no element holds it as a part.
     */
    public app.model.Behavior getBehavior() {
        for (ReferencedByList link : toReferencedByArray()) {
            TicketedElement owner = link.getOwner();
            alvotor.metamodel.AttributeDefinition property = owner.getModelContext() == null ? null
                    : owner.getModelContext().getAttribute(link.getPropertyName());
            if (property instanceof alvotor.metamodel.ReferenceDefinition && property.getType() == 10
                    && owner.getModelPropertyAsMetaModelElement(link.getPropertyName()) == this) {
                return new app.model.Behavior(link.getPropertyName(), owner);
            }
        }
        return null;
    }
}
