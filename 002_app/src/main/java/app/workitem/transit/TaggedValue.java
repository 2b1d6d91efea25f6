package app.workitem.transit;

/** A tagged value: it belongs to the element it is defined for. */
public interface TaggedValue extends ModelElement2 {
    ModelElement3 getElement();

    void setElement(ModelElement3 element);
}
