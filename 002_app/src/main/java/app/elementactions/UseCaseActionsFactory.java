package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.UseCaseMenu;
import app.filter.GridPanel;

/**
 * The grid actions of use cases: their actor lists and the use case details.
 */
public class UseCaseActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new UseCaseMenu(host, elementType);
    }
}
