package app.positionview;

import app.diagram.ChildElement;
import app.ixrerix.ItemBinder;
import app.ixrerix.LabelMouseListener;
import app.positionmodel.PositionElement;

/** A marker of a wireframe placed over the others (an annotation, a toast, a line or polygon). */
public class PositionShape extends LabelMouseListener<PositionElement> {

    private static final long serialVersionUID = 1L;

    public PositionShape(ItemBinder binder, ChildElement element, PositionElement data) {
        super(binder, element, data, false);
    }
}
