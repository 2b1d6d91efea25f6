package app.reference;

/**
 * The single-reference factory for value properties; ValueReferenceFactory.ValuesReferenceFactory
 * is the one for value collections.
 */
public class ValueReferenceFactory extends PropertyReferenceFactory {

    public static final CollectionReferenceFactory ValuesReferenceFactory = CollectionReferenceFactory.INSTANCE;
}
