/*
 * Fact-diagram element keyed "OppositeFactType" by default; a protected constructor lets
 * subclasses supply another key, and it adds no state.
 */
package app.diagram.element;

import app.diagram.ChildElement;

/**
 * An OppositeFactType within a fact diagram.
 */

public abstract class OppositeFactTypeView extends ChildElement {
    public OppositeFactTypeView() {
        super("OppositeFactType");
    }
    
    protected OppositeFactTypeView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "FactDiagram"; }
}
