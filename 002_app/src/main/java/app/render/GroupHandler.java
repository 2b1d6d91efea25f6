/*
 * Renders a group item by handing each of its children, in order, to the handler the registry
 * finds for that child's type, with every child writing into the same body. An instance can be
 * told to drop children that carry no content first. The static handleAll entry never filters and
 * always passes every child on.
 */
package app.render;

import java.util.ArrayList;

import app.model.BaseTransformer;
import app.model.MainWindow;
import app.model.ReportData;
import app.model.TextItem;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;

public class GroupHandler implements ItemHandler {

    /**
     * Defaults to false. The registry builds a fresh instance for every lookup, so a group reached
     * through it renders unfiltered unless this setter is called on that instance.
     */
    private boolean filterEmpty = false;
    
    public void setFilterEmpty(boolean b) {
        filterEmpty = b;
    }

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        renderItems(item, body, thumbnails, context, filterEmpty, nodeBuilder, report, part);
    }

    public static void handleAll(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        renderItems(item, body, thumbnails, context, false, nodeBuilder, report, part);
    }

    private static void renderItems(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, boolean filterEmpty, NodeBuilder nodeBuilder, ReportData report, String part) {
        BaseTransformer[] items = item.getChildren();

        if (filterEmpty && items != null && items.length > 0) {
            ArrayList list = new ArrayList();

            // Walks backwards and inserts each kept child at index 0, so the filtered list keeps
            // the original order. MainWindow children are dropped, as are text items whose text is
            // null or only whitespace.
            for (int i = items.length - 1; i >= 0; --i) {
                BaseTransformer child = items[i];
                boolean skip = false;
                if (child instanceof MainWindow) {
                    skip = true;
                } else if (child instanceof TextItem) {
                    String content = ((TextItem) child).getText();
                    if (content == null || "".equals(content.trim())) {
                        skip = true;
                    }
                }
                if (!skip) {
                    list.add(0, child);
                }
            }

            items = (BaseTransformer[]) list.toArray(new BaseTransformer[list.size()]);
        }

        if (items != null) {
            for (BaseTransformer child : items) {
                // A child whose type has no handler is skipped here; the registry decides whether
                // that gets logged.
                ItemHandler handler = HandlerRegistry.getInstance().findHandler(child);
                if (handler != null) {
                    handler.handle(child, body, thumbnails, context, nodeBuilder, report, part);
                }
            }
        }
    }

}
