/*
 * Holds one report's page size, its settings and its items; add appends items, and they are read
 * back by position or found by index.
 */
package app.model;

import java.awt.geom.Dimension2D;
import java.util.ArrayList;
import java.util.List;

/** A report: its page size (pixels), its settings (title page, logo, spacing), and its items in their order. */
public class ReportData {

    private final Dimension2D pageSize;
    /**
     * Built with a back reference to this report, so the settings' getReportData returns it.
     */
    private final ReportSettings settings = new ReportSettings(this);
    private final List<BaseTransformer> items = new ArrayList<BaseTransformer>();

    public ReportData(Dimension2D pageSize) {
        this.pageSize = pageSize;
    }

    public Dimension2D getPageSize() {
        return pageSize;
    }

    public ReportSettings getSettings() {
        return settings;
    }

    public void add(BaseTransformer item) {
        items.add(item);
    }

    /**
     * An index outside 0..size-1 gives null instead of throwing: with three items, getItem(3) and
     * getItem(-1) both give null.
     */
    public BaseTransformer getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Found by equals; -1 when the item is not in the report.
     */
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public int getItemCount() {
        return items.size();
    }
}
