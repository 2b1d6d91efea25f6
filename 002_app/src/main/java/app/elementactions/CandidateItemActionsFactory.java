package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.RestrictedElement;
import app.filter.GridPanel;

/**
 * The grid actions of candidate items, which are not created from a grid.
 */
public class CandidateItemActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new RestrictedElement(host, elementType);
    }
}
