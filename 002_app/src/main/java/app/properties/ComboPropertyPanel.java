package app.properties;

import app.framework.EditorHost;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A property panel whose value is chosen in a combo box beside its label. */
public abstract class ComboPropertyPanel extends PropertyPanel {

    protected ComboPropertyPanel(EditorHost host, ModelRepository modelRepository, ModelElement2 modelElement) {
        super(host, modelRepository, modelElement);
    }
}
