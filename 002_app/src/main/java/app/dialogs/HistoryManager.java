package app.dialogs;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.dialog.DialogAction;
import app.i18n.Messages;
import app.util.Logger2;
import app.workitem.transit.Environment;

/**
 * Shows the messages of the exchange with the team server: in a dialog on the event thread, or in
 * the log where there is no screen. With wait set the caller waits until the dialog is closed.
 */
public final class HistoryManager {
    private static final HistoryManager INSTANCE = new HistoryManager();

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    public void show(final DialogType type, final Component parent, final String message, boolean wait) {
        show(type, parent, message, wait, null);
    }

    /**
     * As show; the message also offers "Contact Support", which runs the action when chosen (an
     * action of null offers nothing more).
     */
    public void show(final DialogType type, final Component parent, final String message, boolean wait,
            final DialogAction action) {
        if (Environment.isHeadless()) {
            Logger2.warn(message);
            return;
        }
        Runnable show = new Runnable() {
            public void run() {
                if (action == null) {
                    Dialogs.showMessage(parent, message, null, type.getMessageType());
                    return;
                }
                String[] options = { Messages.get("Contact Support"), Messages.get("Close") };
                if (JOptionPane.showOptionDialog(parent, message, null, JOptionPane.DEFAULT_OPTION,
                        type.getMessageType(), null, options, options[1]) == 0) {
                    action.perform();
                }
            }
        };
        if (!wait || SwingUtilities.isEventDispatchThread()) {
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
            } else {
                SwingUtilities.invokeLater(show);
            }
            return;
        }
        try {
            SwingUtilities.invokeAndWait(show);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Logger2.error(e.getCause());
        }
    }
}
