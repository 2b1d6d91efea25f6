package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.RestrictedElement;
import app.filter.GridPanel;

/**
 * The grid actions of user stories, which are created in the user-story views, not from a grid.
 */
public class UserStoryActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new RestrictedElement(host, elementType);
    }
}
