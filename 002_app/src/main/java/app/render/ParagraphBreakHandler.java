/*
 * Appends an empty paragraph to the body for a paragraph-break item.
 */
package app.render;

import app.docx.Paragraph;
import app.model.BaseTransformer;
import app.model.ParagraphBreakItem;
import app.model.ReportData;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

public class ParagraphBreakHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        // Only a ParagraphBreakItem is checked against the body through
        // ItemModel.shouldAddParagraph; any other item type always gets the paragraph.
        boolean relaxed = item instanceof ParagraphBreakItem
                ? ItemModel.shouldAddParagraph(body, (ParagraphBreakItem) item) : true;
        if (relaxed) {
            new Paragraph().appendTo(body);
        }
    }

}
