package app.project;

import java.util.ArrayList;
import java.util.List;

/** Options of one save, and the messages the save leaves for the user. */
public class ExportOptions {
    private final List<String> messages = new ArrayList<>();

    public void addMessage(String message) {
        messages.add(message);
    }
}
