package app.undo;

/**
 * The name an edit is undone and redone under ("Resize Column").
 */
public class UndoLabel {
    private final String text;

    public UndoLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
