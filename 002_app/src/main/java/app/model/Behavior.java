package app.model;

import app.workitem.transit.ModelElement2;

/**
 * How an activity is used: the property ("entry", "exit", "doActivity", "effect") under which the
 * element holding it as a part (a state, a final state, a transition) keeps it.
 */
public class Behavior {

    private final String kind;

    private final ModelElement2 container;

    public Behavior(String kind, ModelElement2 container) {
        this.kind = kind;
        this.container = container;
    }

    public String getKind() {
        return kind;
    }

    public ModelElement2 getContainer() {
        return container;
    }
}
