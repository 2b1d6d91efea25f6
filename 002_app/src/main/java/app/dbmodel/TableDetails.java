package app.dbmodel;

import java.util.ArrayList;
import java.util.List;

import app.i18n.Translator;
import app.workitem.transit.DbTable;
import app.workitem.transit.ModelElement2;

/**
 * The details of a database table as a document lists them: a heading per detail of a column (its
 * name, whether it is the primary key or may be null, its ID generator), each with its width in
 * percent, and a row per column of the table ("DBColumn" children), in their order.
 */
public class TableDetails {

    public final ColumnDetails[] columns;

    public final CellDetails[][] rows;

    private TableDetails(ColumnDetails[] columns, CellDetails[][] rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /** The details of the table; null for none. */
    public static TableDetails of(DbTable table) {
        if (table == null) {
            return null;
        }
        Translator translator = Translator.getInstance();
        ColumnDetails[] columns = {
            new ColumnDetails(translator.translate("Name"), 40),
            new ColumnDetails(translator.translate("Primary Key"), 20),
            new ColumnDetails(translator.translate("Nullable"), 20),
            new ColumnDetails(translator.translate("ID Generator"), 20)
        };
        List<CellDetails[]> rows = new ArrayList<>();
        for (ModelElement2 column : table.toChildrenArray("DBColumn")) {
            rows.add(new CellDetails[] {
                new CellDetails(column.getName()),
                new CellDetails(yesNo(column.getModelPropertyAsBoolean("primaryKey"))),
                new CellDetails(yesNo(column.getModelPropertyAsBoolean("nullable"))),
                new CellDetails(column.getModelPropertyAsString("idGenerator"))
            });
        }
        return new TableDetails(columns, rows.toArray(new CellDetails[0][]));
    }

    private static String yesNo(boolean value) {
        return Translator.getInstance().translate(value ? "Yes" : "No");
    }
}
