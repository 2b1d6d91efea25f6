/*
 * Keeps one import's messages in the order they were added; each read returns them as a new array,
 * so changing that array leaves the log untouched.
 */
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
}
