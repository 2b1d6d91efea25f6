package app.reference;

/**
 * Reached as ElementReferences.Factory: the factory of single-reference back links.
 */
public final class ElementReferences {

    public static final PropertyReferenceFactory Factory = PropertyReferenceFactory.INSTANCE;

    private ElementReferences() {
    }
}
