package app.task;

import app.workitem.transit.ModelElement2;

/**
 * Names a set of elements in a short text (an undo step's name): the names of up to three
 * elements, else their number.
 */
public class ElementNamer {

    public String describe(ModelElement2[] elements) {
        if (elements == null || elements.length == 0) {
            return "";
        }
        if (elements.length > 3) {
            return elements.length + " elements";
        }
        StringBuilder text = new StringBuilder();
        for (ModelElement2 element : elements) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(element.getName());
        }
        return text.toString();
    }
}
