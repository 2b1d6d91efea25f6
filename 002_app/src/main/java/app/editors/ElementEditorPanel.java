package app.editors;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import app.dialog.DialogBase;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * The content of a dialog that edits an element: its value (name), its description
 * ("documentation") and its category, started from the element's own; what
 * was entered is written to the element when the dialog closes with OK. The categories offered
 * may be given (null: any text).
 */
public class ElementEditorPanel extends DialogBase {

    private final ModelElement2 element;
    private final JTextField value = new JTextField(24);
    private final JTextArea description = new JTextArea(5, 24);
    private final JComboBox<String> category;
    private final JToolBar toolbar = new JToolBar();

    public ElementEditorPanel(ModelElement2 element, String[] categories, boolean readOnly) {
        super();
        this.element = element;
        Translator tr = Translator.getInstance();
        setLayout(new BorderLayout());
        setDialogTitle(tr.translate("Edit") + " " + element.getName());
        category = categories == null ? new JComboBox<>() : new JComboBox<>(categories);
        category.setEditable(categories == null);
        value.setText(element.getName());
        description.setText(element.getModelPropertyAsString("documentation"));
        category.setSelectedItem(element.getModelPropertyAsString("category"));
        value.setEditable(!readOnly);
        description.setEditable(!readOnly);
        category.setEnabled(!readOnly);
        toolbar.setFloatable(false);
        toolbar.add(new JLabel(element.getModelType()));
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        String[] labels = {"Name", "Description", "Category"};
        javax.swing.JComponent[] editors = {value, new JScrollPane(description), category};
        for (int i = 0; i < labels.length; i++) {
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            fields.add(new JLabel(tr.translate(labels[i])), c);
            c.gridx = 1;
            c.weightx = 1;
            fields.add(editors[i], c);
        }
        add(toolbar, BorderLayout.NORTH);
        add(fields, BorderLayout.CENTER);
    }

    public void setValue(String text) {
        value.setText(text);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setCategory(String text) {
        category.setSelectedItem(text);
    }

    /** The bar above the fields that names the element's type. */
    public JToolBar getToolbar() {
        return toolbar;
    }

    /** Closing with OK writes what was entered to the element. */
    @Override
    public void setResult(int result) {
        if (result == OK) {
            element.setName(value.getText());
            element.setModelPropertyAsString("documentation", description.getText());
            Object chosen = category.getSelectedItem();
            element.setModelPropertyAsString("category", chosen == null ? null : chosen.toString());
        }
        super.setResult(result);
    }
}
