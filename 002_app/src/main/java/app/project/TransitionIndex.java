/*
 * Maps model elements to the string values of their "transitFrom" and "transitTo" properties, kept
 * in two separate maps alongside the element passed to the constructor.
 */
package app.project;

import java.util.HashMap;

import app.workitem.transit.ModelElement2;

/**
 * Records the transitFrom and transitTo properties of elements
 */
public class TransitionIndex {

    final ModelElement2 model;
    final HashMap<ModelElement2, String> fromNames = new HashMap<ModelElement2, String>();
    final HashMap<ModelElement2, String> toNames = new HashMap<ModelElement2, String>();

    public TransitionIndex(ModelElement2 transition){
        this.model = transition;
    }

    public void recordTransitFrom(ModelElement2 el){
        String fromName = el.getModelPropertyAsString("transitFrom");
        // A repeat call for the same element replaces its earlier value, and a null property value
        // is stored as a null entry.
        fromNames.put(el, fromName);
    }

    public void recordTransitTo(ModelElement2 el){
        String toName = el.getModelPropertyAsString("transitTo");
        toNames.put(el, toName);
    }
}
