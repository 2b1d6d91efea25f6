package app.ixrerix;

import app.diagram.ChildElement;
import app.model.ModelElement;

/**
 * A widget of a wireframe shown with its label: a control (a button, label, field, check box ...),
 * which holds no others, or one of the kinds made on it (containers, markers).
 */
public class ShapeLabel extends LabelMouseListener<ModelElement> {

    private static final long serialVersionUID = 1L;

    public ShapeLabel(ItemBinder binder, ChildElement element, ModelElement data) {
        this(binder, element, data, false);
    }

    protected ShapeLabel(ItemBinder binder, ChildElement element, ModelElement data, boolean holder) {
        super(binder, element, data, holder);
    }
}
