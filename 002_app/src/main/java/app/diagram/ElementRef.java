/*
 * Refers to either a ModelGrid or a BaggageModel; each constructor sets one field and leaves the
 * other null.
 */
package app.diagram;

import app.workitem.transit.BaggageModel;

public class ElementRef {
    
    public final ModelGrid grid;

    public final BaggageModel element;

    public ElementRef(final ModelGrid grid) {
        this.grid = grid;
        this.element = null;
    }

    public ElementRef(final BaggageModel element) {
        this.grid = null;
        this.element = element;
    }

}
