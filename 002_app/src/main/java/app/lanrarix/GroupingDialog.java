/*
 * Shows a modal OK/Cancel dialog for the name and fill colour of a GroupingItem. create builds a
 * new item with a white fill and returns it on OK or null on Cancel. edit runs the same dialog on
 * an existing item and ignores the result. The item is written only in okPressed, so cancelling
 * leaves it unchanged, while OK changes it in place.
 */
package app.lanrarix;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.colors.ColorChooser;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.palette.ColorPalettes;
import app.project.Project;
import app.layout.ConstraintsBuilder;

class GroupingDialog extends AbstractDialog {
    /**
     * The item being edited. Its name and fill load into the fields when the panel is built and
     * are overwritten only on OK.
     */
    private GroupingItem item;
    private JTextField nameField;
    private ColorChooser fillChooser;

    
    public static GroupingItem create(Component parent, Project prj) {
        // Create a new grouping item
        GroupingItem item = new GroupingItem("AlvoTorGrouping");

        // Set default colours
        item.setFill(Color.white);

        // A new item has a null name, so the name field starts empty and OK is refused until a
        // name is typed.
        return showGroupingDialog(item, parent, Messages.get("Create Grouping"));
    }
    
    
    public static void edit(GroupingItem item, Component parent) {
        // The result is ignored because the item passed in is itself the object that OK modifies.
        showGroupingDialog(item, parent, Messages.get("Edit Grouping"));
    }   
    
    
    private static GroupingItem showGroupingDialog(GroupingItem item, Component parent, String title) {
        // Create & show dialog
        DialogBuilder db = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        GroupingDialog gc = new GroupingDialog(item);
        db.setDialog(gc);
        gc.setDialogTitle(title);
        gc.buildParts();
        // The width is fixed at 400, and the height is taken from getDialogHeight after
        // buildParts.
        gc.setDialogSize(400, gc.getDialogHeight());
        // OK accepts; cancel sets CANCEL.
        if (db.showDialog() == OK) {
            return item;
        } else {
            return null;
        }
    }

    
    /**
     * Constructor for <code>GroupingDialog</code>.
     */
    public GroupingDialog(GroupingItem item) {
        // initParameters reads the item back from index 0.
        super(null, null, DEFAULT_CONTEXT, new Object[] { item });
    }
    
    
    /**
     * @see AbstractDialog#initParameters(java.lang.Object[])
     */
    @Override
    protected void initParameters(Object[] params) {
        super.initParameters(params);
        // Caller
        this.item = (GroupingItem)params[0];
    }


    /**
     * @see AbstractDialog#createDialogPanel()
     */
    @Override
    public Component createDialogPanel() {
        // Group name
        JLabel nameLabel = new JLabel(Messages.get("Name:"));
        JTextField nameField = new JTextField();
        JLabel colourLabel = new JLabel(Messages.get("Fill:"));
        ColorChooser colourChooser = new ColorChooser(ColorPalettes.getDefault());

        // Assemble all panels
        JPanel allPanels = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        allPanels.setLayout(gb);
        ConstraintsBuilder cb = new ConstraintsBuilder();
        // Constraints are attached to each component separately. Both labels share the west anchor
        // and bottom gap; the chooser and the field both end their rows and take the spare width,
        // and only the name field also stretches.
        cb.setAnchor(GridBagConstraints.WEST);
        cb.insets.setBottom(5);
        gb.setConstraints(nameLabel, cb.build());
        gb.setConstraints(colourLabel, cb.build());
        cb.endRow();
        cb.setWeightX(1.0);
        cb.insets.setLeft(2);
        gb.setConstraints(colourChooser, cb.build());
        cb.fillHorizontal();
        gb.setConstraints(nameField, cb.build());
        // Adding each label before its control puts the name on the first row and the fill colour
        // on the second.
        allPanels.add(nameLabel);
        allPanels.add(nameField);
        allPanels.add(colourLabel);
        allPanels.add(colourChooser);

        // Cache
        this.nameField = nameField;
        this.fillChooser = colourChooser;

        // Load data
        nameField.setText(this.item.name);
        colourChooser.setColor(this.item.fill);


        return allPanels;
    }
    
    
    /**
     * @see AbstractDialog#okPressed()
     */
    @Override
    protected void okPressed() {
        super.okPressed();

        // Validate name
        String name = this.nameField.getText();
        // An empty name shows an error and returns before the item is changed or the result is
        // set, so the dialog stays open for correction.
        if (name == null || name.length() == 0) {
            Dialogs.showMessage(this, Messages.get("Empty name is not allowed."), Messages
                .get("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        Color fill = this.fillChooser.getColor();

        // Set properties
        this.item.setName(name);
        this.item.setFill(fill);

        // The result must be set to OK here, because showGroupingDialog returns the item only for
        // that value.
        this.setResult(OK);
        super.closeDialog();
    }
    
  
    /**
	 * @see AbstractDialog#cancelPressed()
     */
    @Override
    protected void cancelPressed() {
        super.cancelPressed();
        // CANCEL makes showGroupingDialog return null.
        this.setResult(CANCEL);
        super.closeDialog();
    }
}
