package app.table;

import app.sample.ParsedDocument;
import app.style.TableStyleCatalog;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelRepository;
import docx.generate.TableLayout;

/**
 * Makes the form tables of the tables read from a Word document (WordDocumentReader.readSamples):
 * one row per table row, one fixed-text cell per cell with its text (shown plain; its HTML is the
 * cell's label) and span, the columns' widths
 * and the table's style as the document's style catalog names it.
 */
public final class TableFactory {

    private TableFactory() {
    }

    public static TableSpec create(TableKind kind, TableLayout layout, ParsedDocument document, TableStyleCatalog catalog,
            ModelRepository repository) {
        TableSpec model = new TableSpec(kind);
        model.setColumnWeights(layout.columnWidths);
        if (layout.getForm() != null) {
            model.key = layout.getForm().getName();
            model.hidden = layout.getForm().isNoUI();
            model.locked = layout.getForm().isNoCaption();
        }
        if (layout.styleId != null) {
            model.setStyle(catalog.resolveName(layout.styleId), catalog.useDefaultStyles());
        }
        for (int r = 0; r < layout.rowCount(); r++) {
            TableRow row = new TableRow();
            for (int column = 0; column < layout.columnCount; ) {
                int span = layout.spanAt(column, r);
                TableCell cell = new TableCell(null, CellType.NoEdit, span, layout.textAt(column, r));
                cell.setText(HtmlText.toPlainText(layout.textAt(column, r)));
                row.addCell(cell);
                column += span;
            }
            model.addRow(row);
        }
        return model;
    }
}
