/*
 * Wraps a DataTable model and applies its layout rules. The table kind selects a mode. In Details,
 * the caption column width splits the space into two parts. In Summary, each column has its own
 * width and an optional extra row-expression column may follow. Widths are stored as integers in
 * ten-thousandths (10000 = 100%); getDistribution turns them into fractions, and addColumn and
 * removeColumn rebalance those fractions and write them back. getCellGrid lines up column cells
 * with the row cells, and the static helpers build FROM/WHERE text from element references.
 */
package datatable.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.docgen.columns.ColumnComparator;
import app.docgen.columns.ColumnConfigPanel;
import app.docgen.columns.ReportColumn;
import app.project.Project;
import chart.transform.ElementQuery;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.CellSet;
import app.workitem.transit.ColumnSet;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.ElementRefList;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;

/**
 * Provides access and change policy for a data table's model.
 *
 */
public class ColumnLayout {
    private final DataTable model;
    /**
     * When true, getDistribution includes the extra column even if row expressions are disabled.
     */
    private final boolean forceExtra;

    public ColumnLayout(DataTable model, boolean forceExtra) {
        this.model = model;
        this.forceExtra = forceExtra;
    }

    /**
     * Kind 1 is Details; 0 and every other value are Summary.
     */
    public LayoutMode getMode() {
        switch (model.getKind()) {
        case 1:
            return LayoutMode.Details;

        case 0:
        default:
            return LayoutMode.Summary;
        }
    }

    public DataTable getModel() {
        return model;
    }

    public String getName() {
        return model.getTableStyle();
    }

    public double[] getDistribution() {
        double[] dist;
        switch (getMode()) {
        case Details:
            // A caption width of 2500 gives {0.25, 0.75}. A width of 0, a negative width, or 10000
            // and above falls back to an even split.
            int r = model.getCaptionColumnWidth();
            if ((r > 0) && (r < 10000)) {
                dist = new double[] { r / 10000f, (10000 - r) / 10000f };
            } else {
                dist = new double[] { .5d, .5d };
            }
            break;

        case Summary:
        default:
            // Example: column widths 3000 and 1000 with an unset extra width give 3000, 1000 and
            // 800, total 4800. That yields {0.625, 0.208, 0.167}.
            ArrayList<Double> collector = new ArrayList<Double>();
            int total = 0;
            ColumnSet c = model.getOrCreateColumns(false);
            if ((c != null) && (c.metaModelElementCount() > 0)) {
                for (DataTableColumn col : entries(c, DataTableColumn[].class)) {
                    // enforce minimum size of 5%
                    int w = Math.max(col.getColumnWidth(), 500);
                    total += w;
                    collector.add(new Double(w));
                }
            }
            if (model.isRowCalEnabled() || forceExtra) {
                int w = model.getRowCalColumnWidth();
                if (w > 0) {
                    total += w;
                    collector.add(new Double(w));
                } else {
                    // An unset extra width (0 or less) becomes a fifth of the column total, or the
                    // whole 10000 when no columns exist.
                    w = total == 0 ? 10000 : total / 5;
                    total += w;
                    collector.add(new Double(w));
                }
            }
            int i = -1;
            for (double d : collector) {
                i += 1;
                collector.set(i, d / total);
            }
            // The array holds one entry per column, plus one more when the extra column is
            // included. addColumn and removeColumn detect that by comparing lengths.
            dist = ArrayUtil.toPrimitive(collector);
            break;
        }

        return dist;
    }

    /**
     * Never null: the result is empty when the column set is missing or empty, and the set is not
     * created here.
     */
    public DataTableColumn[] getColumns() {
        ColumnSet c = model.getOrCreateColumns(false);
        return (c != null) && (c.metaModelElementCount() > 0) ? entries(c, DataTableColumn[].class)
                : new DataTableColumn[] {};
    }

