package app.choices;

import app.workitem.transit.ModelElement2;

/**
 * An element offered in a choice list, shown by its nickname.
 */
public class ChoiceItem {

    public final ModelElement2 element;

    public ChoiceItem(ModelElement2 element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.getNickname();
    }
}
