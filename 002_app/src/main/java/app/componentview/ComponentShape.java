package app.componentview;

import app.componentmodel.ComponentElement;
import app.diagram.ChildElement;
import app.ixrerix.ItemBinder;
import app.ixrerix.ShapeLabel;

/** A container widget of a wireframe (a panel, dialog, drawer, list or table): it holds others. */
public class ComponentShape extends ShapeLabel {

    private static final long serialVersionUID = 1L;

    public ComponentShape(ItemBinder binder, ChildElement element, ComponentElement data) {
        super(binder, element, data, true);
    }
}
