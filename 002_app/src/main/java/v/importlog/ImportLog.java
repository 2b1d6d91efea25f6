package v.importlog;

import java.util.ArrayList;
import java.util.List;

/** What one import reported, in order. */
public class ImportLog {
    private final List<ImportMessage> messages = new ArrayList<ImportMessage>();

    public void add(ImportMessage message) {
        messages.add(message);
    }

    public ImportMessage[] getMessages() {
        return messages.toArray(new ImportMessage[0]);
    }

    /** Whether an entry failed the import: an exception, or an entry of level 2 or more. */
    public boolean hasFailures() {
        for (ImportMessage message : messages) {
            if (message instanceof ImportFailure || message.getLevel() >= 2) {
                return true;
            }
        }
        return false;
    }
}
