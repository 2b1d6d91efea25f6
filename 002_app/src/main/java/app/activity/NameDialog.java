/*
 * Asks for a single name in a dialog titled "Add Text" and returns it. showNameDialog builds a
 * fresh pane preset with the given name and shows it through a DialogBuilder. It reads the field
 * back only after the OK listener has validated the name and set the OK result; the cancel
 * listener sets CANCEL instead.
 */
package app.activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.buttons.ButtonBar;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.style.ButtonBarStyle;

public class NameDialog extends DialogBase {
    /**
     * Package-visible so that NameOkListener can read the field and move focus back to it during
     * validation.
     */
    final JTextField nameField;

    /**
     * The given name is only the initial text; JTextField treats null as an empty field.
     */
    public NameDialog(String name) {
        JLabel nameLabel = new JLabel(Messages.get("Name: "));
        nameField = new JTextField(name);
        nameLabel.setLabelFor(nameField);

        JButton okButton = new JButton(Messages.get("OK"));
        okButton.setMnemonic('o');
        okButton.addActionListener(new NameOkListener(this));
        setDefaultButton(okButton);

        JButton cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new NameCancelListener(this));
        setCancelButton(cancelButton);

        ButtonBar buttonBar = new ButtonBar();
        buttonBar.addButton(okButton);
        buttonBar.addButton(cancelButton);
        buttonBar.applyStyle(ButtonBarStyle.DEFAULT);

        JPanel namePanel = new JPanel();
        namePanel.setLayout(new GridBagLayout());
        // A single GridBag row: the label keeps its width, while the field, with weightx 1 and
        // horizontal fill, takes the rest.
        int j = 0;
        namePanel.add(nameLabel, new GridBagConstraints(0, j, 1, 1, 0, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
        namePanel.add(nameField, new GridBagConstraints(1, j, 1, 1, 1, 1, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(cancelButton);

        setLayout(new BorderLayout(4, 4));
        add(namePanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);

        setDialogTitle(Messages.get("Add Text"));
        setDialogSize(350, 150);
    }

    /**
     * Returns the text exactly as typed, including any surrounding spaces; the OK check only
     * rejects blank text.
     */
    public String getEnteredName() {
        return nameField.getText();
    }

    public static String showNameDialog(Component c, String name) {
        DialogBuilder dialog = DialogBuilder.create(c, true, 2);

        NameDialog pane = new NameDialog(name);
        dialog.setContent(pane);

        // Result OK comes only from the OK listener after its non-blank check; any other result,
        // such as CANCEL from cancel, gives null.
        return dialog.showDialog() == OK ? pane.getEnteredName() : null;
    }

}
