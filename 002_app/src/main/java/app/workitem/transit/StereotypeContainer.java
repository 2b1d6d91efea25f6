package app.workitem.transit;

/**
 * The stereotypes property of an element, as its owner's class names it.
 */
public interface StereotypeContainer extends ElementCollection {

    /**
     * Applies the model's stereotype of the name for the owner's type, made in the repository
     * when the model has none; one already applied stays once.
     */
    void ensureHasStereotype(String name, ModelRepository repository);

    /** Takes off the stereotypes of the name. */
    void removeStereotype(String name);

    /** Whether a stereotype of the name is applied. */
    boolean hasStereotype(String name);
}