    /**
     * In Details mode the column is only appended and no widths change. In Summary mode, each
     * existing column gives up a share proportional to its width so the new column gets o/(l+1) of
     * the columns' area o, while the extra column keeps its share. Example: columns {0.6, 0.2}
     * with extra 0.2 give o = 0.8 and dst ≈ 0.267, so the result is 0.4, 0.133, 0.267 and extra
     * 0.2.
     */
    public DataTableColumn addColumn() {
        DataTableColumn c;
        switch (getMode()) {
        case Details:
            c = (DataTableColumn) model.getModelRepository().createElement(
                    "DataTableCol");
            model.getColumns().addMetaModelElement(c);
            break;

        case Summary:
        default:
            // od[l] is read as the extra column's share when the distribution ends with that
            // entry.
            int l = getColumns().length;
            double[] od = getDistribution();
            boolean extra = od.length > l;
            double[] nd = new double[l + 1 + 1];
            // With no columns, the first column gets 90% and the extra 10%. That extra width is
            // written even if the extra column was not shown before.
            if (l == 0) {
                nd[0] = .9;
                nd[1] = .1;
            } else {
                double o = extra ? 1.0 - od[od.length - 1] : 1.0;
                double dst = o / (l + 1);
                for (int n = 0; n < l; n++) {
                    double d = od[n] / o * dst;
                    nd[n] = od[n] - d;
                }
                nd[l] = dst;
                // Without the extra column the last slot is 0, and it is not written.
                nd[l + 1] = extra ? od[l] : 0;
            }

            c = (DataTableColumn) model.getModelRepository().createElement(
                    "DataTableCol");
            // The column is added before widths are written so the loop below covers it as well.
            // nd[l] goes to the column that getColumns lists at position l.
            model.getColumns().addMetaModelElement(c);

            int i = -1;
            for (DataTableColumn col : getColumns()) {
                i += 1;
                // Fractions are truncated to ten-thousandths, so 0.1333 becomes 1333; rounding
                // losses are not redistributed.
                col.setColumnWidth((int) (nd[i] * 10000));
            }
            i += 1;
            if (extra || l == 0) {
                model.setRowCalColumnWidth((int) (nd[i] * 10000));
            }
            break;
        }

        return c;
    }

    /**
     * In Details mode the column is simply removed and index is unused. In Summary mode, the
     * removed share rd is handed to the remaining columns in proportion to their widths within o,
     * and the extra column keeps its share. index must be the column's position in getColumns.
     * Example: {0.4, 0.2, 0.2} with extra 0.2 at index 1 gives o = 0.8 and rd = 0.2, so the
     * remaining columns become 0.533 and 0.267.
     */
    public void removeColumn(DataTableColumn column, int index) {
        switch (getMode()) {
        case Details:
            model.getColumns().removeMetaModelElement(column);
            break;

        case Summary:
        default:
            int l = getColumns().length;
            double[] od = getDistribution();
            double[] nd = new double[l - 1 + 1];
            boolean extra = od.length > l;
            // Removing the only column leaves nd = {1.0}. Since l == 1, that value is written to
            // the extra column as 10000.
            if (l == 1) {
                nd[0] = 1.0;
            } else {
                double o = extra ? 1.0 - od[od.length - 1] : 1.0;
                double rd = od[index];
                for (int n = 0; n < index; n++) {
                    double c = od[n];
                    nd[n] = c + c / (o - rd) * rd;
                }
                for (int n = index; n < l - 1; n++) {
                    double c = od[n + 1];
                    nd[n] = c + c / (o - rd) * rd;
                }
                nd[l - 1] = extra ? od[l] : 0;
            }
            // The column is removed before widths are written so that getColumns() no longer lists
            // it. nd[l - 1] is written to the extra column when it is shown or no column remains.
            model.getColumns().removeMetaModelElement(column);

            int i = -1;
            for (DataTableColumn col : getColumns()) {
                i += 1;
                col.setColumnWidth((int) (nd[i] * 10000));
            }
            i += 1;
            if (extra || l == 1) {
                model.setRowCalColumnWidth((int) (nd[i] * 10000));
            }
            break;
        }
    }

    public boolean isTransposed() {
        return model.isSpecifyColumnGrouping();
    }

    public void setLabel(String name) {
        model.setRowCalGrouping(name);
    }

    public String getLabel() {
        return model.getRowCalGrouping();
    }

    public void setActive(boolean active) {
        model.setRowCalEnabled(active);
    }

    /**
     * This flag decides whether the row cells count toward getCellGrid's line count.
     */
    public boolean isExpandable() {
        return model.isRowCalEnabled();
    }

