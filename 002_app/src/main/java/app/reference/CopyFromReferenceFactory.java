/*
 * Exposes the shared CollectionReferenceFactory.INSTANCE under two static names, and both fields
 * hold that same object.
 */
package app.reference;

/**
 * The collection factory as reached by CopyFromReferenceFactory.CollectionReferenceFactory and
 * CopyFromReferenceFactory.CopyFromsReferenceFactory.
 */
public class CopyFromReferenceFactory extends CollectionReferenceFactory {

    /**
     * The fully qualified name is needed because this field's own name hides the class name.
     */
    public static final CollectionReferenceFactory CollectionReferenceFactory = app.reference.CollectionReferenceFactory.INSTANCE;

    public static final CollectionReferenceFactory CopyFromsReferenceFactory = app.reference.CollectionReferenceFactory.INSTANCE;
}
