package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * A named attribute of an element whose value is a list of elements ("GenericValue"), kept in the
 * element's "genericValues": the elements ("items"), and the generic values nested in it
 * ("genericValues"), so generic values form a tree. It carries stereotypes, tagged values, sync
 * mappings and a quality score and reason, as the other elements a plug-in reads do.
 */
public class GenericValue extends DescribedElement implements StereotypableModel, TaggedElement {

    public static final String ITEMS = "items";
    public static final String GENERIC_VALUES = "genericValues";

    public GenericValue(ModelContext context) {
        super(context);
    }

    /** The type of generic values, declaring what they keep. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(GenericValue.class, "GenericValue");
        context.addAttribute(new ReferenceDefinition(ITEMS, 6, "Items", null));
        context.addAttribute(new ReferenceDefinition(GENERIC_VALUES, 6, "Generic Values", new String[] {"GenericValue"}));
        context.addAttribute(new ReferenceDefinition(MessageTrigger.STEREOTYPES, 8, "Stereotypes", new String[] {"Stereotype"}));
        context.addAttribute(new ReferenceDefinition(TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        context.addAttribute(new ReferenceDefinition(MessageTrigger.SYNC_MAPPING_MODELS, 6, "Sync Mapping Models", null));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_SCORE, 5, "Quality Score"));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_REASON, 14, "Quality Reason"));
        return context;
    }

    /** The value's elements; null when there are none and create is false. */
    public ElementCollection getItems(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(ITEMS, create);
    }

    public void setItems(ElementCollection items) {
        setModelPropertyAsMetaModelElementCollection(ITEMS, items);
    }

    /** The generic values nested in this one; null when there are none and create is false. */
    public ElementCollection getGenericValues(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(GENERIC_VALUES, create);
    }

    public StereotypeContainer getStereotypeContainer() {
        return (StereotypeContainer) getStereotypeModels(true);
    }

    public ElementCollection getStereotypeModels(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(MessageTrigger.STEREOTYPES, create);
    }

    public void setTaggedValues(TaggedValueContainerModel values) {
        setTaggedValueContainer(values);
    }

    public TaggedValueContainerModel getTaggedValues() {
        return getTaggedValueContainer();
    }

    public ElementCollection getSyncMappingModels(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(MessageTrigger.SYNC_MAPPING_MODELS, create);
    }

    public void setQualityScore(int score) {
        setModelPropertyAsInt(MessageTrigger.QUALITY_SCORE, score);
    }

    public int getQualityScore() {
        return getModelPropertyAsInt(MessageTrigger.QUALITY_SCORE);
    }

    public void setQualityReason(String reason) {
        setModelPropertyAsString(MessageTrigger.QUALITY_REASON, reason);
    }

    public String getQualityReason() {
        return getModelPropertyAsString(MessageTrigger.QUALITY_REASON);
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
