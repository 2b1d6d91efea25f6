/*
 * Adds vertical space as an empty paragraph whose only property is a spacing node, unless the
 * report settings suppress spacing.
 */
package app.render;

import app.docx.Paragraph;
import app.docx.SpacingNode;
import app.docx.Units;
import app.model.BaseTransformer;
import app.model.MainWindow;
import app.model.ReportData;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

public class SpacingHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        if (context.getReport().getSettings().isSpacingSuppressed()) {
            return; // Spacing suppressed
        }

        int spacing = ((MainWindow) item).getSpacing();
        // Zero or negative spacing adds nothing. A positive value is converted with Units.toTwips
        // before it goes into the node's second argument.
        if (spacing > 0) {
            SpacingNode node = SpacingNode.create(0L, Units.toTwips(spacing));
            Paragraph p = new Paragraph();
            p.addProperty(node);
            p.appendTo(body);
        }
    }

}
