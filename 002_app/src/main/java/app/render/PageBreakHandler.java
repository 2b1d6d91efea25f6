/*
 * Appends one break node to the end of the body for a page-break item. A Scenario item that
 * reports skipsPageBreak adds nothing; every other item, of any type, always gets the break.
 */
package app.render;

import app.docx.NodeKind;
import app.model.BaseTransformer;
import app.model.ReportData;
import app.model.Scenario;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

public class PageBreakHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        if (item instanceof Scenario) {
            Scenario scenario = (Scenario) item;
            if (scenario.skipsPageBreak()) {
                return;
            }
        }
        new NodeKind().appendTo(body);
    }

}
