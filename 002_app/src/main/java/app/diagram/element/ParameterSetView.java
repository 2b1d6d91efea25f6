/*
 * Activity-diagram element keyed "ParameterSet" by default; subclasses may supply their own key,
 * and no state is added.
 */
package app.diagram.element;

import app.diagram.ChildElement;

/**
 * A ParameterSet within an activity diagram.
 */
abstract public class ParameterSetView extends ChildElement {
    public ParameterSetView() {
        super("ParameterSet");
    }
    
    protected ParameterSetView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "ActivityDiagram"; }
}
