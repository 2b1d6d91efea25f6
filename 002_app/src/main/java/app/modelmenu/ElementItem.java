package app.modelmenu;

import app.workitem.transit.ModelElement2;

/**
 * A model element as an entry of a list or tree, shown by its nickname.
 */
public class ElementItem {

    public final ModelElement2 element;

    public ElementItem(ModelElement2 element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.getNickname();
    }
}
