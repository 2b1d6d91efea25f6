package docx.generate;

/** A content cell, {Cell} ... {End of Cell}, of a content row: its paragraphs, pictures and tables. */
public class ListItem extends ContentItem {

    public ListItem() {
        super(null, null, null);
    }
}
