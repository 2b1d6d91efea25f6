/*
 * Writes one report table as WordprocessingML under the body element, for a TableItem passed as
 * the item. The column widths, the header row and the body rows are all written into one w:tbl,
 * and each cell is made by the cell helper. The table is followed by an empty paragraph. A table
 * with no columns writes nothing at all.
 */
package app.render;

import app.docx.Units;
import app.model.BaseTransformer;
import app.model.ReportData;
import app.model.TableItem;
import app.model.ThumbnailSaver;
import app.report.NodeBuilder;
import app.report.ReportContext;
import app.xml.XmlElement;
import report.table.Row;
import report.table.TableBuilder;
import report.table.AttributeColumn;

/**
 * Writes a report's table (w:tbl, style TableGrid): its columns share the page's width, a header
 * row (repeated on each page) holds their headings in bold, then one row per element with each
 * column's value as text.
 */
public class TableHandler implements ItemHandler {

    @Override
    public void handle(BaseTransformer item, XmlElement body, ThumbnailSaver thumbnails, ReportContext context, NodeBuilder nodeBuilder, ReportData report, String part) {
        // The handler is only meant for TableItem items, because the cast here fails for any other
        // transformer.
        TableBuilder table = ((TableItem) item).getTable();
        AttributeColumn[] columns = table.getColumns();
        if (columns == null || columns.length == 0) {
            return;
        }
        XmlElement tbl = body.addChild("w:tbl");
        XmlElement properties = tbl.addChild("w:tblPr");
        properties.addChild("w:tblStyle").setAttribute("w:val", "TableGrid");
        // In the pct width type the value counts fiftieths of a percent, so 5000 makes the table
        // span the full text width.
        XmlElement width = properties.addChild("w:tblW");
        width.setAttribute("w:w", "5000");
        width.setAttribute("w:type", "pct");
        XmlElement grid = tbl.addChild("w:tblGrid");
        // The grid width falls back to 9000 twips when the report has no page size. Each column
        // gets an equal integer share, so with 7 columns each is 9000 / 7 = 1285 and the remainder
        // is dropped.
        long pageWidth = report.getPageSize() == null ? 9000 : Units.toTwips(report.getPageSize().getWidth());
        for (int i = 0; i < columns.length; i++) {
            grid.addChild("w:gridCol").setAttribute("w:w", String.valueOf(pageWidth / columns.length));
        }
        XmlElement header = tbl.addChild("w:tr");
        // w:tblHeader marks this row to repeat at the top of every page the table spans.
        header.addChild("w:trPr").addChild("w:tblHeader");
        for (AttributeColumn column : columns) {
            cell(header, column.getHeading(), true);
        }
        Row[] rows = table.getRows();
        if (rows != null) {
            for (Row row : rows) {
                XmlElement tr = tbl.addChild("w:tr");
                for (AttributeColumn column : columns) {
                    cell(tr, row.formatValueFor(column), false);
                }
            }
        }
        // Word wants a paragraph between a table and what follows it
        body.addChild("w:p");
    }

    /**
     * Each cell holds one paragraph with one run; the run is bold only for the header row.
     */
    private static void cell(XmlElement row, String text, boolean bold) {
        XmlElement run = row.addChild("w:tc").addChild("w:p").addChild("w:r");
        if (bold) {
            run.addChild("w:rPr").addChild("w:b");
        }
        XmlElement t = run.addChild("w:t");
        // Preserve keeps leading and trailing spaces of the value, which XML would otherwise let a
        // reader collapse.
        t.setAttribute("xml:space", "preserve");
        t.setText(text == null ? "" : text);
    }
}
