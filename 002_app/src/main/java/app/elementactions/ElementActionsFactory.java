package app.elementactions;

import app.contextmenu.ElementActions;
import app.filter.GridPanel;

/**
 * Makes the grid actions of one element type (its cells, tool bar buttons and context menu
 * entries) for a grid panel.
 */
public interface ElementActionsFactory {

    ElementActions create(GridPanel host, String elementType);
}
