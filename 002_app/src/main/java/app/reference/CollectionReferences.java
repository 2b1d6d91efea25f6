package app.reference;

/**
 * Reached as CollectionReferences.Factory: the factory of collection back links.
 */
public final class CollectionReferences {

    public static final CollectionReferenceFactory Factory = CollectionReferenceFactory.INSTANCE;

    private CollectionReferences() {
    }
}
