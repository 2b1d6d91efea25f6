/*
 * One modal OK/Cancel dialog serves four entry points that edit PropertyItem objects. comboMode
 * shows a drop-down of the given items instead of a read-only text field. A non-null maxWidth
 * swaps caption and visibility editing for a column-width spinner capped at that value. In every
 * mode the item edited is the one selected in propertyBox, which exists even when it is not shown.
 * okPressed writes the edits into that item, and showPropertyDialog returns it on OK or null
 * otherwise.
 */
package app.lanrarix;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import app.box.Dialogs;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.layout.ConstraintsBuilder;

/**
 * PropertyDialog
 * 
 */

class PropertyDialog extends AbstractDialog {

    private PropertyItem[] properties;
    private boolean comboMode;
    /**
     * Null selects property mode. Otherwise it selects column mode and is the spinner's upper
     * bound.
     */
    private Integer maxWidth;

    /**
     * Package-private so PropertySelectionListener can read the selection and refill the caption
     * field and the checkbox.
     */
    JComboBox propertyBox;
    JTextField captionField;
    JCheckBox visibleBox;
    private JSpinner widthSpinner;


    public static PropertyItem selectProperty(PropertyItem[] properties, Component parent) {
        // Combo mode over the given items with no width cap: the user picks an item and edits its
        // caption and visibility. The chosen item is returned, or null on Cancel.
        return showPropertyDialog(properties, parent, Messages.get("Select Property"), true, null);
    }


    public static void editProperty(PropertyItem property, Component parent) {
        // The single item is shown read-only and edited in place, so no return value is needed.
        showPropertyDialog(new PropertyItem[] { property }, parent, Messages.get("Edit Property"), false, null);
    }


    public static PropertyItem selectColumn(PropertyItem property, int columnNumber, Component parent) {
        // columnNumber is passed as maxWidth, which switches to column mode and caps the spinner
        // at that value. editColumn does the same but ignores the result.
        return showPropertyDialog(new PropertyItem[] { property }, parent, Messages.get("Select Column"), false,
                columnNumber);
    }


    public static void editColumn(PropertyItem property, int columnNumber, Component parent) {
        showPropertyDialog(new PropertyItem[] { property }, parent, Messages.get("Edit Column"), false, columnNumber);
    }


    /**
     * @param properties
     * @param comboMode
     * @param maxWidth
     */
    private static PropertyItem showPropertyDialog(PropertyItem[] properties, Component parent, String title,
            boolean comboMode, Integer maxWidth) {
        // Create & show dialog
        DialogBuilder db = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        PropertyDialog gc = new PropertyDialog(properties, comboMode, maxWidth);
        db.setDialog(gc);
        gc.setDialogTitle(title);
        gc.buildParts();
        gc.setDialogSize(400, gc.getDialogHeight());
        // On OK this returns the combo box's current item, which okPressed has just modified.
        if (db.showDialog() == OK) {
            return (PropertyItem)gc.propertyBox.getSelectedItem();
        } else {
            return null;
        }
    }


    /**
     * Constructor for <code>PropertyDialog</code>.
     */
    public PropertyDialog(PropertyItem[] properties, boolean comboMode, Integer maxWidth) {
        // comboMode is boxed to Boolean and maxWidth may be null. initParameters reads all three
        // back by index in this order.
        super(null, null, DEFAULT_CONTEXT, new Object[] { properties, comboMode, maxWidth });
    }


    /**
     * @see AbstractDialog#initParameters(java.lang.Object[])
     */
    @Override
    protected void initParameters(Object[] params) {
        super.initParameters(params);
        // Caller
        this.properties = (PropertyItem[])params[0];
        this.comboMode = ((Boolean)params[1]).booleanValue();
        this.maxWidth = (Integer)params[2];
    }


