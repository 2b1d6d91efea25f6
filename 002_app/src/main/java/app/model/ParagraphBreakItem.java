package app.model;

/** A paragraph break of a report: an empty paragraph, unless the document already ends with one. */
public class ParagraphBreakItem extends BaseTransformer {

    public ParagraphBreakItem() {
        super(ItemType.ParagraphBreak);
    }
}
