package app.editors;

import javax.swing.JComponent;

import app.mdi.PropertyEditor;
import app.properties.ElementInfoPanel;

/** The pane that shows the properties of the selected use case (an element info panel). */
public class PropertyEditorPane implements PropertyEditor {

    private final ElementInfoPanel panel = new ElementInfoPanel();

    public JComponent getComponent() {
        return panel;
    }
}
