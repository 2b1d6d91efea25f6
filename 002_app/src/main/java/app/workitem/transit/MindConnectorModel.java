package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * A connector between two topics of a mind map ("MindConnector"): a relationship from one to the
 * other with the stereotypes applied to it, its tagged values, the elements it is kept in step
 * with, and its quality score and reason.
 */
public class MindConnectorModel extends SimpleRelationshipModel implements StereotypableModel, TaggedElement {

    public static final String MODEL_TYPE = "MindConnector";

    public MindConnectorModel(ModelContext context) {
        super(context);
    }

    /** The type of mind map connectors, declaring what they keep. */
    public static ModelContext createContext() {
        ModelContext context = PmElementData.addAttributes(new ModelContext(MindConnectorModel.class, MODEL_TYPE));
        context.addAttribute(new ReferenceDefinition(FROM, 9, "From", null));
        context.addAttribute(new ReferenceDefinition(TO, 9, "To", null));
        context.addAttribute(new ReferenceDefinition(MessageTrigger.STEREOTYPES, 8, "Stereotypes", new String[] {"Stereotype"}));
        context.addAttribute(new ReferenceDefinition(TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        context.addAttribute(new ReferenceDefinition(MessageTrigger.SYNC_MAPPING_MODELS, 6, "Sync Mapping Models", null));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_SCORE, 5, "Quality Score"));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_REASON, 14, "Quality Reason"));
        return context;
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new StereotypeList(this, list) : super.r_typedList(name, list);
    }
}
