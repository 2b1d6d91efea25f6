package app.properties;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.framework.EditorHost;
import app.framework.ValidationResult;
import app.persistence.SaveContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A panel of a property sheet that edits one property of an element (its label says which): the
 * sheet loads it from the model, asks it whether it has changes, validates it and has it save
 * them. A panel that edits no value of its own (one that only holds others) has none to save.
 */
public class PropertyPanel extends JPanel {

    /** The label of the property the panel edits. */
    public final JLabel modelLabel = new JLabel();
    public final ModelRepository modelRepository;
    public final ModelElement2 modelElement;
    protected final EditorHost host;
    private String propertyName;

    public PropertyPanel(EditorHost host, ModelRepository modelRepository, ModelElement2 modelElement) {
        this.host = host;
        this.modelRepository = modelRepository;
        this.modelElement = modelElement;
    }

    /** Names the property the panel edits and the text of its label. */
    public void setProperty(String propertyName, String label) {
        this.propertyName = propertyName;
        modelLabel.setText(label);
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** Shows the element's value again. */
    public void updateFromModel() {
    }

    public boolean hasChanges() {
        return false;
    }

    /** Adds a problem of the value entered to the result and answers false; true where it may be saved. */
    public boolean validate(ValidationResult result) {
        return true;
    }

    /** Sets the value entered on the element, recording each property it changes on the context first. */
    public void save(SaveContext context) {
    }

    public void requestInitialFocus() {
        requestFocusInWindow();
    }
}
