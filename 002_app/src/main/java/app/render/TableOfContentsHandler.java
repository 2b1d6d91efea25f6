package app.render;

import app.model.BaseTransformer;
import app.model.ReportData;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

/**
 * Writes a report's table of contents: a TOC field over heading levels 1 to 3 with links, marked
 * dirty so that Word fills it in when it opens the document.
 */
public class TableOfContentsHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        XmlElement field = body.addChild("w:p").addChild("w:fldSimple");
        field.setAttribute("w:instr", " TOC \\o \"1-3\" \\h \\z \\u ");
        field.setAttribute("w:dirty", "true");
        XmlElement t = field.addChild("w:r").addChild("w:t");
        t.setText("Table of Contents");
    }
}
