/*
 * Builds a table from a model grid and renders it as HTML. build resolves the grid's attribute
 * columns and their titles, finds the grid's elements, sorts them when there are several, and
 * drops those the grid caption's text filter rejects. For each kept element it fills one value per
 * column according to the column's type code. Each Row keeps a reference to the builder, so
 * columns must be set before the rows are read. toHtml calls build afresh for the grid and project
 * it is given, independent of this instance's own columns and rows, and emits one header cell per
 * column and one rendered cell per row and column.
 */
package report.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.diagram.ModelGrid;
import app.filter.CellValue;
import app.filter.ColumnComparator;
import app.filter.ObjectTableModel;
import app.filter.PropertyEntry;
import app.filter.ResolverChain;
import app.filter.RuleTextCellValue;
import app.filter.SearchRecord;
import app.filter.TextCellValue;
import app.ids.ModelNameFormatter;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.project.Project;
import app.scope.ElementEntry;
import app.scope.ElementFinder;
import app.scope.LabelCache;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.GridDiagramUtil;

public class TableBuilder {

	private AttributeColumn[] columns;
	private Row[] rows;
	/**
	 * Project whose model repository the rows use for template expansion.
	 */
	private Project model;
	
	public static TableBuilder build(ModelGrid table, Project context) {
		TableBuilder rg = new TableBuilder(context);
		
		String[] targetTypes = table.getModelTypes();
		AttributeDefinition[] cols = GridDiagramUtil.resolveColumns(table, context);
		// A null column list gives a table with zero columns; each heading comes from
		// getColumnTitle for the grid's model types.
		int noCols = cols == null ? 0 : cols.length;
		AttributeColumn[] columns = new AttributeColumn[noCols];
		for (int c = 0; c < noCols; c++) {
			String label = GridDiagramUtil.getColumnTitle(cols[c], targetTypes, true);
			columns[c] = new AttributeColumn(label, cols[c]);
		}
		rg.setColumns(columns);
		
		LabelCache lc = new LabelCache();
		ResolverChain chain = ResolverChain.fromTypeNames(targetTypes, context);
		ElementEntry[] rawElements = new ElementFinder().findElementsForGrid(table, context);
		int noRows = rawElements == null ? 0 : rawElements.length;
		
		// Sorting is skipped for zero or one row. Sort column names are normalized first, and a
		// grid without sort columns passes an empty key array to the comparator.
		if (noRows > 1) {
			Collection keys = new ArrayList();
			String[] sortColumns = table.getSortColumns();
			int noSortCols = sortColumns == null ? 0 : sortColumns.length;
			if (noSortCols > 0) {
				for (int s = 0; s < noSortCols; s++) {
					keys.add(NameUtil.normalize(sortColumns[s]));
				}
			}
			String[] sortKeys = new String[keys.size()];
			keys.toArray(sortKeys);
			Arrays.sort(rawElements, ColumnComparator.forColumns(sortKeys));
		}
		
		CellValue filter = null;
		String filterText = table.getCaption();
		// A non-empty caption becomes a row filter; a single BusinessRule model type gets the
		// rule-specific filter. A null or empty caption keeps every element.
		if (filterText != null && filterText.length() > 0) {
			if (table.getModelTypes() != null && table.getModelTypes().length == 1 && "BusinessRule".equals(table.getModelTypes()[0])) {
				filter = new RuleTextCellValue(filterText);
			}
			else {
				filter = new TextCellValue(filterText);
			}
		}
		
		Collection rows = new ArrayList();
		// The element list is only needed when some column has type code 3, so this scan decides
		// once whether to load it.
		boolean checkElements = false;
		for (int c = 0; c < noCols; c++) {
			if (columns[c].getAttribute().getType() == 3) {
				checkElements = true;
				break;
			}
		}		
		ModelElement2[] elements = null;
		// Caches the element list per project context, so findElements runs once for each distinct
		// context among the rows.
		Map modelElementsPerContext = new HashMap();
		for (int r = 0; r < noRows; r++) {
			ElementEntry entry = rawElements[r];
			Project lc2 = entry.context;
			if (checkElements) {
				if (!modelElementsPerContext.containsKey(lc2)) {
					// lazy load model elements
					elements = SearchRecord.findElements(lc2.getProjectModel());
					modelElementsPerContext.put(lc2, elements);
				}
				else {
					elements = (ModelElement2[])modelElementsPerContext.get(lc2);
				}
			}
			MetaModelProxy me = entry.element;					
			ModelLookup labelModel = lc.getLabelModel(lc2);
			// An element whose context differs from the building project is treated as a linked
			// component.
			boolean isLinkedComponent = !context.equals(lc2);
			SearchRecord record = new SearchRecord(me, me.getModelType(), null, context, table);
			if (filter == null || !filter.rejects(record)) {
				Object[] values = new Object[noCols];
				String[] texts = new String[noCols];
				for (int c = 0; c < noCols; c++) {
					AttributeDefinition ad = columns[c].getAttribute();
					// Fills each cell according to the column's type code; a code without a case
					// leaves the cell null. Code 2 boxes the record number as an Integer.
					switch (ad.getType()) {
					case 0:
						// The userID attribute is formatted through ModelNameFormatter instead of
						// being resolved through the chain.
						if ("userID".equals(ad.getKey())) {
							values[c] = ModelNameFormatter.format(record.getUserId());
						}
						else {
							values[c] = record.getValue(ad.getKey(), chain);
						}
						break;
					case 1:
						PropertyEntry ref = record.getProperty(ad.getKey());
						values[c] = ref.value;
						break;
					case 5:
						values[c] = record.getBoolean(ad.getKey());
						break;
					case 3:
						values[c] = record.getValueIn(elements);
						break;
					case 2:
						values[c] = new Integer(record.getNumber());
						break;
					case 4:
						values[c] = record.getIcon();
						break;
					case 6:
						values[c] = record.getTooltip();
						break;
					case 7:
						values[c] = record.getLabel();
						break;
					}
				}
				// Stays -1 for elements of the building project; otherwise it is the column index
				// found for the grid's target types and columns.
				int linkIndex = -1;
				if (isLinkedComponent) {
					linkIndex = ObjectTableModel.findColumnIndex(targetTypes, cols);
				}
				rows.add(new Row(rg, me, values, texts, linkIndex));
			}
		}
		// Holds only the rows that passed the filter, in the sorted order.
		Row[] rowArray = new Row[rows.size()];
		rows.toArray(rowArray);
		rg.setRows(rowArray);
		return rg;
	}
	
