package app.property;

/** A text field of a specification dialog, found by its path ("General/name"). */
public interface TextProperty {

    void setValue(String value);

    String getValue();
}
