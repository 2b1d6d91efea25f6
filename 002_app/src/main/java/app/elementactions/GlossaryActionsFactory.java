package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.GlossaryMenu;
import app.filter.GridPanel;

/**
 * The grid actions of glossary terms: their labels, the term editor and merging terms.
 */
public class GlossaryActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new GlossaryMenu(host, elementType);
    }
}