    /**
     * @see AbstractDialog#createDialogPanel()
     */
    @Override
    public Component createDialogPanel() {
        // Property
        JLabel propLabel = new JLabel(Messages.get("Property:"));
        // The combo box is built in every mode because the rest of the dialog reads the current
        // item from it. It starts with the first item selected.
        JComboBox propBox = new JComboBox(this.properties);
        JTextField propField = new JTextField();
        propField.setEditable(false);

        // Caption
        JLabel captionLabel = new JLabel(Messages.get("Caption:"));
        JTextField captionField = new JTextField();

        // Visible
        JCheckBox visibleBox = new JCheckBox(Messages.get("Visible on Details"));

        // Column width
        JLabel widthLabel = new JLabel(Messages.get("Column Width:"));
        JSpinner widthSpinner = new JSpinner();
        JLabel rangeLabel = new JLabel();
        JPanel widthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        widthPanel.add(widthSpinner);
        widthPanel.add(rangeLabel);

        // Assemble all panels
        JPanel allPanels = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        allPanels.setLayout(gb);
        ConstraintsBuilder cb = new ConstraintsBuilder();
        cb.setAnchor(GridBagConstraints.WEST);
        cb.insets.setBottom(5);
        gb.setConstraints(propLabel, cb.build());
        gb.setConstraints(captionLabel, cb.build());
        gb.setConstraints(widthLabel, cb.build());
        cb.endRow();
        cb.setWeightX(1.0);
        gb.setConstraints(visibleBox, cb.build());
        gb.setConstraints(widthPanel, cb.build());
        cb.insets.setLeft(2);
        gb.setConstraints(propBox, cb.build());
        cb.fillHorizontal();
        gb.setConstraints(captionField, cb.build());
        gb.setConstraints(propField, cb.build());
        allPanels.add(propLabel);
        // Only one of propBox and propField is added to the panel. propBox stays off screen in
        // non-combo mode but still holds the selection.
        if (this.comboMode) {
            allPanels.add(propBox);
        } else {
            allPanels.add(propField);
        }
        allPanels.add(captionLabel);
        allPanels.add(captionField);
        allPanels.add(visibleBox);
        allPanels.add(widthLabel);
        allPanels.add(widthPanel);

        // Cache
        this.propertyBox = propBox;
        this.captionField = captionField;
        this.visibleBox = visibleBox;
        this.widthSpinner = widthSpinner;

        // Setup
        propBox.addItemListener(new PropertySelectionListener(this));

        // Load data
        PropertyItem selected = (PropertyItem)this.propertyBox.getSelectedItem();
        // properties must hold at least one item; with an empty array there is no selection, and
        // this line throws NullPointerException. The field shows toString, for example the caption
        // followed by General in parentheses.
        propField.setText(selected.toString());
        captionField.setText(selected.caption);
        visibleBox.setSelected(selected.visible);

        // Type
        if (this.maxWidth != null) {
            // Column
            int value = selected.width == null? 0 : selected.width.intValue();
            // SpinnerNumberModel throws IllegalArgumentException when the value is outside its
            // bounds, so the value is clamped to maxWidth. A width of 55 with a cap of 40 starts
            // at 40, and a null width starts at 0. Only the top is clamped, so a stored width must
            // not be negative.
            if (value > this.maxWidth.intValue()) {
                value = this.maxWidth.intValue();
            }
            SpinnerNumberModel sm = new SpinnerNumberModel(value, 0, this.maxWidth.intValue(), 1);
            widthSpinner.setModel(sm);
            // For example, a cap of 40 shows "[0..40]".
            rangeLabel.setText("[0.." + this.maxWidth + "]");

            // Remove unneeded
            captionLabel.setVisible(false);
            captionField.setVisible(false);
            visibleBox.setVisible(false);
        } else {
            // Property
            widthLabel.setVisible(false);
            widthPanel.setVisible(false);
        }

        return allPanels;

    }


    /**
     * @see AbstractDialog#okPressed()
     */
    @Override
    protected void okPressed() {
        super.okPressed();

        // Get selected property
        PropertyItem selected = (PropertyItem)this.propertyBox.getSelectedItem();

        // Store for return
        if (this.maxWidth == null) {
            // Property
            String caption = this.captionField.getText();
            // An empty caption shows an error and returns before anything is written or the result
            // is set, so the dialog stays open.
            if (caption == null || caption.length() == 0) {
                Dialogs.showMessage(this, Messages.get("Empty caption is not allowed."), Messages
                        .get("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Set properties
            selected.setCaption(caption);
            selected.setVisible(this.visibleBox.isSelected());
        } else {
            // Column width
            selected.setWidth(Integer.valueOf(((Integer)this.widthSpinner.getValue()).intValue()));
        }

        // The result must be set to OK here, because showPropertyDialog returns the item only for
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
        // CANCEL makes showPropertyDialog return null, and the item is left as it was.
        this.setResult(CANCEL);
        super.closeDialog();
    }

}
