/*
 * Adds nothing to GridElement: each constructor passes its arguments straight to the matching
 * superclass constructor.
 */
package app.filter;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;

/**
 * A grid cell that lists the goals of an actor.
 */
public abstract class GoalCollection extends GridElement {

    /**
     * Built from a collection property of the element.
     */
    protected GoalCollection(ElementCollectionProperty property, GridContract contract) {
        super(property, contract);
    }

    /**
     * Built from a proxy, a label and the goal proxies themselves.
     */
    protected GoalCollection(MetaModelProxy proxy, String label, MetaModelProxy[] goals, GridContract contract) {
        super(proxy, label, goals, contract);
    }
}
