package app.ixrerix;

import app.diagram.ChildElement;
import app.model.ModelElement;

/** A control widget of a wireframe (a button, label, field, check box ...): it holds no others. */
public class ShapeLabel extends LabelMouseListener<ModelElement> {

    private static final long serialVersionUID = 1L;

    public ShapeLabel(ItemBinder binder, ChildElement element, ModelElement data) {
        super(binder, element, data, false);
    }
}
