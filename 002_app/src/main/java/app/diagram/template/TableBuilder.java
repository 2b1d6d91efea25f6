/*
 * Renders a diagram's data table into the output node. buildTable picks the layout mode. Details
 * builds one two-column table per element. Summary builds a single table in which each
 * element-reference column is expanded into one column per selected element. The summary table has
 * header rows, one data row per element and footer rows from the cell grid. Each data row fills
 * its own Values, which calculated columns and the tail column evaluate, and footer formulas see
 * the Values of every row. Each finished table is rendered against a ModelTarget wrapping the data
 * table, and a ReportRenderer then renders the same target.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.dataview.SumElement;
import app.diagram.DiagramPart;
import app.tagging.ValueResult;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ArrayUtil;
import chart.transform.ChildElementBuilder;
import datatable.model.CellGrid;
import datatable.model.ColumnLayout;
import app.diagram.runtime.Context;
import app.diagram.document.Node;
import app.workitem.transit.ModelElement2;
import app.render.RenderOptions;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import v.formula.ColumnFormulaEvaluator;
import v.formula.FormulaEvaluator;
import v.formula.Values;
import v.query.ElementSelector;

public class TableBuilder extends BaseRenderer
{
  /**
   * Optional. When it is absent or evaluates to null or blank, the layout name becomes the
   * caption.
   */
  private Expression nameProvider;

  void setNameProvider(Expression nameProvider)
  {
    this.nameProvider = nameProvider;
  }

  @Override
  protected void render(Node ctx, DiagramTarget2 target, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    // Diagram elements that are not a DiagramPart produce nothing.
    if ((target.element instanceof DiagramPart))
      buildTable((DiagramPart)target.element, ctx, settings, options, renderOptions);
  }

  @Override
  protected void render(Node ctx, ModelTarget target, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    // a model target renders no data table
  }

  private void buildTable(DiagramPart diagram, Node ctx, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    DataTable dataTable = diagram.findPart(false, diagram.getModelRepository());
    ColumnLayout layout = new ColumnLayout(dataTable, false);
    ModelElement2 target = diagram.getRootElement();

    // Any mode other than Details, including Summary, builds the summary table.
    switch (layout.getMode())
    {
    case Details:
      buildDetailsTable(dataTable, layout, target, ctx, settings, options, renderOptions);
      break;
    case Summary:
    default:
      buildSummaryTable(dataTable, layout, target, ctx, settings, options, renderOptions);
    }
  }

  private void buildSummaryTable(DataTable dataTable, ColumnLayout layout, ModelElement2 target, Node ctx, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    boolean includeTail = false;

    // Maps the running index of each expanded element column (0, 1, 2 ...) to its element. The
    // header, data and footer loops recount that index in the same column order to look the
    // element up.
    Map elementsByIndex = new HashMap();
    Collection columnList = new ArrayList();
    Collection widthList = new ArrayList();

    // Widths are kept in ten-thousandths; an element column is split into one column per selected element
    double[] distribution = layout.getDistribution();
    // columnIndex walks distribution in step with the layout columns, so distribution needs an
    // entry per column. The tail column uses the last entry.
    int columnIndex = -1;
    for (DataTableColumn column : layout.getColumns()) {
      ++columnIndex;

      double width = distribution[columnIndex];

      switch (column.getKind())
      {
      case 2:
        ElementRefProperties elementColumns = column.getElementColumns();
        if (elementColumns != null)
        {
          // Example: width 0.3 with three candidates adds three columns of (int)(0.3 / 3 * 10000)
          // = 1000 each. With null elementColumns or no candidates, the column is dropped.
          ModelElement2[] candidates = ElementSelector.selectByGroupName(ColumnLayout.toSqlFromTable(elementColumns), null, target, options, settings).nodes;
          if ((candidates != null) && (candidates.length > 0)) {
            for (ModelElement2 candidate : candidates) {
              elementsByIndex.put(elementsByIndex.size(), candidate);

              columnList.add(column);
              widthList.add(Integer.valueOf((int)(width / candidates.length * 10000.0D)));
            }
          }
        }
        break;
      default:
        // Other kinds keep a single column, so a width of 0.25 becomes 2500.
        columnList.add(column);
        widthList.add(Integer.valueOf((int)(width * 10000.0D)));
      }
    }

    if (layout.isExpandable()) {
      // The tail column has a width but no DataTableColumn, so weights ends up one entry longer
      // than columns.
      includeTail = true;
      widthList.add(Integer.valueOf((int)(distribution[(distribution.length - 1)] * 10000.0D)));
    }

    DataTableColumn[] columns = (DataTableColumn[])columnList.toArray(new DataTableColumn[columnList.size()]);
    int[] weights = ArrayUtil.toIntArray(widthList);

    // When every column was dropped, for example because no element column found candidates,
    // nothing is rendered.
    if ((columns != null) && (columns.length > 0))
    {
      String caption = this.nameProvider == null ? null : this.nameProvider.evaluate(settings);
      if ((caption == null) || (caption.trim().length() == 0)) {
        caption = layout.getName();
      }
      TableElement tableElement = new TableElement();
      tableElement.setCaption(Expression.create(caption));
      tableElement.setColumnWidths(weights);

      ChildElementBuilder builder = new ChildElementBuilder(target, null);
      // Each returned element becomes one data row.
      ModelElement2[] elements = layout.getCellsFor(builder);

      // Transposed layouts get an extra group-caption row above the column captions.
      if (layout.isTransposed())
      {
        // Group header row: adjacent columns with the same group caption share one cell
        TableRow headerRow = new TableRow();

        tableElement.addRow(headerRow);

        String prevCaption = null;
        TableCell prevCell = null;

        for (DataTableColumn column : columns) {
          // Example: groupings A, A, B give a cell A with colspan 2 and a cell B.
          if ((prevCell != null) && (ArrayUtil.sameText(prevCaption, column.getGrouping(), true))) {
            prevCell.setColspan(prevCell.getColspan() + 1);
          } else {
            TableCell tc = new TableCell();
            headerRow.addCell(tc);

            LabelNode label = new LabelNode();
            label.setText(column.getGrouping());
            tc.add(label);
            prevCaption = column.getGrouping();
            prevCell = tc;
          }
        }
        if (includeTail)
        {
          // The tail column joins the last group cell when its label matches that group's caption;
          // otherwise it opens a new cell.
          if ((prevCell != null) && (ArrayUtil.sameText(prevCaption, layout.getLabel(), true))) {
            prevCell.setColspan(prevCell.getColspan() + 1);
          }
          else
          {
            TableCell tc = new TableCell();
            headerRow.addCell(tc);

            LabelNode label = new LabelNode();
            label.setText(layout.getLabel());
            tc.add(label);

            prevCaption = layout.getLabel();
            TableCell prevCell2 = tc;
          }
        }
      }

      // Column caption row: element columns show the selected element's nickname, and other
      // columns show their caption.
      TableRow headerRow = new TableRow();

      tableElement.addRow(headerRow);
      int elementsIndex = -1;
      for (DataTableColumn column : columns) {
        TableCell tc = new TableCell();
        headerRow.addCell(tc);

        LabelNode label;
        switch (column.getKind())
        {
        case 2:
          // This counter advances in the same order the width loop added entries, so the nth
          // kind-2 column gets the nth selected element.
          ++elementsIndex;
          ModelElement2 element = (ModelElement2)elementsByIndex.get(elementsIndex);
          NodeStyle nodeStyle = new NodeStyle(element.getNickname(), false, false, ElementRef.fromRef(element));

          label = new LabelNode(nodeStyle);
          break;
        default:
          label = new LabelNode();
          label.setText(column.getCaption());
        }

        tc.add(label);
      }

      if (includeTail)
      {
        TableCell tc = new TableCell();
        headerRow.addCell(tc);

        LabelNode label = new LabelNode();
        label.setText(layout.getTitle());
        tc.add(label);
      }
      // Kept for each row so that footer formulas can aggregate across all rows.
      Values[] rowValues = new Values[elements.length];

      int rowIndex = -1;
      for (ModelElement2 element : elements) {
        ++rowIndex;

        // Values are filled left to right, so a calculated column sees only attribute values from
        // columns to its left.
        Values values = new Values();
        rowValues[rowIndex] = values;

        TableRow row = new TableRow();
        tableElement.addRow(row);

        int elementIndex = -1;
        for (DataTableColumn column : columns) {
          TableCell tc = new TableCell();
          row.addCell(tc);

          switch (column.getKind())
          {
          // A calculated column with a cal always gets a label, left empty when the formula yields
          // null. Without a cal, the cell stays empty.
          case 1:
            DataTableCal cal = column.getCal();
            if (cal != null)
            {
              Double value = ColumnFormulaEvaluator.evaluate(cal.getExpression(), values);
              LabelNode label = new LabelNode();
              if (value != null) {
                label.setText(SumElement.formatNumber(value.doubleValue()));
              }
              tc.add(label);
            }

            break;
          default:
            ModelElement2 element2 = null;

            switch (column.getKind())
            {
            case 2:
              ++elementIndex;
              element2 = (ModelElement2)elementsByIndex.get(elementIndex);
            }

            AttributeProperties property = column.getProperty();
            if (property != null) {
              String attributeName = property.getName();

              Double attributeValue = null;
              // Reads the attribute from the row's element. element2 is the column's selected
              // element for kind 2 and null otherwise.
              ValueResult info = FormatUtil.describeProperty(element, attributeName, property.getDateFormat(), null, element2);
              if (info != null)
              {
                // A flagged result shows its nickname in bold. The numeric value is always parsed
                // from info.value.
                String valueText = info.flagged ? info.nickname : info.value;
                boolean bold = info.flagged;

                NodeStyle nodeStyle = new NodeStyle(valueText, bold, false, null);
                LabelNode label = new LabelNode(nodeStyle);
                tc.add(label);
                try {
                  attributeValue = SumElement.parseNumber(info.value);
                } catch (Exception ex) {
                  // non-numeric values are stored as null
                }
              }
              // Kind 0 stores the value by attribute name. Kind 2 stores it under the element
              // column index and element, so each expanded column keeps its own value. Other kinds
              // record nothing. When info is null or not numeric, null is stored.
              switch (column.getKind())
              {
              case 0:
                values.setValue(attributeName, attributeValue);
                break;
              case 2:
                values.setRowValue(elementIndex, element2, attributeName, attributeValue);
              }
            }
          }
        }
        // The tail cell comes after all columns have filled this row's Values, so its expression
        // sees every attribute value.
        if (includeTail)
        {
          TableCell tc = new TableCell();
          row.addCell(tc);

          DataTableCal tailCal = layout.getExpression();
          if (tailCal != null)
          {
            Double value = ColumnFormulaEvaluator.evaluate(tailCal.getExpression(), values);
            LabelNode label = new LabelNode();
            if (value != null) {
              label.setText(SumElement.formatNumber(value.doubleValue()));
            }
            tc.add(label);
          }
        }

      }

      // Footer rows from the cell grid; formulas are evaluated over all row values
      CellGrid grid = layout.getCellGrid(false);
      // Runs grid.columnCount times. i indexes both each column's getCells array and grid.cells,
      // which supplies the tail column's formula.
      for (int i = 0; i < grid.columnCount; i++) {
        TableRow tableRow = new TableRow();
        tableElement.addRow(tableRow);

        int gridElementIndex = -1;
        for (DataTableColumn column : columns) {
          ModelElement2 elem = null;

          switch (column.getKind())
          {
          case 2:
            // Recounted from -1 for each footer row, so it matches the data-row element index.
            ++gridElementIndex;

            elem = (ModelElement2)elementsByIndex.get(gridElementIndex);
          }

          TableCell tc = new TableCell();
          tableRow.addCell(tc);

          DataTableCal cal = grid.getCells(column)[i];

          String text = null;

          String alignValue = null;
          // A column with no cell at this footer row gets an empty, unaligned label.
          if (cal == null)
          {
            text = "";
          } else {
            if (cal.isExpression()) {
              // Expression cells get the column's element (null for non-element columns) plus
              // every row's Values. Other cells show their name as fixed text.
              Double value = FormulaEvaluator.evaluate(cal.getExpression(), elem, rowValues);
              text = value != null ? SumElement.formatNumber(value.doubleValue()) : "";
            } else {
              text = cal.getName();
            }
            // Alignment codes 0, 1 and 2 map to left, center and right. Any other code leaves the
            // label's default alignment.
            switch (cal.getAlignment())
            {
            case 0:
              alignValue = "left";
              break;
            case 1:
              alignValue = "center";
              break;
            case 2:
              alignValue = "right";
              break;
            }
          }

          LabelNode label = new LabelNode();
          label.setText(text);

          if (alignValue != null) {
            label.setAlign(alignValue);
          }
          tc.add(label);
        }

        if (includeTail)
        {
          TableCell tc = new TableCell();
          tableRow.addCell(tc);

          DataTableCal tailCal = grid.cells[i];

          if (tailCal != null)
          {
            // The tail formula receives no element, only the rows' Values.
            Double value = FormulaEvaluator.evaluate(tailCal.getExpression(), null, rowValues);
            LabelNode label = new LabelNode();
            if (value != null) {
              label.setText(SumElement.formatNumber(value.doubleValue()));
            }
            tc.add(label);
          }
        }

      }

      // The table is rendered first and the report renderer second, both against a target wrapping
      // the data table.
      tableElement.render(ctx, (ModelElement)new ModelTarget(dataTable, null), settings, options, renderOptions);

      new ReportRenderer().render(ctx, (ModelElement)new ModelTarget(dataTable, null), settings, options, renderOptions);
    }
  }

  private void buildDetailsTable(DataTable dataTable, ColumnLayout layout, ModelElement2 target, Node ctx, VariableSettings settings, Context options, RenderOptions renderOptions)
  {
    DataTableColumn[] columns = layout.getColumns();

    double[] distribution = layout.getDistribution();
    // Unlike the summary table, widths come straight from distribution, with no tail entry and no
    // element expansion, so 0.4 becomes 4000.
    int[] weights = new int[distribution.length];
    int index = -1;
    for (double slice : distribution) {
      ++index;
      weights[index] = (int)(slice * 10000.0D);
    }

    // Nothing is rendered when the layout has no columns.
    if ((columns != null) && (columns.length > 0))
    {
      String caption = this.nameProvider == null ? null : this.nameProvider.evaluate(settings);
      if ((caption == null) || (caption.trim().length() == 0)) {
        caption = layout.getName();
      }
      ChildElementBuilder builder = new ChildElementBuilder(target, null);
      ModelElement2[] elements = layout.getCellsFor(builder);

      // One table per element, one row per column with caption and value
      for (ModelElement2 element : elements) {
        // Each element's table repeats the same caption and widths and is rendered before the next
        // element's table is built.
        TableElement tableElement = new TableElement();
        tableElement.setCaption(Expression.create(caption));
        tableElement.setColumnWidths(weights);

        for (DataTableColumn column : columns) {
          TableRow row = new TableRow();
          tableElement.addRow(row);

          TableCell labelCell = new TableCell();
          row.addCell(labelCell);

          LabelNode label = new LabelNode();
          label.setText(column.getCaption());
          labelCell.add(label);

          TableCell valueCell = new TableCell();
          row.addCell(valueCell);

          AttributeProperties property = column.getProperty();
          if (property != null) {
            String attributeName = property.getName();

            // The last argument is null and the column kind is never consulted, so every column
            // reads its attribute from this element alone.
            ValueResult info = FormatUtil.describeProperty(element, attributeName, property.getDateFormat(), null, null);
            if (info != null)
            {
              String valueText = info.flagged ? info.nickname : info.value;
              boolean bold = info.flagged;

              NodeStyle nodeStyle = new NodeStyle(valueText, bold, false, null);
              LabelNode valueLabel = new LabelNode(nodeStyle);
              valueCell.add(valueLabel);
            }
          }
        }

        tableElement.render(ctx, (ModelElement)new ModelTarget(dataTable, null), settings, options, renderOptions);

        new ReportRenderer().render(ctx, (ModelElement)new ModelTarget(dataTable, null), settings, options, renderOptions);
      }
    }
  }
}
