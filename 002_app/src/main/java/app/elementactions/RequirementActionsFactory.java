package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.ReferenceColumns;
import app.filter.GridPanel;

/**
 * The grid actions of requirements: their reference columns.
 */
public class RequirementActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new ReferenceColumns(host, elementType);
    }
}
