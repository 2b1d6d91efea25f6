package app.dataview;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

/**
 * A row of an element details or summary list: the model element that the row shows and the
 * viewpoint of the artifact that lists it.
 */
public class RowHolder extends ListTagItem {
    private ModelElement2 element;
    private Viewpoint spec;

    /** Fills the row with one element of the list. */
    public void populate(ModelElement2 element, Viewpoint spec) {
        this.element = element;
        this.spec = spec;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public Viewpoint getSpec() {
        return spec;
    }
}
