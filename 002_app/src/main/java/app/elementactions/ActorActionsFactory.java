package app.elementactions;

import app.contextmenu.ElementActions;
import app.contextmenu.ActorGoalActions;
import app.filter.GridPanel;

/**
 * The grid actions of actors: their goals, and use cases generated from them.
 */
public class ActorActionsFactory implements ElementActionsFactory {

    public ElementActions create(GridPanel host, String elementType) {
        return new ActorGoalActions(host, elementType);
    }
}
