package app.workitem.transit;

/**
 * An element that carries stereotypes, tagged values, sync mappings and a quality assessment (a
 * message trigger of an event): what its plug-in wrapper reads and changes.
 */
public interface StereotypableModel extends ModelElement2 {

    /** The stereotypes applied to the element, made when it has none. */
    StereotypeContainer getStereotypeContainer();

    /** The stereotypes applied to the element; null when it has none and create is false. */
    ElementCollection getStereotypeModels(boolean create);

    void setTaggedValues(TaggedValueContainerModel values);

    TaggedValueContainerModel getTaggedValues();

    /** The elements the element is kept in step with; null when it has none and create is false. */
    ElementCollection getSyncMappingModels(boolean create);

    void setQualityScore(int score);

    int getQualityScore();

    void setQualityReason(String reason);

    String getQualityReason();
}
