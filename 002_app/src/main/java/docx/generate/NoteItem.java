package docx.generate;

/** A note of a block: the text of a {Tool note: ...} or {Perform Action: ...} tag. */
public class NoteItem implements ContentPart {

    public final String text;

    public NoteItem(String text) {
        this.text = text;
    }
}
