/*
 * Builds the content panel of the confirmation that ModelDeleter.showConfirmDialog shows before a
 * deletion. buildUi finds the owning ArchitectureElement (container first, then element) and turns
 * its kind into a process name through ModelDeleter.processTypeName. It then lays out a question
 * icon, two warning lines, a question and a centred button row in a two-column grid. The buttons
 * reach proceed() or cancel() through small listener classes; each sets both the DialogBase result
 * and the local result field before closing. ModelDeleter reads getResult() once the dialog has
 * closed.
 */
package app.archive;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import app.dialog.DialogBase;
import app.i18n.Messages;
import app.style.ButtonBarStyle;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;

/**
 * Confirmation dialog shown when deleting model elements.
 * Warns the user about affected processes and cannot-be-undone actions.
 */
class DeleteConfirmDialog extends DialogBase {
    private JButton cancelButton = new JButton();
    private JButton proceedButton = new JButton();
    /**
     * Starts at 1, the value proceed() sets, so closing the dialog without calling proceed() or
     * cancel() leaves getResult() at 1.
     */
    private int result = 1;

    /**
     * The whole UI is built here, so the element's nickname and the process name are fixed when
     * the dialog is created.
     */
    public DeleteConfirmDialog(ModelElement2 element, ModelElement2 container) {
        buildUi(element, container);
    }

    private void buildUi(ModelElement2 element, ModelElement2 container) {
        // The container is tried first because it is the object ModelDeleter actually deletes;
        // arch can still be null after the fallback.
        ArchitectureElement arch = ModelDeleter.getProcess(container);
        if (arch == null) {
            arch = ModelDeleter.getProcess(element);
        }

        // processTypeName returns a plain key such as "author process", or "process" when arch is
        // null; Messages.get localises it.
        String processName = Messages.get(ModelDeleter.processTypeName(arch));
        String windowTitle = Messages.get("Delete");
        // Placeholder {0} takes the nickname and {1} the process name; an element nicknamed Orders
        // in an author process reads: Deleting "Orders" from model repository will affect author
        // process.
        String affectedText = Messages.format("Deleting \"{0}\" from model repository will affect {1}.",
                new String[] { element.getNickname(), processName });
        String undoText = Messages.format("Changes of {0} are not undoable.", 
                new String[] { processName });
        // The single-space labels fill grid rows 2 and 4 as blank spacer lines around the
        // question.
        String space1 = " ";
        String questionText = Messages.get("Are you sure you want to continue?");
        String space2 = " ";

        JLabel affectedLabel = new JLabel(affectedText);
        JLabel undoLabel = new JLabel(undoText);
        JLabel space1Label = new JLabel(space1);
        JLabel questionLabel = new JLabel(questionText);
        JLabel space2Label = new JLabel(space2);
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));

        // Alt+C and Alt+U reach the two buttons from the keyboard.
        cancelButton.setText(Messages.get("Cancel Deletion"));
        cancelButton.setMnemonic('C');
        proceedButton.setText(Messages.get("Understand and Proceed"));
        proceedButton.setMnemonic('U');

        JPanel buttonPanel = new JPanel();
        ButtonBarStyle buttonStyle = new ButtonBarStyle();
        // The 75-pixel width is set before both buttons are handed to the style object.
        buttonStyle.setButtonWidth(75);
        // Centred, with a 6-pixel horizontal gap and no vertical gap.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 0));
        buttonPanel.add(cancelButton);
        buttonPanel.add(proceedButton);
        buttonStyle.addButton(cancelButton);
        buttonStyle.addButton(proceedButton);
        // Cancel Deletion is registered with DialogBase as both the default and the cancel button.
        setDefaultButton(cancelButton);
        setCancelButton(cancelButton);

        proceedButton.addActionListener(new CancelListener(this));
        cancelButton.addActionListener(new ProceedListener(this));

        // The 10-pixel empty border pads all four sides of the grid.
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(10, 10, 10, 10));
        // The icon spans two rows, next to the two message lines.
        add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        // The weight of 1.0 lets the text column take the extra width.
        add(affectedLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Column 1 holds the text lines in rows 0 to 4, each anchored to the west.
        add(undoLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(space1Label, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(questionLabel, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(space2Label, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(Box.createHorizontalStrut(iconLabel.getWidth()), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
        // The button row spans both columns.
        add(buttonPanel, new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, 
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // The title is the localised word Delete, and the dialog keeps a fixed size.
        setDialogTitle(windowTitle);
        setDialogResizable(false);
    }

    @Override
    public void onShow() {
        // Focus is requested on Cancel Deletion only after prepareShow has run.
        prepareShow();
        cancelButton.requestFocus();
    }

    /**
     * Sets a DialogBase result of 2 but a local result of 1, and getResult() returns the local
     * value.
     */
    public void proceed() {
        setDialogResult(2);
        this.result = 1;
        closeDialog();
    }

    /**
     * Both the DialogBase result and the local result become 0, which showConfirmDialog treats as
     * a No answer.
     */
    public void cancel() {
        setDialogResult(0);
        this.result = 0;
        closeDialog();
    }

    /**
     * Returns the local field, which ModelDeleter compares with DialogBase.OK to decide between
     * deleting and locking.
     */
    public int getResult() {
        return result;
    }
}
