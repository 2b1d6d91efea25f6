/*
 * Activity-diagram pin element whose default key is "OutputPin"; subclasses can pass a different
 * key instead.
 */
package app.diagram.element;

/**
 * An OutputPin within an activity diagram.
 */
abstract public class OutputPinView extends PinView {
    public OutputPinView() {
        super("OutputPin");
    }
    
    protected OutputPinView(String key) {
        super(key);
    }

    @Override
    public String getDiagramType() { return "ActivityDiagram"; }
}