	public TableBuilder(Project model) {
		this.model = model;
	}
	
	public ModelRepository getMetaModel() {
		return this.model.getProjectModel();
	}
	
	public void setColumns(AttributeColumn[] columns) {
		this.columns = columns;
	}
	
	public AttributeColumn[] getColumns() {
		return this.columns;
	}
	
	public void setRows(Row[] rows) {
		this.rows = rows;
	}
	
	public Row[] getRows() {
		return this.rows;
	}
	
	public String toHtml(ModelGrid mg, Project project, String attrs) {
		TableBuilder rg = build(mg, project);
		StringBuffer sb = new StringBuffer();
		sb.append("<html>\n<body>\n");
		// attrs is inserted verbatim into the table tag, and null adds nothing.
		sb.append("<table " + (attrs == null ? "" : attrs) + ">\n");
		AttributeColumn[] cols = rg.getColumns();
		int cc = cols == null ? 0 : cols.length;
		sb.append("\t<tr>\n");
		for (int c = 0; c < cc; c++) {
			AttributeColumn col = cols[c];
			// Each header width comes from the column's attribute definition, in pixels.
			sb.append("\t\t<th width=\"" + col.getAttribute().getWidth() + "px\">");
			sb.append(col.getHeading());
			sb.append("</th>\n");
		}
		sb.append("\t</tr>\n");
		Row[] rows = rg.getRows();
		int rc = rows == null ? 0 : rows.length;
		for (int r = 0; r < rc; r++) {
			sb.append("\t<tr>\n");
			Row row = rows[r];
			for (int c = 0; c < cc; c++) {
				sb.append("\t\t<td>");
				// Cell HTML comes from renderValue, so prepared texts and rich attributes are
				// rendered as described in Row.
				sb.append(row.renderValue(c));
				sb.append("</td>\n");
			}
			sb.append("\t</tr>\n");
		}
		sb.append("</table>\n");
		sb.append("</body>\n</html>\n");
		return sb.toString();
	}
	
}
