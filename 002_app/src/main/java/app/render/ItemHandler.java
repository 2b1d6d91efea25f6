/*
 * Common contract for rendering one report item into an XML body, with the context, report data
 * and thumbnails passed on every call.
 */
package app.render;

import app.model.BaseTransformer;
import app.model.ReportData;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

public interface ItemHandler {

    void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part);

}
