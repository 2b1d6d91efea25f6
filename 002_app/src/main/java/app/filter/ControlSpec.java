package app.filter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The grid's model element field as shown: the selected model types (read-only text), with the
 * button that chooses them and the model element button beside it in the form.
 */
class ControlSpec extends JPanel {

    private final JTextField typesField = new JTextField();
    private final JButton setFieldButton = new JButton("...");
    private final JButton modelElementButton = new JButton();
    private GridBagConstraints[] constraints;

    ControlSpec() {
        super(new BorderLayout());
        typesField.setEditable(false);
        add(typesField, BorderLayout.CENTER);
    }

    void showTypes(String text) {
        typesField.setText(text);
    }

    JButton getSetFieldButton() {
        return setFieldButton;
    }

    JButton getModelElementButton() {
        return modelElementButton;
    }

    /** The form's constraints of the field and its two buttons, applied when they are in the form. */
    void setConstraints(GridBagConstraints field, GridBagConstraints setField, GridBagConstraints modelElement) {
        this.constraints = new GridBagConstraints[] {field, setField, modelElement};
        applyConstraints();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        applyConstraints();
    }

    private void applyConstraints() {
        Container form = getParent();
        if (constraints == null || form == null || !(form.getLayout() instanceof GridBagLayout)) {
            return;
        }
        GridBagLayout layout = (GridBagLayout) form.getLayout();
        layout.setConstraints(this, constraints[0]);
        layout.setConstraints(setFieldButton, constraints[1]);
        layout.setConstraints(modelElementButton, constraints[2]);
    }
}
