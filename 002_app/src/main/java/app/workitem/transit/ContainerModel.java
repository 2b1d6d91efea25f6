package app.workitem.transit;

/**
 * A term that holds labels, such as a glossary entry: the label elements it is tagged with
 * ("labels").
 */
public interface ContainerModel extends ModelElement2 {

    String LABELS = "labels";

    /** The term's labels; an empty list when it has none. */
    default ElementCollection getElementModel() {
        ElementCollection labels = getModelPropertyAsMetaModelElementCollection(LABELS, false);
        return labels == null ? new ModelElementList2() : labels;
    }

    /** The kind of the term (its "category"; 1 for a term the user created in a grid). */
    default void setCategory(int category) {
        setModelPropertyAsInt("category", category);
    }
}
