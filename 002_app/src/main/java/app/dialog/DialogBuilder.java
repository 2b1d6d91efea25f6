package app.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app.i18n.Messages;
import app.util.UiScale;

/**
 * Shows a {@link DialogBase} in a Swing dialog over the owner's window. A content made of parts
 * ({@link AbstractDialog}) gets OK and Cancel below it: OK runs its OK step (onOk) with result 0,
 * Cancel runs its cancel step with result 2 and closes the dialog; so does a content that brings no
 * buttons (OK closing it with result 0); other contents bring their own buttons and set the result
 * themselves. Escape and closing the window cancel. show answers the
 * result. The button option is kept as the callers give it.
 */
public class DialogBuilder {

    /** The option the dialogs' contents are built with. */
    public static final int OK_CANCEL = 4;

    private final Component owner;
    private boolean modal;
    private int buttonOption;
    private DialogBase content;
    private String title;
    private Dimension size;
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private int result = -1;

    public DialogBuilder(Component owner, boolean modal, int buttonOption) {
        this.owner = owner;
        this.modal = modal;
        this.buttonOption = buttonOption;
    }

    public static DialogBuilder create(Component owner, boolean modal, int buttonOption) {
        return new DialogBuilder(owner, modal, buttonOption);
    }

    public static DialogBuilder create(Component owner, boolean modal) {
        return new DialogBuilder(owner, modal, OK_CANCEL);
    }

    public static DialogBuilder create(Component owner, int buttonOption) {
        return new DialogBuilder(owner, true, buttonOption);
    }

    public static DialogBuilder createWithOptions(Component owner, boolean modal, int buttonOption) {
        return new DialogBuilder(owner, modal, buttonOption);
    }

    public void setContent(DialogBase content) {
        this.content = content;
        content.builder = this;
        if (content.dialogType >= 0) {
            buttonOption = content.dialogType;
        }
    }

    public void setDialog(DialogBase content) { setContent(content); }
    public void setPanel(DialogBase content) { setContent(content); }
    public void setPage(DialogBase content) { setContent(content); }

    public DialogBase getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setButtonOption(int option) {
        this.buttonOption = option;
    }

    /** The size the dialog opens with, in base pixels. */
    public void setSize(int width, int height) {
        this.size = UiScale.getInstance().scaleDimension(width, height);
        if (dialog != null) {
            dialog.setSize(size);
        }
    }

    public void setInitialSize(int width, int height) { setSize(width, height); }
    public void setDialogSize(int width, int height) { setSize(width, height); }

    /** The OK button the builder adds (made on first request; an AbstractDialog's own primary button). */
    public JButton getOkButton() {
        if (okButton == null) {
            okButton = content instanceof AbstractDialog ? ((AbstractDialog) content).getPrimaryButton() : new JButton(Messages.get("OK"));
            okButton.addActionListener(e -> ok());
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(Messages.get("Cancel"));
            cancelButton.addActionListener(e -> cancel());
        }
        return cancelButton;
    }

    /** Builds the dialog window around the content, without showing it. */
    public JDialog layoutDialog() {
        if (dialog != null) {
            return dialog;
        }
        Window window = owner == null ? null : owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        dialog = new JDialog(window);
        dialog.setModal(modal);
        if (content != null && content.dialogModality >= 0) {
            dialog.setModalityType(java.awt.Dialog.ModalityType.values()[content.dialogModality]);
        }
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }

            @Override
            public void windowOpened(WindowEvent e) {
                if (content != null) {
                    content.onShow();
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                if (content != null) {
                    content.onClose();
                }
            }
        });
        String t = title != null ? title : content != null ? content.getDialogTitle() : null;
        if (t != null) {
            dialog.setTitle(t);
        }
        JPanel root = new JPanel(new BorderLayout());
        int gap = UiScale.getInstance().scale(8);
        root.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap, gap, gap, gap));
        if (content != null) {
            if (content instanceof AbstractDialog) {
                ((AbstractDialog) content).buildParts();
            }
            root.add(content, BorderLayout.CENTER);
        }
        JButton defaultButton = content != null ? content.getDefaultButton() : null;
        // A content made of parts gets OK and Cancel, so does one that brings no buttons of its own
        // (no default and no cancel button); the others bring their own.
        if (content == null || content instanceof AbstractDialog || (defaultButton == null && content.getCancelButton() == null)) {
            JPanel buttons = content instanceof AbstractDialog ? ((AbstractDialog) content).getFooter() : new JPanel(new FlowLayout(FlowLayout.RIGHT, UiScale.getInstance().scale(5), 0));
            buttons.add(getOkButton());
            buttons.add(getCancelButton());
            if (content != null && content.getCancelButton() == null) {
                content.setCancelButton(cancelButton);
            }
            defaultButton = defaultButton != null ? defaultButton : okButton;
            buttons.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap, 0, 0, 0));
            root.add(buttons, BorderLayout.SOUTH);
        }
        if (defaultButton != null) {
            dialog.getRootPane().setDefaultButton(defaultButton);
        }
        root.registerKeyboardAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                JButton c = content != null ? content.getCancelButton() : null;
                if (c != null) {
                    c.doClick();
                } else if (content != null && content.getCancelAction() != null) {
                    content.getCancelAction().actionPerformed(e);
                } else {
                    cancel();
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.setContentPane(root);
        if (content != null) {
            dialog.setResizable(content.isDialogResizable());
        }
        Dimension d = size != null ? size : content != null ? content.getDialogSize() : null;
        if (d != null) {
            // a given size (a width with the height taken before the dialog was laid out) never
            // cuts the content: the dialog is at least as high as its content's minimum at that
            // width (laid out first, so that a wrapping text counts its lines at that width)
            dialog.addNotify();
            dialog.setSize(d);
            dialog.validate();
            dialog.setSize(d.width, Math.max(d.height, dialog.getMinimumSize().height));
        } else {
            dialog.pack();
        }
        dialog.setLocationRelativeTo(window);
        return dialog;
    }

    public void pack() {
        layoutDialog().pack();
    }

    private void ok() {
        result = DialogBase.OK;
        if (content instanceof AbstractDialog) {
            ((AbstractDialog) content).onOk();
        } else {
            if (content != null) {
                content.setResult(DialogBase.OK);
            }
            closeWindow();
        }
    }

    private void cancel() {
        result = DialogBase.CANCEL;
        if (content instanceof AbstractDialog) {
            ((AbstractDialog) content).onCancel();
        } else if (content != null) {
            content.setResult(DialogBase.CANCEL);
        }
        closeWindow();
    }

    /** Shows the dialog; a modal one returns once closed, with the result. */
    public int showDialog() {
        JDialog d = layoutDialog();
        if (content != null) {
            Component focus = content.getInitialFocusComponent();
            if (focus != null) {
                SwingUtilities.invokeLater(focus::requestFocusInWindow);
            }
        }
        d.setVisible(true);
        return getResult();
    }

    public int showModal() {
        modal = true;
        if (dialog != null && !dialog.isModal()) {
            dialog.setModal(true);
        }
        return showDialog();
    }
    public int show() { return showDialog(); }
    public int display() { return showDialog(); }
    public int open() { return showDialog(); }

    public void setVisible(boolean visible) {
        if (visible) {
            showDialog();
        } else if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The content's result where it gave one, else the button pressed. */
    public int getResult() {
        if (content != null && content.getResult() != -1) {
            return content.getResult();
        }
        return result;
    }

    public void closeWindow() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    public void dispose() {
        closeWindow();
    }
}
