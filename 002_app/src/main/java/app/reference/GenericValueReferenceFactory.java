package app.reference;

/**
 * The collection factory for generic values, which are parts of their owner.
 */
public class GenericValueReferenceFactory extends CollectionReferenceFactory {
}
