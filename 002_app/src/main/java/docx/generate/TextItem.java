package docx.generate;

/** A paragraph of a block: its text as HTML and the id of its paragraph style. */
public class TextItem implements ContentPart {

    public final String text;
    public final String style;

    public TextItem(String text, String style) {
        this.text = text;
        this.style = style;
    }
}
