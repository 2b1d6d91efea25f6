package app.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.util.UiScale;

/**
 * The content of a dialog that a {@link DialogBuilder} shows: a panel that knows its dialog's
 * title, size, default and cancel buttons, and the result it closes with (0 for OK, as
 * JOptionPane.OK_OPTION; 2 for cancel, as JOptionPane.CANCEL_OPTION; -1 while none is given).
 */
public class DialogBase extends JPanel {

    private java.awt.event.ActionListener cancelAction;

    public static final int OK = 0;
    public static final int CANCEL = 2;

    private String dialogTitle;
    private Dimension dialogSize;
    private JButton defaultButton;
    private JButton cancelButton;
    private int result = -1;
    private boolean dialogResizable = true;
    /** The button option (DialogBuilder.OK_CANCEL ...) the dialog is shown with, -1 while none is given. */
    int dialogType = -1;
    DialogBuilder builder;

    public DialogBase() {
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String title) {
        this.dialogTitle = title;
        JDialog d = getDialog();
        if (d != null) {
            d.setTitle(title);
        }
    }

    /** The button option (as DialogBuilder's) that a builder shows this content with. */
    public void setDialogType(int type) {
        this.dialogType = type;
    }

    /** The size the dialog opens with, in base pixels; an open dialog takes it at once. */
    public void setDialogSize(int width, int height) {
        this.dialogSize = UiScale.getInstance().scaleDimension(width, height);
        JDialog d = getDialog();
        if (d != null) {
            d.setSize(dialogSize);
        }
    }

    public void setPreferredDialogSize(int width, int height) {
        setDialogSize(width, height);
    }

    public Dimension getDialogSize() {
        return dialogSize;
    }

    /** Whether the user may resize the dialog; it may unless told otherwise. */
    public boolean isDialogResizable() {
        return dialogResizable;
    }

    public void setDialogResizable(boolean resizable) {
        this.dialogResizable = resizable;
        JDialog d = getDialog();
        if (d != null) {
            d.setResizable(resizable);
        }
    }

    /**
     * Readies the open dialog for the user: without a size of its own it fits its content, and it
     * stands centred on the window it belongs to.
     */
    public void prepareShow() {
        JDialog d = getDialog();
        if (d != null) {
            if (dialogSize == null) {
                d.pack();
            }
            d.setLocationRelativeTo(d.getOwner());
        }
    }

    public int getDialogWidth() {
        JDialog d = getDialog();
        return d != null ? d.getWidth() : dialogSize != null ? dialogSize.width : getPreferredSize().width;
    }

    public int getDialogHeight() {
        JDialog d = getDialog();
        return d != null ? d.getHeight() : dialogSize != null ? dialogSize.height : getPreferredSize().height;
    }

    public JButton getDefaultButton() {
        return defaultButton;
    }

    /** The button Enter presses. */
    public void setDefaultButton(JButton button) {
        this.defaultButton = button;
        JDialog d = getDialog();
        if (d != null) {
            d.getRootPane().setDefaultButton(button);
        }
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /** The button Enter presses. */
    public void setOkButton(JButton button) {
        setDefaultButton(button);
    }

    /** The button Escape presses. */
    public void setCancelButton(JButton button) {
        this.cancelButton = button;
    }

    /** What Escape does where the dialog has no cancel button. */
    public void setCancelAction(java.awt.event.ActionListener action) {
        this.cancelAction = action;
    }

    public java.awt.event.ActionListener getCancelAction() {
        return cancelAction;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /** The modality (a Dialog.ModalityType's ordinal) the dialog opens with; -1 keeps the builder's. */
    int dialogModality = -1;

    public void setDialogModality(int modality) {
        this.dialogModality = modality;
    }

    public void setDialogResult(int result) {
        this.result = result;
    }

    /** The dialog showing this content, once shown. */
    public JDialog getDialog() {
        Window w = SwingUtilities.getWindowAncestor(this);
        return w instanceof JDialog ? (JDialog) w : null;
    }

    /** The window the dialog belongs to. */
    public Window getDialogOwner() {
        JDialog d = getDialog();
        return d != null ? d.getOwner() : null;
    }

    private Component initialFocus;

    /** The component that gets the focus when the dialog opens. */
    public void setInitialFocus(Component component) {
        this.initialFocus = component;
    }

    public Component getInitialFocusComponent() {
        return initialFocus;
    }

    /** Closes the dialog showing this content. */
    public void close() {
        if (builder != null) {
            builder.closeWindow();
            return;
        }
        JDialog d = getDialog();
        if (d != null) {
            d.dispose();
        }
    }

    public void closeDialog() {
        close();
    }

    /** Closes the dialog with the given result. */
    public void close(int result) {
        setResult(result);
        close();
    }

    public void dispose() {
        close();
    }

    /** Called once the dialog showing this content has opened. */
    public void onShow() {
    }

    /** Called once the dialog showing this content has closed; hands on to release. */
    protected void onClose() {
        release();
    }

    /** Frees what the content holds open (such as dialogs it opened) when its dialog closes. */
    protected void release() {
    }
}
