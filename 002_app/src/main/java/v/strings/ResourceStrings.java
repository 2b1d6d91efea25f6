package v.strings;

import java.text.MessageFormat;

import app.i18n.Messages;

/** The JIT panel's messages, translated once, for the panel to format. */
public final class ResourceStrings {
    private static ResourceStrings instance;

    public final MessageFormat noComponentMessage = format("The process map view is not available.");
    public final MessageFormat noElementMessage = format("No process is composed in this diagram yet.");
    public final MessageFormat noDiagramMessage = format("This diagram has no process map on the server yet.");
    public final MessageFormat noSlotMessage = format("The process map view is not available.");

    private ResourceStrings() {
    }

    public static synchronized ResourceStrings getInstance() {
        if (instance == null) {
            instance = new ResourceStrings();
        }
        return instance;
    }

    private static MessageFormat format(String text) {
        return new MessageFormat(Messages.get(text));
    }
}
