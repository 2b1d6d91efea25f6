package app.workitem.transit;

/**
 * What a reference property holds: the element itself or a proxy standing for it by id.
 */
public interface MetaModelReference {

    String getId();

    /** The element; a proxy looks it up in its repository (null while it is not there). */
    ModelElement2 getMetaModelElement();

    MetaModelProxy getMetaModelProxy();

    /** Records on this target that the referrer and property of the list point at it. */
    void addReferencedBy(ReferencedByList referencedBy);

    void removeReferencedBy(ReferencedByList referencedBy);
}
