/*
 * Holds a message's text and level; create fills both in one call, and EventBus.post logs the
 * event as an error at level 2 or below, a warning at 3, else as information. setType and setLevel
 * write the same level, setText and setMessage the same text.
 */
package app.events;

/**
 * A message for the user's message pane, posted on the {@link EventBus}: its text and level
 * (2 error, 3 warning, 4 information).
 */
public class LogEvent implements EventMessage {

    public static final int ERROR = 2;
    public static final int WARNING = 3;
    public static final int INFO = 4;

    /**
     * Starts at INFO, so an event whose level is never set is logged as information.
     */
    private int level = INFO;
    private String message;

    public static LogEvent create(int level, String message) {
        LogEvent e = new LogEvent();
        e.setLevel(level);
        e.setMessage(message);
        return e;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setText(String text) {
        this.message = text;
    }

    @Override
    public String toString() {
        return message;
    }
}
