/*
 * Wraps JOptionPane in static helpers for the program's message, confirmation and input boxes.
 * Most names are aliases that forward to showMessage, confirm or confirmPanel, so changing those
 * few methods changes the aliases too. Where a title may be null, title() puts in a translated
 * default. The boxes are modal, so each call blocks until the user answers.
 */
package app.box;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app.i18n.Messages;

/**
 * The program's message, question and input boxes: modal Swing option panes over the given
 * parent. Confirmations answer with the pane's option (JOptionPane.YES_OPTION ...), inputs with
 * the text entered or null when cancelled.
 */
public final class Dialogs {

    /**
     * This is a message key, not shown text: title() passes it through Messages.get.
     */
    private static final String TITLE = "Message";

    private Dialogs() {
    }

    /**
     * A given title is kept as is, even an empty one; only null falls back to the translated
     * default.
     */
    private static String title(String title) {
        return title != null ? title : Messages.get(TITLE);
    }

    public static void showMessage(Component parent, Object message) {
        showMessage(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessage(Component parent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title(title), messageType);
    }

    /**
     * Alias of showMessage, with the same null-title fallback.
     */
    public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    public static void showSimpleMessage(Component parent, Object message) {
        showMessage(parent, message);
    }

    public static void showInfo(Component parent, Object message) {
        showMessage(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showInfo(Component parent, Object message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    /**
     * Unlike the overload below, this one sets its own translated title and the warning icon; the
     * overload uses the caller's title and type.
     */
    public static void showWarning(Component parent, Object message) {
        showMessage(parent, message, Messages.get("Warning"), JOptionPane.WARNING_MESSAGE);
    }

    public static void showWarning(Component parent, Object message, String title, int messageType) {
        showMessage(parent, message, title, messageType);
    }

    /**
     * Shows the translated "Error" title with the error icon.
     */
    public static void showError(Component parent, Object message) {
        showMessage(parent, message, Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
    }

    /** Asks with the given option buttons (JOptionPane.YES_NO_OPTION ...); returns the answer. */
    public static int confirm(Component parent, Object message, String title, int optionType) {
        // Returns the button pressed as JOptionPane's option constant, or
        // JOptionPane.CLOSED_OPTION when the box is closed without an answer.
        return JOptionPane.showConfirmDialog(parent, message, title(title), optionType);
    }

    public static int confirm(Component parent, Object message, String title, int optionType, int messageType) {
        return JOptionPane.showConfirmDialog(parent, message, title(title), optionType, messageType);
    }

    public static int showConfirm(Component parent, Object message, String title, int optionType) {
        return confirm(parent, message, title, optionType);
    }

    public static int showConfirm(Component parent, Object message, String title, int optionType, int messageType) {
        return confirm(parent, message, title, optionType, messageType);
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType) {
        return confirm(parent, message, title, optionType);
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
        return confirm(parent, message, title, optionType, messageType);
    }

    /**
     * Same as confirm, but with the question icon; for example, ask(p, m, null, YES_NO_OPTION)
     * shows the translated default title and returns YES_OPTION, NO_OPTION or CLOSED_OPTION.
     */
    public static int ask(Component parent, Object message, String title, int optionType) {
        return confirm(parent, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    /** Shows a panel with the given option buttons; returns the answer. */
    public static int confirmPanel(Component parent, JPanel panel, String title, int optionType) {
        // PLAIN_MESSAGE leaves out the icon, so the panel fills the box on its own.
        return JOptionPane.showConfirmDialog(parent, panel, title(title), optionType, JOptionPane.PLAIN_MESSAGE);
    }

    public static int showPanelDialog(Component parent, JPanel panel, String title, int optionType) {
        return confirmPanel(parent, panel, title, optionType);
    }

    public static int showOptionDialog(Component parent, Object message, String title, int optionType) {
        return confirm(parent, message, title, optionType);
    }

    public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType) {
        return confirm(parent, message, title, optionType, messageType);
    }

    /** Lets the user pick one of the values; returns it, or null when cancelled. */
    public static Object showOptionDialog(Component parent, Object message, String title, int messageType,
            Icon icon, Object[] values, Object initial) {
        // With values null, the pane shows a text field instead of a selection list, and the typed
        // text is returned.
        return JOptionPane.showInputDialog(parent, message, title(title), messageType, icon, values, initial);
    }

    /**
     * No title is passed here, so the pane shows its own look-and-feel title rather than the
     * translated default of title().
     */
    public static String showInputDialog(Component parent, Object message) {
        return JOptionPane.showInputDialog(parent, message);
    }

    /**
     * The initial text is prefilled in the field; cancelling still returns null.
     */
    public static String showInputDialog(Component parent, Object message, String initial) {
        return JOptionPane.showInputDialog(parent, message, initial);
    }

    public static String showInputDialog(Component parent, Object message, String title, int messageType) {
        return JOptionPane.showInputDialog(parent, message, title(title), messageType);
    }

    /**
     * Aliases of showInputDialog; they keep the same null-on-cancel answer.
     */
    public static String showInput(Component parent, Object message) {
        return showInputDialog(parent, message);
    }

    public static String showInput(Component parent, Object message, String initial) {
        return showInputDialog(parent, message, initial);
    }

    public static String inputText(Component parent, Object message) {
        return showInputDialog(parent, message);
    }

    public static String inputTextWithDefault(Component parent, Object message, String initial) {
        return showInputDialog(parent, message, initial);
    }
}
