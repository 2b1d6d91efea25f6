/*
 * Modal OK/Cancel dialog that edits one DataTableCal: whether its text is an expression, the text
 * itself, and its alignment. The constructor hands the cell to initArguments, and createContent
 * builds the controls and fills them from the cell. On OK, applyChanges copies the controls back
 * into the cell; cancelChanges writes nothing to it. Alignment is coded as 0 left, 1 center, 2
 * right. show wires the dialog into a builder and reports whether the builder returned OK.
 */
package app.grid;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import app.alignment.CenterAlignIcon;
import app.alignment.LeftAlignIcon;
import app.alignment.RightAlignIcon;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.layout.ConstraintsBuilder;
import app.workitem.transit.DataTableCal;
import app.util.UiScale;

public class ExpressionDialog extends AbstractDialog {

    private DataTableCal expression;
    private JCheckBox expressionCheck;
    private JTextField textField;
    private JToggleButton leftButton;
    private JToggleButton centerButton;
    private JToggleButton rightButton;

    /**
     * Returns true only when the builder's result is OK_OPTION; the caller then reads the edited
     * values from cal.
     */
    public static boolean show(DataTableCal cal, Component parent) {
        DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
        ExpressionDialog refresher = new ExpressionDialog(cal);
        builder.setContent(refresher);
        refresher
                .setDialogTitle(Messages.translate("Define Expression / Text"));
        refresher.setDialogSize(600, 300);
        int result = builder.showDialog();
        return (result == JOptionPane.OK_OPTION);
    }

    public ExpressionDialog(DataTableCal expression) {
        // The cell travels in the argument array. createContent reads expression, so initArguments
        // must have stored it before the content is built.
        super(null, null, container, new Object[] { expression });
    }

    @Override
    protected void initArguments(Object[] v) {
        super.initArguments(v);
        // Index 0 must hold a DataTableCal; any other type fails the cast.
        expression = (DataTableCal) v[0];
    }

    @Override
    public Component createContent() {
        expressionCheck = new JCheckBox(
                Messages.translate("Is Expression"));
        JLabel title = new JLabel(
                Messages.translate("Expression/Text:"));
        textField = new JTextField();

        JLabel label = new JLabel(
                Messages.translate("Alignment:"));
        leftButton = new JToggleButton(
                SvgIconUtils.wrapDefault(new LeftAlignIcon()));
        centerButton = new JToggleButton(
                SvgIconUtils.wrapDefault(new CenterAlignIcon()));
        rightButton = new JToggleButton(
                SvgIconUtils.wrapDefault(new RightAlignIcon()));
        leftButton.setToolTipText(Messages.translate(
                "Left Justify"));
        centerButton.setToolTipText(Messages.translate(
                "Center Justify"));
        rightButton.setToolTipText(Messages.translate(
                "Right Justify"));

        JPanel compass = new JPanel(UiScale.getInstance().createFlowLayout(FlowLayout.LEFT, 5, 0));
        compass.add(leftButton);
        compass.add(centerButton);
        compass.add(rightButton);

        // The button group makes the three alignment buttons mutually exclusive, so at most one is
        // selected when applyChanges reads them.
        ButtonGroup group = new ButtonGroup();
        group.add(leftButton);
        group.add(centerButton);
        group.add(rightButton);

        JPanel content = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        content.setLayout(layout);

        // The labels in the first column, beside the text field and the alignment buttons; the
        // expression check below the text field.
        ConstraintsBuilder constraintsB = new ConstraintsBuilder();
        constraintsB.firstColumn();
        constraintsB.template.setAlignment(SwingConstants.LEFT);
        constraintsB.template.setGap(5);
        layout.setConstraints(title, constraintsB.setGridX(0).setGridY(0).build());
        layout.setConstraints(label, constraintsB.setGridY(2).build());

        // Weight and horizontal fill are set only after the check box's constraints are built. As
        // a result, the text field and the button row stretch with the dialog while the check box
        // keeps its size.
        constraintsB.nextColumn();
        layout.setConstraints(expressionCheck, constraintsB.setGridX(1).setGridY(1).build());
        constraintsB.setWeightX(1.0d);
        constraintsB.fillHorizontal();
        layout.setConstraints(textField, constraintsB.setGridY(0).build());
        layout.setConstraints(compass, constraintsB.setGridY(2).build());

        content.add(title);
        content.add(textField);
        content.add(expressionCheck);
        content.add(label);
        content.add(compass);

        // The controls are filled after layout, so they show the cell's current values when the
        // dialog opens.
        expressionCheck.setSelected(expression.isExpression());
        textField.setText(expression.getExpression());
        // Any code other than 1 or 2 selects left. For example, a stored 5 shows as left and is
        // saved back as 0.
        switch (expression.getAlignment()) {
        case 1:
            centerButton.setSelected(true);
            break;
        case 2:
            rightButton.setSelected(true);
            break;
        case 0:
        default:
            leftButton.setSelected(true);
            break;
        }

        return content;
    }

    @Override
    protected void applyChanges() {
        super.applyChanges();
        // The check box state is written back as the expression flag.
        if (expressionCheck.isSelected()) {
            expression.setIsExpression(true);
        } else {
            expression.setIsExpression(false);
        }
        expression.setExpression(textField.getText());

        // Center and right are tested first; when neither is selected, the cell gets 0 (left).
        if (centerButton.isSelected()) {
            expression.setAlignment(1);
        } else if (rightButton.isSelected()) {
            expression.setAlignment(2);
        } else {
            expression.setAlignment(0);
        }

        setResult(JOptionPane.OK_OPTION);
        closeDialog();
    }

    @Override
    protected void cancelChanges() {
        super.cancelChanges();
        // Cancel records CANCEL_OPTION and closes without touching the cell.
        setResult(JOptionPane.CANCEL_OPTION);
        closeDialog();
    }

}
