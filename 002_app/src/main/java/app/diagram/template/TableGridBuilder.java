/*
 * Lays out a decision table's conditions and actions as a TableElement and renders it. It works
 * either from a ConditionModel target or from a DecisionTableEditor diagram. Top to bottom, the
 * grid has a column-width header, a title row, a "Conditions" row with numbered rule columns, one
 * row per condition, an "Actions" row with the same numbering, and one row per action. Each body
 * row holds an id cell, a name cell and one cell per value. The rowID counter shades alternate
 * rows, and lastTrCellSet tracks the newest row's cells so the last row can get a bottom border.
 */
package app.diagram.template;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;

import app.diagram.DecisionTableEditor;
import app.workitem.transit.ConditionModel;
import app.util.Logger2;
import app.grid.GridColumn;
import app.grid.GridModel;
import app.grid.GridRow;
import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;

/**
 * TableGridBuilder renders the conditions and actions of a decision table
 * model as a table grid.
 */
public class TableGridBuilder extends BaseRenderer {
    /**
     * A null target, or a model element that is not a ConditionModel, renders nothing.
     */
    @Override
    protected void render(Node builder, ModelTarget target,
        VariableSettings variables, Context context,
        RenderOptions renderContext) {
        if (target != null && target.modelElement instanceof ConditionModel) {
            final ConditionModel gm = (ConditionModel) target.modelElement;
            renderTable(builder, target, gm, variables, context, renderContext);
        }
    }

    @Override
    protected void render(Node builder, DiagramTarget2 target,
        VariableSettings variables, Context context,
        RenderOptions renderContext) {
        // Other diagram types render nothing. The editor's condition model may still be null, and
        // renderTable then returns without output.
        if (target.diagram instanceof DecisionTableEditor) {
            final ConditionModel gm = ((DecisionTableEditor) target.diagram)
                .getConditionModel();
            renderTable(builder, target, gm, variables, context, renderContext);
        }
    }

    /** The character style of the grid's corner cell, above the conditions' ids and names. */
    private static Expression descriptionLabel() {
        return Expression.create("Table Description");
    }

