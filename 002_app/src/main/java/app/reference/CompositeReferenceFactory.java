package app.reference;

/**
 * The collection factory for collections whose elements are parts of the owner.
 */
public class CompositeReferenceFactory extends CollectionReferenceFactory {
}
