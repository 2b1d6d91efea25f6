package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.BusinessRuleMenu;
import app.filter.GridPanel;

/**
 * The grid actions of business rules: the rule text and the rule editor.
 */
public class BusinessRuleActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new BusinessRuleMenu(host, elementType);
    }
}
