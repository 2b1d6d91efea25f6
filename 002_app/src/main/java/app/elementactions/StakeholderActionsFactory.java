package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.StakeholderColumns;
import app.filter.GridPanel;

/**
 * The grid actions of stakeholders: their artifact columns.
 */
public class StakeholderActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new StakeholderColumns(host, elementType);
    }
}
