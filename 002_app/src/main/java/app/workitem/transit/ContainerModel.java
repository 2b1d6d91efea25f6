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

    /** The term's labels; null when it has none and create is false. */
    default app.model.LabelList getLabels(boolean create) {
        ElementCollection labels = getModelPropertyAsMetaModelElementCollection(LABELS, create);
        return labels == null ? null : new app.model.LabelList(labels);
    }

    /** The term's labels, made when it has none. */
    default app.model.LabelList getLabelSet() {
        return getLabels(true);
    }

    /** The term's aliases ("aliases"); null when it has none and create is false. */
    default ProxyList getAliases(boolean create) {
        ElementCollection aliases = getModelPropertyAsMetaModelElementCollection("aliases", create);
        return aliases == null ? null : new ProxyList(aliases);
    }

    /** The term's other forms ("otherForm"); null when it has none and create is false. */
    default ProxyList getOtherForms(boolean create) {
        ElementCollection forms = getModelPropertyAsMetaModelElementCollection("otherForm", create);
        return forms == null ? null : new ProxyList(forms);
    }

    /** The kind of the term (its "category"; 1 for a term the user created in a grid). */
    default void setCategory(int category) {
        setModelPropertyAsInt("category", category);
    }
}