    /**
     * Builds the whole table before rendering it once at the end. A null condition model produces
     * no output.
     */
    private void renderTable(Node builder, ModelElement target,
        ConditionModel connector, VariableSettings variables,
        Context context, RenderOptions renderContext) {
        if (connector != null) {
            // Color.getRGB packs the color with full alpha, so these ints carry the 0xFF alpha
            // byte as well as RGB.
            final int titleRowBackground = new Color(
                    227, 218, 75).getRGB();
            final int gridForeground = new Color(
                    128, 128, 128).getRGB();
            final int idForeground = new Color(192,
                        192, 192).getRGB();
            final int rowBackground = new Color(242,
                        249, 255).getRGB();

            final GridModel gm = GridModel.of(connector);
            final GridRow[] rows = gm.getConditionRows();
            final GridRow[] actions = gm.getActionRows();
            final GridColumn[] columns = gm.getColumns();
            // The rule column count sets the colspan of the "Rules" cell and how many numbered
            // cells each section header row gets.
            final int columns2 = columns.length;
            final TableElement e = new TableElement();
            e.setTableStyle("TableGrid");

            // setup column definitions
            try {
                // Widths follow the grid column order. If any step fails, the exception is logged
                // and the table is built without a header.
                final int[] colWidth = new int[columns2];
                int i = 0;

                for (GridColumn column : columns) {
                    colWidth[i++] = column.getWidth();
                }

                e.setHeader(gm.getTitle(), colWidth);
            } catch (Exception e2) {
                Logger2.logException(e2);
            }

            // Starting at -1 leaves the "Conditions" header unshaded, because -1 % 2 is -1 in
            // Java. Counting then moves to 0, so the first condition row is shaded, and every
            // other row after it.
            int rowID = -1;

            // Title Row
            final TableRow tr1 = new TableRow();
            e.addRow(tr1);

            final TableCell tc1_1 = new TableCell();
            tc1_1.setTopBorderEnable(Boolean.TRUE);
            tc1_1.setBottomBorderEnable(Boolean.TRUE);
            tc1_1.setLeftBorderEnable(Boolean.TRUE);
            tc1_1.setRightBorderEnable(Boolean.TRUE);
            // Spans the two leading columns, the id and the name, so the "Rules" cell over the
            // rule columns lines up with the data cells below.
            tc1_1.setColspanFromCount(2);
            tr1.addCell(tc1_1);

            final LabelNode ln1_1 = new LabelNode();
            ln1_1.setTextSource(descriptionLabel());
            ln1_1.setFontSize(Integer.valueOf(12));
            ln1_1.setText("");
            ln1_1.setHighlighted(Boolean.TRUE);
            tc1_1.add(ln1_1);

            final TableCell tc1_2 = new TableCell();
            tc1_2.setTopBorderEnable(Boolean.TRUE);
            tc1_2.setBottomBorderEnable(Boolean.TRUE);
            // The left border is left off because the corner cell already draws that edge.
            tc1_2.setLeftBorderEnable(Boolean.FALSE);
            tc1_2.setRightBorderEnable(Boolean.TRUE);
            tc1_2.setColspanFromCount(columns2);
            tc1_2.setBackgroundColor(Integer.valueOf(titleRowBackground));
            tr1.addCell(tc1_2);

            final LabelNode ln1_2 = new LabelNode();
            ln1_2.setAlign("center");
            ln1_2.setFontSize(Integer.valueOf(12));
            ln1_2.setForeground(Integer.valueOf(gridForeground));
            ln1_2.setText("Rules");
            ln1_2.setHighlighted(Boolean.TRUE);
            tc1_2.add(ln1_2);

            // Holds only the cells of the most recently added row, because it is cleared each time
            // a row is added. After both sections it names the table's last row.
            final Collection lastTrCellSet = new ArrayList();

            // Condition Title Row
            final TableRow tr2 = new TableRow();
            e.addRow(tr2);
            lastTrCellSet.clear();

            // rowID is -1 here, so this header row is never shaded.
            if ((rowID % 2) == 0) {
                tr2.setBackgroundColor(rowBackground);
            }

            rowID++;

            final TableCell tc2_1 = new TableCell();
            tc2_1.setTopBorderEnable(Boolean.FALSE);
            tc2_1.setBottomBorderEnable(Boolean.FALSE);
            tc2_1.setLeftBorderEnable(Boolean.TRUE);
            tc2_1.setRightBorderEnable(Boolean.TRUE);
            tc2_1.setColspanFromCount(2);
            tc2_1.setBackgroundColor(Integer.valueOf(titleRowBackground));
            tr2.addCell(tc2_1);
            lastTrCellSet.add(tc2_1);

            final LabelNode ln2_1 = new LabelNode();
            ln2_1.setFontSize(Integer.valueOf(12));
            ln2_1.setForeground(Integer.valueOf(gridForeground));
            ln2_1.setText("Conditions");
            ln2_1.setHighlighted(Boolean.TRUE);
            tc2_1.add(ln2_1);

            // Rule numbers are 1-based, so three columns show 1, 2, 3.
            for (int i = 0; i < columns2; i++) {
                final TableCell tc2_2 = new TableCell();
                tc2_2.setTopBorderEnable(Boolean.FALSE);
                tc2_2.setBottomBorderEnable(Boolean.FALSE);
                tc2_2.setLeftBorderEnable(Boolean.FALSE);
                tc2_2.setRightBorderEnable(Boolean.TRUE);
                tc2_2.setBackgroundColor(Integer.valueOf(titleRowBackground));
                tr2.addCell(tc2_2);
                lastTrCellSet.add(tc2_2);

                final LabelNode ln2_2 = new LabelNode();
                ln2_2.setAlign("center");
                ln2_2.setFontSize(Integer.valueOf(12));
                ln2_2.setText(String.valueOf(i + 1));
                ln2_2.setHighlighted(Boolean.FALSE);
                tc2_2.add(ln2_2);
            }

            if (rows != null) {
                // Per-section counter for the row labels, kept apart from rowID, which counts
                // across the whole table for shading.
                int rID = -1;

                // Condition Rows
                for (GridRow rowModel3 : rows) {
                    rID++;

                    final TableRow tr3 = new TableRow();
                    e.addRow(tr3);
                    lastTrCellSet.clear();

                    if ((rowID % 2) == 0) {
                        tr3.setBackgroundColor(rowBackground);
                    }

                    rowID++;

                    final TableCell tc3_1 = new TableCell();
                    tc3_1.setTopBorderEnable(Boolean.FALSE);
                    tc3_1.setBottomBorderEnable(Boolean.FALSE);
                    tc3_1.setLeftBorderEnable(Boolean.TRUE);
                    tc3_1.setRightBorderEnable(Boolean.FALSE);
                    tr3.addCell(tc3_1);
                    lastTrCellSet.add(tc3_1);

                    final LabelNode ln3_1 = new LabelNode();
                    ln3_1.setFontSize(Integer.valueOf(12));
                    ln3_1.setForeground(Integer.valueOf(idForeground));
                    ln3_1.setAlign("right");
                    // The first condition row is labelled "C1.", the second "C2.".
                    ln3_1.setText("C" + String.valueOf(rID + 1) + ".");
                    tc3_1.add(ln3_1);

                    final TableCell tc3_2 = new TableCell();
                    tc3_2.setTopBorderEnable(Boolean.FALSE);
                    tc3_2.setBottomBorderEnable(Boolean.FALSE);
                    tc3_2.setLeftBorderEnable(Boolean.FALSE);
                    tc3_2.setRightBorderEnable(Boolean.TRUE);
                    tr3.addCell(tc3_2);
                    lastTrCellSet.add(tc3_2);

                    final LabelNode ln3_2 = new LabelNode();
                    ln3_2.setFontSize(Integer.valueOf(12));
                    ln3_2.setText(rowModel3.getName());
                    tc3_2.add(ln3_2);

                    int dID = 0;

                    // data cells
                    for (Object dataRow : rowModel3.getValues()) {
                        final TableCell tc3_3 = new TableCell();
                        tc3_3.setTopBorderEnable(Boolean.FALSE);
                        tc3_3.setBottomBorderEnable(Boolean.FALSE);
                        tc3_3.setLeftBorderEnable(Boolean.FALSE);
                        tc3_3.setRightBorderEnable(Boolean.TRUE);
                        tr3.addCell(tc3_3);
                        lastTrCellSet.add(tc3_3);

                        final String strValue = rowModel3.getValue(dID);
                        final LabelNode ln3_3 = new LabelNode();
                        ln3_3.setAlign("center");
                        ln3_3.setFontSize(Integer.valueOf(12));
                        ln3_3.setText(strValue);
                        tc3_3.add(ln3_3);

                        dID++;
                    }
                }
            }

            // Action Title Row
            final TableRow tr2a = new TableRow();
            e.addRow(tr2a);
            lastTrCellSet.clear();

            // Shading carries on from the condition rows. After two condition rows rowID is 2, so
            // this header is shaded.
            if ((rowID % 2) == 0) {
                tr2a.setBackgroundColor(rowBackground);
            }

            rowID++;

            final TableCell tc2a_1 = new TableCell();
            tc2a_1.setTopBorderEnable(Boolean.FALSE);
            tc2a_1.setBottomBorderEnable(Boolean.FALSE);
            tc2a_1.setLeftBorderEnable(Boolean.TRUE);
            tc2a_1.setRightBorderEnable(Boolean.TRUE);
            tc2a_1.setColspanFromCount(2);
            tc2a_1.setBackgroundColor(Integer.valueOf(titleRowBackground));
            tr2a.addCell(tc2a_1);
            lastTrCellSet.add(tc2a_1);

            final LabelNode ln2a_1 = new LabelNode();
            ln2a_1.setFontSize(Integer.valueOf(12));
            ln2a_1.setForeground(Integer.valueOf(gridForeground));
            ln2a_1.setText("Actions");
            ln2a_1.setHighlighted(Boolean.TRUE);
            tc2a_1.add(ln2a_1);

            for (int i = 0; i < columns2; i++) {
                final TableCell tc2a_2 = new TableCell();
                tc2a_2.setTopBorderEnable(Boolean.FALSE);
                tc2a_2.setBottomBorderEnable(Boolean.FALSE);
                tc2a_2.setLeftBorderEnable(Boolean.FALSE);
                tc2a_2.setRightBorderEnable(Boolean.TRUE);
                tc2a_2.setBackgroundColor(Integer.valueOf(titleRowBackground));
                tr2a.addCell(tc2a_2);
                lastTrCellSet.add(tc2a_2);

                final LabelNode ln2a_2 = new LabelNode();
                ln2a_2.setAlign("center");
                ln2a_2.setFontSize(Integer.valueOf(12));
                ln2a_2.setText(String.valueOf(i + 1));
                ln2a_2.setHighlighted(Boolean.FALSE);
                tc2a_2.add(ln2a_2);
            }

            // With no action rows the "Actions" header still appears, and it becomes the last row.
            if (actions != null) {
                int rID = -1;

                // Action Rows
                for (GridRow rowModel3 : actions) {
                    rID++;

                    final TableRow tr3 = new TableRow();
                    e.addRow(tr3);
                    lastTrCellSet.clear();

                    if ((rowID % 2) == 0) {
                        tr3.setBackgroundColor(rowBackground);
                    }

                    rowID++;

                    final TableCell tc3_1 = new TableCell();
                    tc3_1.setTopBorderEnable(Boolean.FALSE);
                    tc3_1.setBottomBorderEnable(Boolean.FALSE);
                    tc3_1.setLeftBorderEnable(Boolean.TRUE);
                    tc3_1.setRightBorderEnable(Boolean.FALSE);
                    tr3.addCell(tc3_1);
                    lastTrCellSet.add(tc3_1);

                    final LabelNode ln3_1 = new LabelNode();
                    ln3_1.setFontSize(Integer.valueOf(12));
                    ln3_1.setAlign("right");
                    ln3_1.setForeground(Integer.valueOf(idForeground));
                    // Action rows are labelled "A1.", "A2." and so on, with the counter restarting
                    // for this section.
                    ln3_1.setText("A" + String.valueOf(rID + 1) + ".");
                    tc3_1.add(ln3_1);

                    final TableCell tc3_2 = new TableCell();
                    tc3_2.setTopBorderEnable(Boolean.FALSE);
                    tc3_2.setBottomBorderEnable(Boolean.FALSE);
                    tc3_2.setLeftBorderEnable(Boolean.FALSE);
                    tc3_2.setRightBorderEnable(Boolean.TRUE);
                    tr3.addCell(tc3_2);
                    lastTrCellSet.add(tc3_2);

                    final LabelNode ln3_2 = new LabelNode();
                    ln3_2.setFontSize(Integer.valueOf(12));
                    ln3_2.setText(rowModel3.getName());
                    tc3_2.add(ln3_2);

                    int dID = 0;

                    // data cells
                    for (Object dataRow : rowModel3.getValues()) {
                        final TableCell tc3_3 = new TableCell();
                        tc3_3.setTopBorderEnable(Boolean.FALSE);
                        tc3_3.setBottomBorderEnable(Boolean.FALSE);
                        tc3_3.setLeftBorderEnable(Boolean.FALSE);
                        tc3_3.setRightBorderEnable(Boolean.TRUE);
                        tr3.addCell(tc3_3);
                        lastTrCellSet.add(tc3_3);

                        final String strValue = rowModel3.getValue(dID);
                        final LabelNode ln3_3 = new LabelNode();
                        ln3_3.setAlign("center");
                        ln3_3.setFontSize(Integer.valueOf(12));
                        ln3_3.setText(strValue);
                        tc3_3.add(ln3_3);

                        dID++;
                    }
                }
            }

            // Adds a bottom border to every cell of the final row, closing the grid. That row is
            // the last action row, or the "Actions" header when there are no actions.
            for (Object cell : lastTrCellSet) {
                TableCell lastCell = (TableCell) cell;
                lastCell.setBottomBorderEnable(Boolean.TRUE);
            }

            // The assembled table renders through the same builder, with the original target,
            // variables and options.
            e.render(builder, target, variables, context, renderContext);
        }
    }
}
