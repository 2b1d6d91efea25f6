package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.workitem.transit.ModelElement2;
import app.model.Repository;
import app.panels.PropertyPanel;
import app.ui.EditorValue;
import app.ui.PropertyDefinition;

/**
 *
 * Displays the value of a property but does not let you change it.
 */
public class ReadOnlyTextPanel extends PropertyPanel {
    /** Displays the node property */
    JTextField textField;

    /**
     * Lays out a label and a non-editable text field.
     */
    public ReadOnlyTextPanel(app.context.ApplicationContext appContext, Repository repos, ModelElement2 ed) {
        super(appContext, repos, ed);
        layoutComponents();
        // commit is empty in this class, so this call has no effect unless a subclass overrides
        // it.
        commit();
    }

    private void layoutComponents() {
        setLayout(new BorderLayout());
        add("West", modelLabel);
        add("Center", createTextField());
    }

    /**
     * Fill the panel with content.
     * @return the recently created subcomponent
     */
    private Component createTextField() {
        textField = new JTextField();
        textField.setEditable(false);
        // Links the label to the field so its mnemonic and accessible name target the field.
        modelLabel.setLabelFor(textField);
        return textField;
    }

    /**
     * Focuses the text field and selects its content.
     */
    @Override
    public void focusEditor() {
        // runs once the pending events have been processed
        SwingUtilities.invokeLater(new FocusTextFieldTask(this));
    }

    /**
     * Nothing to save in a read-only editor.
     */
    @Override
    public void commit() {
    }

    /**
     * Ok for any property.
     */
    public boolean accepts(PropertyDefinition property) {
        // Accepts every property definition because it never changes one.
        return true;
    }

    /**
     * This is a read-only editor.
     * @param value unused
     */
    public void setValue(EditorValue value) {
    }

    /**
     * This is a read-only editor.
     * @return false
     */
    public boolean isModified() {
        return false;
    }
}
