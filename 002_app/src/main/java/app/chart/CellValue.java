package app.chart;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ChartRelationshipList;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelReference;

/**
 * A cell of a chart: the column and row elements it joins and the codes of the chart
 * relationships between them.
 */
public class CellValue {

    private MetaModelReference columnProxy;
    private MetaModelReference rowProxy;
    private MetaModelAttribute[] codes = new MetaModelAttribute[0];

    public CellValue(MetaModelReference columnProxy, MetaModelReference rowProxy) {
        this.columnProxy = columnProxy;
        this.rowProxy = rowProxy;
    }

    public MetaModelReference getColumnProxy() {
        return columnProxy;
    }

    public void setColumnProxy(MetaModelReference columnProxy) {
        this.columnProxy = columnProxy;
    }

    public MetaModelReference getRowProxy() {
        return rowProxy;
    }

    public void setRowProxy(MetaModelReference rowProxy) {
        this.rowProxy = rowProxy;
    }

    /**
     * The cell's codes become the given ones (none for null), each once, in the order the chart
     * lists its codes; codes the chart does not list follow in the given order.
     */
    public void setAttributes(MetaModelAttribute[] attributes, ChartRelationshipSet chart) {
        ChartRelationshipList listed = chart == null ? null : chart.getRelationshipList(false);
        List<MetaModelAttribute> kept = new ArrayList<MetaModelAttribute>();
        if (attributes != null) {
            for (MetaModelAttribute code : attributes) {
                if (code != null && !kept.contains(code)) {
                    kept.add(code);
                }
            }
        }
        if (listed != null) {
            kept.sort(java.util.Comparator.comparingInt(code -> {
                int index = listed.indexOfMetaModelElement(code);
                return index < 0 ? Integer.MAX_VALUE : index;
            }));
        }
        this.codes = kept.toArray(new MetaModelAttribute[kept.size()]);
    }

    /** The codes of the relationships between the column and row elements; empty for none. */
    public MetaModelAttribute[] getCodes() {
        return codes;
    }

    public boolean hasCodes() {
        return codes.length > 0;
    }

    /** After a change of the code: a deleted code leaves the cell. */
    public void refreshAttribute(MetaModelAttribute code) {
        if (code.isDeleted() && contains(code)) {
            List<MetaModelAttribute> kept = new ArrayList<MetaModelAttribute>(List.of(codes));
            kept.remove(code);
            codes = kept.toArray(new MetaModelAttribute[kept.size()]);
        }
    }

    /** Adds the code to the cell's codes (kept in the chart type's order); a code it holds stays once. */
    public void merge(MetaModelAttribute code, ChartRelationshipSet set) {
        if (contains(code)) {
            return;
        }
        List<MetaModelAttribute> all = new ArrayList<MetaModelAttribute>(List.of(codes));
        all.add(code);
        setAttributes(all.toArray(new MetaModelAttribute[all.size()]), set);
    }

    public boolean contains(MetaModelAttribute code) {
        for (MetaModelAttribute c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }
}
