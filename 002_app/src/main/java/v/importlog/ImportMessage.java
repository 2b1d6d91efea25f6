package v.importlog;

/** One entry of an import's log: its level (2 an error, 4 a refusal shown to the user) and text. */
public class ImportMessage {
    private final int level;
    private final String text;

    public ImportMessage(int level, String text) {
        this.level = level;
        this.text = text;
    }

    public int getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }
}
