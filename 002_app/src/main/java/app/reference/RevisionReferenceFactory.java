package app.reference;

/**
 * The single-reference factory under the name the revision-bearing classes use; some reach it
 * as RevisionReferenceFactory.PropertyReferenceFactory.
 */
public class RevisionReferenceFactory extends PropertyReferenceFactory {

    public static final PropertyReferenceFactory PropertyReferenceFactory = app.reference.PropertyReferenceFactory.INSTANCE;
}
