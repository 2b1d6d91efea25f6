package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.SlotsHandler;
import app.filter.GridPanel;

/**
 * The grid actions of instance specifications: their slots.
 */
public class InstanceSpecificationActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new SlotsHandler(host, elementType);
    }
}
