package app.positionview;

import app.diagram.ChildElement;
import app.ixrerix.ItemBinder;
import app.ixrerix.ShapeLabel;
import app.positionmodel.PositionElement;

/** A marker of a wireframe placed over the others (an annotation, a toast, a line or polygon). */
public class PositionShape extends ShapeLabel {

    private static final long serialVersionUID = 1L;

    public PositionShape(ItemBinder binder, ChildElement element, PositionElement data) {
        super(binder, element, data, false);
    }
}
