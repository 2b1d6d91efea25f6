package app.inspect;

import app.workitem.transit.ModelElement2;

/** How an element's dialog was closed (0 for OK, 2 for cancel) and the element it showed. */
public class ElementDialogResult {
    private final int result;
    private final ModelElement2 element;

    public ElementDialogResult(int result, ModelElement2 element) {
        this.result = result;
        this.element = element;
    }

    public int getResult() {
        return result;
    }

    public ModelElement2 getElement() {
        return element;
    }
}
