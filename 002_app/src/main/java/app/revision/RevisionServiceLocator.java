package app.revision;

import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Translator;

/**
 * Where the program's parts find the revision services. So far: the notifications, which go to
 * the user's message pane.
 */
public final class RevisionServiceLocator {

    private static final RevisionServiceLocator instance = new RevisionServiceLocator();

    private RevisionServiceLocator() {
    }

    public static RevisionServiceLocator getInstance() {
        return instance;
    }

    /**
     * Posts a licence notification of the given kind to the message pane.
     */
    public void showNotification(int variant) {
        EventBus.getInstance().publish(LogEvent.create(LogEvent.INFO,
            Translator.getInstance().translate("License notification") + " " + variant));
    }
}
