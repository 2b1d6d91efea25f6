package app.workitem.transit;

/**
 * An element that keeps tagged values: in a container it holds as a part ("taggedValues").
 */
public interface TaggedElement extends ModelElement2 {

    String TAGGED_VALUES = "taggedValues";

    default TaggedValueContainerModel getTaggedValueContainer() {
        return (TaggedValueContainerModel) getModelPropertyAsMetaModelElement(TAGGED_VALUES);
    }

    default void setTaggedValueContainer(TaggedValueContainerModel container) {
        setModelPropertyAsMetaModelElement(TAGGED_VALUES, container);
    }
}
