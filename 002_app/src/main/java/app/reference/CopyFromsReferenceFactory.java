package app.reference;

/**
 * The collection factory under the name the copy-tracking classes use; some reach it as
 * CopyFromsReferenceFactory.CollectionReferenceFactory.
 */
public class CopyFromsReferenceFactory extends CollectionReferenceFactory {

    public static final CollectionReferenceFactory CollectionReferenceFactory = app.reference.CollectionReferenceFactory.INSTANCE;
}
