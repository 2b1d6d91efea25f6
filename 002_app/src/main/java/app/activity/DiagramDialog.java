/*
 * Builds and runs a dialog that asks for a diagram's name and type and returns both as a
 * ViewpointHolder. The type combo is filled from the type registry with the types that diagrams
 * support, that are not hidden and that have an icon, and the given type is preselected if it is
 * among them. The OK and Cancel listeners read the package-visible fields, set the result and
 * close the dialog. showDiagramDialog then reads the fields back only when the result is OK.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.archive.ArchiveSupport;
import app.archive.IconLabel;
import app.buttons.ButtonBar;
import app.diagram.Diagram;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.list.ComboItem;
import app.list.ComboItemRenderer;
import app.style.ButtonBarStyle;
import app.workitem.transit.ArrayUtil;
import app.workitem.TypeRegistry;

public class DiagramDialog extends DialogBase {
    final JTextField nameField;
    final JComboBox typeCombo;

    /**
     * The caller can disable either field, for example to fix the name and let only the type be
     * chosen; a disabled field still gives its initial value to getDiagram.
     */
    public DiagramDialog(String name, String type, boolean nameEnabled, boolean typeEnabled) {
        JLabel nameLabel = new JLabel(Messages.get("Name: "));
        nameField = new JTextField(name);
        nameField.setEnabled(nameEnabled);
        nameLabel.setLabelFor(nameField);

        JLabel typeLabel = new JLabel(Messages.get("Type: "));
        typeCombo = new JComboBox();
        typeCombo.setEnabled(typeEnabled);
        typeLabel.setLabelFor(typeCombo);

        typeCombo.setRenderer(new ComboItemRenderer());

        // Stays null when type is null or matches no listed item, and then the combo keeps its
        // default selection, which for a JComboBox is the first item added.
        ComboItem selected = null;
        String typeNames[] = TypeRegistry.getInstance().getTypeNames();
        for (int i = 0; i < typeNames.length; i++) {
            String typeName = typeNames[i];

            if (Diagram.isSupportedType(typeName) && !ArrayUtil.isHiddenType(typeName)) {
                IconLabel iconLabel = ArchiveSupport.createTypeIcon(typeName);
                // A type whose icon label has no icon is skipped, so a supported and visible type
                // can still be missing from the combo.
                if (iconLabel.getIcon() != null) {
                    // The item shows the icon label's text and icon and carries the raw type name
                    // as its value, which getDiagram reads back.
                    ComboItem item = new ComboItem(iconLabel.getText(), iconLabel.getIcon(), typeName);
                    typeCombo.addItem(item);

                    // Exact, case-sensitive match; with a null type nothing is preselected here.
                    if (typeName.equals(type))
                        selected = item;
                }
            }
        }
        if (selected != null)
            typeCombo.setSelectedItem(selected);

        JButton okButton = new JButton(Messages.get("OK"));
        okButton.setMnemonic('o');
        okButton.addActionListener(new DiagramOkListener(this));
        setDefaultButton(okButton);

        JButton cancelButton = new JButton(Messages.get("Cancel"));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new DiagramCancelListener(this));
        setCancelButton(cancelButton);

        ButtonBar buttonBar = new ButtonBar();
        buttonBar.addButton(okButton);
        buttonBar.addButton(cancelButton);
        buttonBar.applyStyle(ButtonBarStyle.DEFAULT);

        JPanel namePanel = new JPanel();
        namePanel.setLayout(new GridBagLayout());
        // j is the GridBag row, with the name on row 0 and the type on row 1; column 1 has weightx
        // 1 and horizontal fill, so the inputs take the spare width while the labels keep their
        // size.
        int j = 0;
        namePanel.add(nameLabel, new GridBagConstraints(0, j, 1, 1, 0, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
        namePanel.add(nameField, new GridBagConstraints(1, j, 1, 1, 1, 1, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
        j++;
        namePanel.add(typeLabel, new GridBagConstraints(0, j, 1, 1, 0, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
        namePanel.add(typeCombo, new GridBagConstraints(1, j, 1, 1, 1, 1, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        buttonPanel.add(cancelButton);

        setLayout(new BorderLayout(4, 4));
        add(namePanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);

        setDialogTitle(Messages.get("Add Diagram"));
        setDialogSize(350, 150);
    }

    /**
     * Casts the selected item without a null check, so call this only while a type is selected;
     * the OK listener checks that before it sets OK. The name is returned as typed, without
     * trimming.
     */
    public ViewpointHolder getDiagram() {
        String name = nameField.getText();
        ComboItem item = (ComboItem) typeCombo.getSelectedItem();
        String type = (String) item.getValue();
        return new ViewpointHolder(type, name);
    }

    /**
     * Uses the name "Diagram", no preset type and both fields editable, so the combo keeps its
     * first listed type.
     */
    public static ViewpointHolder showDefaultDiagramDialog(Component component) {
        return showDiagramDialog(component, "Diagram", null, true, true);
    }

    public static ViewpointHolder showDiagramDialog(Component c, String name, String type, boolean nameEnabled,
            boolean typeEnabled) {
        DialogBuilder dialog = DialogBuilder.create(c, true, 2);

        // A new pane is built for each call, so both fields start from the arguments every time.
        DiagramDialog pane = new DiagramDialog(name, type, nameEnabled, typeEnabled);
        dialog.setContent(pane);

        // Result OK comes only from DiagramOkListener after both checks pass; anything else gives
        // null.
        return dialog.showDialog() == OK ? pane.getDiagram() : null;
    }

}
