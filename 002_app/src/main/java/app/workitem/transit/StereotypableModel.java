package app.workitem.transit;

/**
 * An element that carries stereotypes, tagged values, sync mappings and a quality assessment (a
 * message trigger of an event): what its plug-in wrapper reads and changes.
 */
public interface StereotypableModel extends ModelElement2, TaggedElement {

    /** The stereotypes applied to the element, made when it has none. */
    default StereotypeContainer getStereotypeContainer() {
        return (StereotypeContainer) getStereotypeModels(true);
    }

    /** The stereotypes applied to the element; null when it has none and create is false. */
    default ElementCollection getStereotypeModels(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(MessageTrigger.STEREOTYPES, create);
    }

    default void setTaggedValues(TaggedValueContainerModel values) {
        setTaggedValueContainer(values);
    }

    default TaggedValueContainerModel getTaggedValues() {
        return getTaggedValueContainer();
    }

    /** The elements the element is kept in step with; null when it has none and create is false. */
    default ElementCollection getSyncMappingModels(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(MessageTrigger.SYNC_MAPPING_MODELS, create);
    }

    default void setQualityScore(int score) {
        setModelPropertyAsInt(MessageTrigger.QUALITY_SCORE, score);
    }

    default int getQualityScore() {
        return getModelPropertyAsInt(MessageTrigger.QUALITY_SCORE);
    }

    default void setQualityReason(String reason) {
        setModelPropertyAsString(MessageTrigger.QUALITY_REASON, reason);
    }

    default String getQualityReason() {
        return getModelPropertyAsString(MessageTrigger.QUALITY_REASON);
    }
}
