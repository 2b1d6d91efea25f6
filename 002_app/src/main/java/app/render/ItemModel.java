package app.render;

import app.model.ImageItem;
import app.model.ParagraphBreakItem;
import app.xml.XmlElement;

/**
 * Where a report item goes in the body of the document being written: before the body's closing
 * section properties (w:sectPr, which Word wants last), where the body has them.
 */
class ItemModel {

    /** The element an item's paragraph goes before; null where it goes last. */
    final XmlElement element;

    ItemModel(XmlElement body, ImageItem image) {
        int count = body.getChildCount();
        XmlElement last = count == 0 ? null : body.getChild(count - 1);
        this.element = last != null && "w:sectPr".equals(last.getTagName()) ? last : null;
    }

    /** Whether a paragraph break adds an empty paragraph: not where the body already ends with one. */
    static boolean shouldAddParagraph(XmlElement body, ParagraphBreakItem item) {
        int count = body.getChildCount();
        XmlElement last = count == 0 ? null : body.getChild(count - 1);
        return last == null || !"w:p".equals(last.getTagName()) || last.getChildCount("w:r") > 0;
    }
}