    /**
     * Writes the extra column's width directly, in ten-thousandths.
     */
    public void setPosition(int abbrIndex) {
        model.setRowCalColumnWidth(abbrIndex);
    }

    public void setCaption(String text) {
        model.setRowCalCaption(text);
    }

    public String getTitle() {
        return model.getRowCalCaption();
    }

    public void addCell(DataTableCal cal) {
        model.setRowCal(cal);
    }

    public DataTableCal getExpression() {
        return model.getRowCal();
    }

    /**
     * The line count is the largest cell count of any column, raised to the row cell count only
     * when row expressions are enabled. Example: columns holding 2 and 4 cells with 3 row cells
     * give 4 lines.
     */
    public CellGrid getCellGrid(boolean updateOrder) {
        // determine max cell line count
        DataTableColumn[] tcols = getColumns();
        int res = 0;
        for (DataTableColumn tcol : tcols) {
            CellSet cells = tcol.getColumnCalsOrCreate(false);
            if (cells != null) {
                int c = cells.metaModelElementCount();
                if (c > res) {
                    res = c;
                }
            }
        }
        CellSet rcals = isExpandable() ? model.getOrCreateTableCals(false)
                : null;
        if (rcals != null) {
            res = Math.max(res, rcals.metaModelElementCount());
        }

        return buildCellGrid(updateOrder, res);
    }

    /**
     * Pads every column and the row cells to lineCount by creating model cells; it never removes
     * cells beyond that count.
     */
    public void buildGrid(int lineCount) {
        buildCellGrid(true, lineCount);
    }

    /**
     * With updateOrder, missing cells are created and added to the model; without it, they are
     * padded with null. An array is longer than lineCount when it already holds more cells.
     */
    private CellGrid buildCellGrid(boolean updateOrder, int lineCount) {
        DataTableColumn[] tcols = getColumns();
        Map<DataTableColumn, DataTableCal[]> columns = new HashMap<DataTableColumn, DataTableCal[]>();
        for (DataTableColumn tcol : tcols) {
            Collection<DataTableCal> cells = new ArrayList<DataTableCal>();

            // add existing cells
            CellSet ccals = tcol.getColumnCalsOrCreate(false);
            if (ccals != null) {
                for (DataTableCal cal : entries(ccals, DataTableCal[].class)) {
                    cells.add(cal);
                }
            }
            // add missing cells
            int m = cells.size();
            while (m < lineCount) {
                if (updateOrder) {
                    DataTableCal ncal = (DataTableCal) tcol
                            .getModelRepository().createElement("DataTableCal");
                    tcol.getColumnCalsOrCreate(true).addMetaModelElement(ncal);
                    cells.add(ncal);
                } else {
                    cells.add(null);
                }
                m += 1;
            }
            columns.put(tcol, cells.toArray(new DataTableCal[cells.size()]));
        }

        Collection<DataTableCal> rcells = new ArrayList<DataTableCal>();
        // Row cells are read whether or not row expressions are enabled, unlike the count in
        // getCellGrid.
        CellSet rcals = model.getOrCreateTableCals(false);
        if (rcals != null) { // exists
            for (DataTableCal cal : entries(rcals, DataTableCal[].class)) {
                rcells.add(cal);
            }
        }
        // add missing cells
        int m = rcells.size();
        while (m < lineCount) {
            if (updateOrder) {
                DataTableCal ncal = (DataTableCal) model.getModelRepository()
                        .createElement("DataTableCal");
                model.getOrCreateTableCals(true).addMetaModelElement(ncal);
                rcells.add(ncal);
            } else {
                rcells.add(null);
            }
            m += 1;
        }
        DataTableCal[] cells = rcells.toArray(new DataTableCal[rcells.size()]);

        return new CellGrid(columns, cells);
    }

    /**
     * Sets the caption column width that Details mode reads, in ten-thousandths; values outside
     * 1..9999 give an even split.
     */
    public void setCount(int count) {
        model.setCaptionColumnWidth(count);
    }

