package app.notes;

/**
 * A note of a kind and level (how binding it is): its text as an HTML document and as plain text
 * (either may be missing).
 */
public class TaggedNote {

    private final NoteKind kind;
    private final NoteLevel level;
    private String html;
    private String plain;

    public TaggedNote(NoteKind kind, NoteLevel level) {
        this.kind = kind;
        this.level = level;
    }

    public void setText(String html, String plain) {
        this.html = html;
        this.plain = plain;
    }

    public NoteKind getKind() {
        return kind;
    }

    public String getHtml() {
        return html;
    }

    public String getPlain() {
        return plain;
    }
}
