package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.PresentationColumns;
import app.filter.GridPanel;

/**
 * The grid actions of communications: their presentation columns (documentation, roles).
 */
public class CommunicationActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new PresentationColumns(host, elementType);
    }
}
