package app.export;

import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelProxy;

/** One cell of an exported chart: its column and row elements and the codes that join them. */
public class ChartExportCell {

    private final MetaModelProxy column;
    private final MetaModelProxy row;
    private final MetaModelAttribute[] codes;

    public ChartExportCell(MetaModelProxy column, MetaModelProxy row, MetaModelAttribute[] codes) {
        this.column = column;
        this.row = row;
        this.codes = codes;
    }

    public MetaModelProxy getColumn() {
        return column;
    }

    public MetaModelProxy getRow() {
        return row;
    }

    public MetaModelAttribute[] getCodes() {
        return codes;
    }
}
