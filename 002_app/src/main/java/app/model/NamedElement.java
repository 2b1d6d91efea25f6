package app.model;

/** An item of a model walk that stands for a named model element: the element a diagram shows, by its name. */
public class NamedElement extends ModelItem {

    public NamedElement(String name) {
        super(null);
        setValue(NAME, name);
    }
}
