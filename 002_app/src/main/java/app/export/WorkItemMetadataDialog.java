/*
 * Lets the user edit a work item's category, name and description in a modal OK/Cancel dialog. The
 * constructor passes the item and the category list as arguments, which initValues unpacks.
 * createContentPane then builds the form and fills it from the item. onOk validates the name and
 * writes the values back, and also renames the item's diagram when one is found.
 */
package app.export;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.workitem.transit.EAProcessStepModel;
import app.diagram.Diagram;
import app.commands.ProjectCommands;

public class WorkItemMetadataDialog extends AbstractDialog {
    private EAProcessStepModel workItem;
    private String[] categories;
    private JComboBox categoryBox;
    private JTextField nameField;
    private JTextArea descriptionArea;

    /**
     * Opens a modal 500 by 400 dialog whose OK and Cancel buttons come from the builder.
     */
    public static void showDialog(Component parent, EAProcessStepModel workItem,
                                  String[] categories) {
        WorkItemMetadataDialog dialog = new WorkItemMetadataDialog(workItem, categories);
        DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        builder.setDialog(dialog);
        builder.setTitle(Messages.get("Edit Work Item Metadata"));
        builder.setSize(500, 400);
        builder.show();
    }

    public WorkItemMetadataDialog(EAProcessStepModel workItem, String[] categories) {
        super(null, null, container, new Object[]{workItem, categories});
    }

    @Override
    protected void initValues(Object[] args) {
        super.initValues(args);
        this.workItem = (EAProcessStepModel) args[0];
        this.categories = (String[]) args[1];
    }

    @Override
    public Component getButtonPanel() {
        return null;
    }

    @Override
    public Component createContentPane() {
        JLabel categoryLabel = new JLabel(Messages.get("Category:"));
        JComboBox categoryBox = new JComboBox(categories);
        // Because the combo box is editable, the user can type a category that is not in the list.
        categoryBox.setEditable(true);

        JLabel nameLabel = new JLabel(Messages.get("Name:"));
        JTextField nameField = new JTextField();
        nameField.setColumns(30);

        JLabel descriptionLabel = new JLabel(Messages.get("Description:"));
        JTextArea descriptionArea = new JTextArea();
        JScrollPane scrollPane = new JScrollPane(descriptionArea);

        JPanel panel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);

        ConstraintsBuilder cb = new ConstraintsBuilder();
        cb.reset();
        cb.spacing.setPaddingX(2);
        cb.spacing.setPaddingY(2);

        layout.setConstraints(categoryLabel, cb.build());
        layout.setConstraints(nameLabel, cb.build());
        cb.spacing.setSpacing(5);

        cb.nextRow();
        layout.setConstraints(descriptionLabel, cb.build());

        // The field column gets horizontal weight 1 so it takes extra width, and the description
        // scroll pane also gets vertical weight 1 so it grows in both directions.
        cb.setFill(ConstraintsBuilder.BOTH);
        cb.spacing.setSpacing(0);
        cb.setWeightX(1.0);
        cb.setFillHorizontal();
        cb.nextRow();
        layout.setConstraints(categoryBox, cb.build());
        layout.setConstraints(nameField, cb.build());

        cb.setFillBoth();
        cb.setWeightY(1.0);
        layout.setConstraints(scrollPane, cb.build());
        cb.setWeightX(0.0);
        cb.setWeightY(0.0);
        cb.finish();

        descriptionArea.setRows(5);

        panel.add(nameLabel);
        panel.add(nameField);
        panel.add(categoryLabel);
        panel.add(categoryBox);
        panel.add(descriptionLabel);
        panel.add(scrollPane);

        // Linking each label to its component lets the mnemonic keys n, g and d move focus to the
        // name field, category box and description.
        nameLabel.setLabelFor(nameField);
        categoryLabel.setLabelFor(categoryBox);
        descriptionLabel.setLabelFor(descriptionArea);

        nameLabel.setDisplayedMnemonic('n');
        categoryLabel.setDisplayedMnemonic('g');
        descriptionLabel.setDisplayedMnemonic('d');

        // Kept in fields so onOk can read the edited values.
        this.categoryBox = categoryBox;
        this.nameField = nameField;
        this.descriptionArea = descriptionArea;

        categoryBox.setSelectedItem(workItem.getCategory());
        nameField.setText(workItem.getNickname());
        descriptionArea.setText(workItem.getBriefDescription());

        return panel;
    }

    @Override
    protected void onOk() {
        super.onOk();
        String category = (String) categoryBox.getSelectedItem();
        String name = nameField.getText();
        if (name == null || name.length() == 0) {
            JOptionPane.showMessageDialog(this,
                    Messages.get("Please input the name."), getDialogTitle(),
                    JOptionPane.ERROR_MESSAGE);
            nameField.requestFocus();
            return;
        }
        String description = descriptionArea.getText();
        workItem.setCategory(category);
        workItem.setNickname(name);
        Diagram diagram = ProjectCommands.findDiagram(workItem, workItem.getModelRepository().getProject().getDiagramSet());
        if (diagram != null) {
            diagram.setName(name);
        }
        workItem.setBriefDescription(description);
        close(0);
        dispose();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        close(2);
        dispose();
    }
}
