package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * The message trigger of a start or intermediate event ("BPMessageTrigger"), with the
 * stereotypes applied to it, its tagged values (a container it holds as a part), the elements it
 * is kept in step with, and its quality score and reason.
 */
public class MessageTrigger extends GatewayKind implements StereotypableModel, TaggedElement {

    public static final String MODEL_TYPE = "BPMessageTrigger";
    static final String STEREOTYPES = "stereotypes";
    static final String SYNC_MAPPING_MODELS = "syncMappingModels";
    static final String QUALITY_SCORE = "qualityScore";
    static final String QUALITY_REASON = "qualityReason";

    public MessageTrigger(ModelContext context) {
        super(context);
    }

    /** The type of message triggers, declaring what they keep. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(MessageTrigger.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(STEREOTYPES, 8, "Stereotypes", new String[] {"Stereotype"}));
        context.addAttribute(new ReferenceDefinition(TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        context.addAttribute(new ReferenceDefinition(SYNC_MAPPING_MODELS, 6, "Sync Mapping Models", null));
        context.addAttribute(new AttributeDefinition(QUALITY_SCORE, 5, "Quality Score"));
        context.addAttribute(new AttributeDefinition(QUALITY_REASON, 14, "Quality Reason"));
        return context;
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        return STEREOTYPES.equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return STEREOTYPES.equals(name) ? new StereotypeList(this, list) : super.r_typedList(name, list);
    }
}
