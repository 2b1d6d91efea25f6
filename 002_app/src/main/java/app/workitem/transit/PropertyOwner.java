package app.workitem.transit;

/** What holds model properties: a model element, whose properties are read and set through it. */
public interface PropertyOwner {

    /** The model element the properties belong to. */
    ModelElement2 getOwnerAsMetaModelElement();
}
