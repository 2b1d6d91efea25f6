package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.NoEditColumns;
import app.filter.GridPanel;

/**
 * The grid actions of stereotypes, which are not created from a grid.
 */
public class StereotypeActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new NoEditColumns(host, elementType);
    }
}
