/*
 * Template renderer for a whole table. It carries layout settings set either by its factory or by
 * renderers that build tables in code. At render time it evaluates the style and caption, creates
 * a document Table under the parent, and renders its child rows into it. It then fills in row
 * backgrounds. Rows are added with addRow or addChild and render in the order they were added.
 */
package app.diagram.template;

import app.diagram.document.Length;
import app.diagram.document.Node;
import app.render.RenderOptions;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.diagram.expression.Expression;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import java.awt.Color;

public class TableElement extends BaseRenderer {
	/**
	 * Set directly or through setHeader, and passed to the document table unchanged.
	 */
	private int[] columnWidths = null;
	/**
	 * Colours cycled over the rows that end up with no background of their own.
	 */
	private int[] rowBackgroundColors = null;

	private int headerRows;
	private int borderWidth;
	private int[] rowColors;
	
	// table의 width를 지정.
	private String tableWidth;
	private String firstColumnWidth;
	
	private Pagination pagination;
	
	private Expression tableStyle;
	
	/**
	 * Parsed by Table.parseRepeatMode at render time; the factory supplies the same default.
	 */
	private String repeatTableHeader = "followOption";
	
	private boolean singlePage = false;
	private Expression caption;


	TableElement() {
	}

	/** The table's caption, over the run's variables: rendered above the table where it has text. */
	void setCaption(Expression caption) {
		this.caption = caption;
	}

	/** The table's caption, a plain text, and the widths of the columns it gives. */
	void setHeader(String title, int[] widths) {
		caption = title == null ? null : Expression.create(title);
		columnWidths = widths;
	}

	/** A row of the table, rendered after those added before it. */
	void addRow(TableRow row) {
		addChild(row);
	}

	void setColumnWidths(int[] value) {
		columnWidths = value;
	}

	void setTableWidth(String value) {
		tableWidth = value;
	}

	void setFirstColumnWidth(String value) {
		firstColumnWidth = value;
	}

	void setRowBackgroundColors(int[] value) {
		rowBackgroundColors = value;
	}
	
	void setHeaderRowSettings(int rows, int[] colors) {
		headerRows = rows;
		rowColors = colors;
	}
	
	void setPagination(Pagination p) {
		pagination = p;
	}
	
	void setTableStyle(Expression exp) {
		tableStyle = exp;
	}
	void setTableStyle(String stylename) {
		tableStyle = Expression.create(stylename);
	}
	void setRepeatTableHeader(String value) {
		repeatTableHeader = value;
	}
	void setSinglePage(boolean value) {
		singlePage = value;
	}
	
	@Override
	public void render(Node parent, ModelElement node,
			VariableSettings settings, Context context, RenderOptions options) {
		
		String styleName = tableStyle==null?null:tableStyle.evaluate(settings);
		String captionText = caption == null ? null : caption.evaluate(settings);
		// The caption is drawn as a label before the table, and only when it has non-blank text
		// and the options are not hidden.
		if (captionText != null && captionText.trim().length() > 0 && !options.isHidden()) {
			LabelNode captionLabel = new LabelNode(new NodeStyle(captionText, true, false, null));
			captionLabel.render(parent, node, settings, context, options);
		}
		
		Table table = new Table();
		parent.addChild(table);

		table.setColumnWidths(columnWidths);
		// A value that Length.parse accepts is passed on as written. Otherwise a plain integer
		// such as 120 gets a px unit, and anything else clears the first column width.
		if (firstColumnWidth!=null) {
			Length len = Length.parse(firstColumnWidth);
			if (len!=null) 
				table.setFirstColumnWidth(firstColumnWidth);
			else {
				try {
					table.setFirstColumnWidth(Integer.parseInt(firstColumnWidth) + "px");
				} catch (Exception err) {
					table.setFirstColumnWidth((String)null);
				}
			}

		}
		table.setHeaderRows(headerRows);
		table.setBorderWidth(borderWidth);
		table.setRowColors(rowColors);
		table.setTableWidth(tableWidth);
		table.setTableStyle(styleName);
		table.setRepeatMode(Table.parseRepeatMode(repeatTableHeader));
		table.setSinglePage(singlePage);
		if (pagination!=null) table.setPagination(pagination.getSettings());
		super.render(false, table, node, settings, context, options);
		
		// Applied after the children render so it sees the final rows, and rows that already have
		// a background keep it. For example, two colours over five rows give colour indexes 0, 1,
		// 0, 1, 0.
		if (rowBackgroundColors != null) {
			RowElement[] rows = table.getRows();
			if (rows != null && rowBackgroundColors.length > 0) {
				int n = rowBackgroundColors.length;
				int m = rows.length;
				for (int i = 0; i < m; i++) {
					RowElement r = rows[i];
					if (r.getBackground() == null)
						r.setBackground(new Color(rowBackgroundColors[i % n]));
				}
			}
		}
	}
}
