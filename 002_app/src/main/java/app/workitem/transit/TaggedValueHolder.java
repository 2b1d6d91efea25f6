package app.workitem.transit;

/** A tagged value of an element, bound to the definition (a TaggedValue of a stereotype) it gives a value for. */
public interface TaggedValueHolder extends ModelElement2 {
    TaggedValue getTaggedValue();

    void setTaggedValue(TaggedValue definition);
}
