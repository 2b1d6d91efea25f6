package app.dashboard;

/** A note of a dashboard: its text on a note's yellow paper. */
public class NoteItem extends BaseTransformer {
    private final String text;

    public NoteItem(String name, String text) {
        super(name);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