    /**
     * Returns the distinct element types of the table's queries in first-seen order, or an empty
     * array when there are no queries.
     */
    public String[] getFieldNames() {
        Collection<String> elements = new ArrayList<>();
        ElementRefList eqs = model.getOrCreateQueries(false);
        if (eqs != null) {
            for (ElementRefProperties eq : eqs.getElements()) {
                String f = eq.getElementModelType();
                if (!elements.contains(f)) {
                    elements.add(f);
                }
            }
        }

        return elements.toArray(new String[elements.size()]);
    }

    /**
     * Project columns come first, sorted by ColumnComparator. Data metrics columns follow in the
     * order they were collected.
     */
    public ReportColumn[] getSortedAttributes() {
        String[] fieldNames = getFieldNames();
        ArrayList<ReportColumn> cols = new ArrayList<ReportColumn>();
        ArrayList<ReportColumn> dataMetricsCols = new ArrayList<ReportColumn>();

        ColumnConfigPanel.collectProjectColumns(
                cols, dataMetricsCols, model
                        .getModelRepository().getProject(),
                fieldNames, null, null);
        // concat columns for display
        Collection<ReportColumn> unsorted = new ArrayList<ReportColumn>();
        Collections.sort(cols, new ColumnComparator());
        for (ReportColumn col : cols) {
            unsorted.add(col);
        }
        for (ReportColumn col : dataMetricsCols) {
            unsorted.add(col);
        }

        return unsorted.toArray(new ReportColumn[unsorted.size()]);
    }

    /**
     * Runs the query for each element reference and merges the results, dropping duplicates by
     * equals and keeping first-seen order.
     */
    public ModelElement2[] getCellsFor(ElementQuery query) {
        Collection<ModelElement2> res = new ArrayList<>();
        ElementRefList eqs = model.getOrCreateQueries(false);
        if (eqs != null) {
            for (ElementRefProperties eq : eqs.getElements()) {
                for (ModelElement2 ncell : query.findElements(eq.getElementModelType(), eq
                        .getConditions())) {
                    if (!res.contains(ncell)) {
                        res.add(ncell);
                    }
                }
            }
        }

        return res.toArray(new ModelElement2[res.size()]);
    }

    public Project getRepository() {
        return model.getModelRepository().getProject();
    }

    /**
     * Builds a query statement from all element references of a list.
     * 
     * @param cs list of {@code ElementRefProperties}.
     * @return statement for the references, or {@code null} if the list is
     *         missing or empty.
     */
    public static String toSqlFromSource(ElementRefList cs) {
        String sf = null;
        if ((cs != null) && (cs.metaModelElementCount() != 0)) {
            sf = toSqlFromTables(cs.getElements());
        }
        return sf;
    }

    /**
     * Builds a query statement from a single element reference.
     * 
     * @param c an {@code ElementRefProperties} instance.
     * @return statement for the reference, or {@code null} if it is missing.
     */
    public static String toSqlFromTable(ElementRefProperties c) {
        return (c == null) ? null : toSqlFromTables(c);
    }

    /**
     * Builds one FROM/WHERE line per element reference.
     * 
     * @param te element references.
     * @return statement for the references, or {@code null} if none are given.
     */
    public static String toSqlFromTables(ElementRefProperties... te) {
        String sf = null;
        if ((te != null) && (te.length != 0)) {
            // Each reference adds "FROM type", plus " WHERE conditions" when its conditions are
            // non-empty, with one reference per line. For example, types A and B where only B has
            // condition x give "FROM A\nFROM B WHERE x".
            StringBuffer b = new StringBuffer();
            // assemble statement
            for (ElementRefProperties t : te) {
                b.append("FROM ").append(t.getElementModelType());
                if ((t.getConditions() != null)
                        && (t.getConditions().length() > 0)) {
                    b.append(" WHERE ").append(t.getConditions());
                }
                b.append("\n");
            }
            // Drops the newline after the last line. The array is non-empty here, so at least one
            // newline exists.
            b.deleteCharAt(b.length() - "\n".length());
            sf = b.toString();
        }
        return sf;
    }

    /** The list's entries as the element type they hold. */
    private static <T> T[] entries(ModelElementList2 list, Class<T[]> type) {
        ModelElement2[] items = list.toMetaModelElementArray();
        // Copying with the array class yields a typed array; an element that is not of that type
        // throws ArrayStoreException.
        return java.util.Arrays.copyOf(items, items.length, type);
    }
}
