package v.error;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.util.Logger2;

/** Reports a failure: to the log file with its exception, and to the user in a message. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** The message under the title, with the exception's own message below it. */
    public static void report(Component parent, String title, String message, Exception ex) {
        Logger2.error(message, ex);
        String detail = ex.getMessage() == null ? ex.getClass().getSimpleName() : ex.getMessage();
        Dialogs.showMessage(parent, message + "\n" + detail, title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showError(Component parent, String message, String title, Exception ex) {
        report(parent, title, message, ex);
    }
}
