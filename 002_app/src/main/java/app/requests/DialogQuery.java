package app.requests;

import java.awt.Component;

/** Asks the user a question with the options to answer by; the index of the option taken is the result (-1 when closed). */
public class DialogQuery {

    private final Component owner;
    private final String title;
    private final String message;
    private final String[] options;
    private int result = -1;

    public DialogQuery(Component owner, String title, String message, String[] options) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.options = options;
    }

    public Component getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String[] getOptions() {
        return options;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
