/*
 * The box sits at the west of a BorderLayout and carries the label text itself. updateFromModel
 * loads the box from the element's boolean, and hasChanges compares the two. save writes the box
 * back only when they differ. Enabling or disabling the panel also enables or disables the box.
 */
package app.properties;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

import app.framework.EditorHost;
import app.persistence.SaveContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A property panel that edits a yes/no property of the element with a check box. */
public class CheckBoxPropertyPanel extends PropertyPanel {

    private final JCheckBox checkBox = new JCheckBox();

    public CheckBoxPropertyPanel(EditorHost host, ModelRepository modelRepository, ModelElement2 modelElement) {
        super(host, modelRepository, modelElement);
        setLayout(new BorderLayout());
        add(checkBox, BorderLayout.WEST);
    }

    @Override
    public void setProperty(String propertyName, String label) {
        super.setProperty(propertyName, label);
        // The label goes on the box as well as on the inherited modelLabel, so the box shows its
        // own caption.
        checkBox.setText(label);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public boolean isChecked() {
        return checkBox.isSelected();
    }

    @Override
    public void updateFromModel() {
        checkBox.setSelected(modelElement.getModelPropertyAsBoolean(getPropertyName()));
    }

    @Override
    public boolean hasChanges() {
        // The box is compared with the element's current value each time, not with a copy kept at
        // load time, so a change made to the element elsewhere is seen.
        return checkBox.isSelected() != modelElement.getModelPropertyAsBoolean(getPropertyName());
    }

    @Override
    public void save(SaveContext context) {
        if (hasChanges()) {
            // The property is recorded on the context before it is set, as PropertyPanel.save
            // asks.
            context.recordChange(modelElement.getModelPropertyByName(getPropertyName()));
            modelElement.setModelPropertyAsBoolean(getPropertyName(), checkBox.isSelected());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // JPanel.setEnabled does not reach child components, so the box is enabled or disabled
        // explicitly.
        checkBox.setEnabled(enabled);
    }
}
