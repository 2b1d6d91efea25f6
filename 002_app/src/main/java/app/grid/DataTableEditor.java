/*
 * Edits a data table's column layout as a grid of input cells. buildLayout first builds one
 * constraint per weight of the model's distribution, then builds the summary or the details view
 * according to the model's mode. In summary view the cells sit in NodeList rows: an optional
 * grouping row, a caption row, a value row and one row per calculation. These rows must line up
 * column by column and each ends with a trailing title or expression cell. addNewColumn and
 * removeColumn change the model and the NodeLists in step, then reset width ratios and reapply the
 * table style.
 */
package app.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import datatable.model.CellGrid;
import datatable.model.ColumnLayout;
import app.box.Dialogs;
import app.form.FormGrid;
import app.form.FormRow;
import app.form.FormGridRow;
import app.form.InputField;
import app.form.StyleCache;
import app.form.TableStyleApplier;
import app.i18n.Messages;
import app.icon.BandIcon;
import app.icon.LayeredIcon;
import app.icon.PlacedIcon;
import app.icon.PlusIcon;
import app.icon.RectIcon;
import app.icon.RemoveIcon;
import app.layout.ConstraintsBuilder;
import app.swing.HtmlTextArea;
import app.license.LicenseCheck;
import app.style.TableStyleCatalog;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCal;
import app.workitem.transit.DataTableColumn;
import app.ui.ClientProperties;
import app.widget.HelpButton;

/**
 * 	A grid-based editor for the columns and calculations of a DataTable.
 *
 */
public class DataTableEditor extends FormGrid {

	/**
	 * Layout built from the edited DataTable; the listeners in this package read and change the
	 * table through it directly.
	 */
	ColumnLayout model;
	/**
	 * Replaced on each rebuildLayout call; applyTableStyle is called on it after every structural
	 * change.
	 */
	TableStyleApplier layout;

	/**
	 * Created only in summary view for transposed models and null otherwise, which addNewColumn
	 * checks before inserting grouping cells.
	 */
	private NodeList groupRow;
	/**
	 * Ends with the title cell that holds the calculation toggle; new columns are inserted just
	 * before it.
	 */
	NodeList captionRow;
	NodeList valueRow;
	/**
	 * One NodeList per calculation row, where index i matches entry i of the cell grid.
	 */
	ArrayList<NodeList> calcRows;
	/**
	 * Details view only: one two-cell row (caption, value) per data table column.
	 */
	ArrayList<NodeList> detailRows;
	/**
	 * One builder per weight of the model's distribution, rebuilt by layoutColumns; the cells of
	 * grid column col are placed with constraints built from entry col.
	 */
	private ConstraintsBuilder[] columnConstraints;

	/**
	 * @param dt
	 */
	public DataTableEditor(DataTable dt) {
		// Passes the table as the sole element of the init array; initRows reads element 0 as a
		// DataTable.
		super(new Object[] { dt });
	}

	/**
	 * Creates the layout model from the data table passed to the constructor.
	 *
	 * @param initRows
	 */
	@Override
	protected void initRows(Object[] initRows) {
		// Element 0 must be a DataTable, or the cast throws ClassCastException.
		model = new ColumnLayout((DataTable) initRows[0], true);
	}
	
	private void rebuildLayout() {
		// The style catalog comes from the model's repository. The style is resolved by the
		// model's name into an applier with a fresh StyleCache, so no earlier cache is carried
		// over.
		TableStyleCatalog styleCatalog = LicenseCheck.getStyleCatalog(model.getRepository());
		layout = new TableStyleApplier(new StyleCache());
		layout.resolveStyle(styleCatalog, model.getName(), false);
	}

	/**
	 * Re-resolves and reapplies the style without rebuilding any cells, then revalidates and
	 * repaints.
	 */
	public void refresh() {
		rebuildLayout();
		layout.applyTableStyle( this, false, true);
		revalidate();
		repaint();
	}

	/**
	 * Builds the grid of rows and columns for the current mode.
	 **/
	@Override
	protected void buildLayout() {
		// The style is resolved first so that the applier used at the end matches the current
		// model name.
		rebuildLayout();
		final ColumnLayout model = this.model;
		// The constraints must exist before either view is built, because both views read
		// columnConstraints by index.
		layoutColumns(model);
		switch (model.getMode()) {
		case Summary:
			buildSummaryView(model); 
			break;
		case Details: 
			buildDetailsView(model);
			break;
		// Any other mode builds no cells; only the style is applied.
		default:
			break;
		}
		layout.applyTableStyle( this, false, true);
	}

	private void layoutColumns(final ColumnLayout model) {
		int totalLabelWidth = 0;
		final double[] weights = model.getDistribution();
		// The distribution's length sets how many constraint builders exist. The summary view
		// reads one entry past the last data column for its trailing cell, so the distribution
		// needs one weight more than there are columns.
		final int columnCount = weights.length;
		columnConstraints = new ConstraintsBuilder[columnCount];
		for (int i = 0; i < columnCount; i++) {
			ConstraintsBuilder cb = new ConstraintsBuilder();
			cb.setWeightX(weights[i]);
			cb.setGridWidth(1);
			cb.setAnchor(GridBagConstraints.NORTHWEST);
			if (i == columnCount - 1) { // no right padding for last column
				cb.setPadX(0);
			}
			columnConstraints[i] = cb;
			// Label width is the sum of every column's left and right insets; three columns with
			// insets 2 and 3 give 15.
			totalLabelWidth += cb.build().insets.left + cb.build().insets.right;
		}
		super.setLabelWidth(totalLabelWidth);
	}

	/** Lays the editor's grid columns out again after the model's widths changed. */
	static void applyLayout(DataTableEditor table, ColumnLayout model) {
		table.layoutColumns(model);
	}

	/**
	 * Summary mode: one grid column per data table column, with caption, value and calculation rows.
	 */
	private void buildSummaryView(final ColumnLayout model) {
		// The grouping row appears only for transposed models.
		groupRow = model.isTransposed() ? new NodeList() : null;
		captionRow = new NodeList();
		valueRow = new NodeList();
		calcRows = new ArrayList<NodeList>();
		// Rows are registered top to bottom: grouping, caption, value, then the calculation rows.
		if (groupRow != null) {
			super.addRow(groupRow);
		}
		super.addRow(captionRow);
		super.addRow(valueRow);
		// The cell grid's columnCount is the number of calculation rows, and each gets an empty
		// NodeList that is filled further down.
		final CellGrid cellGrid = model.getCellGrid(true);
		for (int row = 0; row < cellGrid.columnCount; row++) {
			NodeList calcRow = new NodeList();
			calcRows.add(calcRow);
			super.addRow(calcRow);
		}
		// =========================== Begin add the button at the end of columns
		HelpButton mb = new HelpButton(new PlusIcon(11).setOutline(Color.white));
		mb.setForeground(PlusIcon.greenColor());
		mb.setToolTipText(Messages.text("Add Column..."));
		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.reset();
		cb.setFillHorizontal();
		cb.setWeightX(1.0);
		cb.padding.setTop(5);
		cb.padding.setLeft(5);
		cb.padding.setBottom(5);
		super.add(mb, cb.build());
		// ColumnMenu opens its popup anchored to this button, whose type it casts to.
		mb.addActionListener(new ColumnMenu(this));

		// =========================== Start adding each column
		double[] weights = model.getDistribution();
		// Running component index: every super.add below takes cell++, so components enter the
		// container in the same order as the rows they belong to.
		int cell = getComponentCount();
		FieldNode groupCell = null;
		if (groupRow != null) {
			int col = -1;
			for (DataTableColumn dtc : model.getColumns()) {
				col++;
				double weight = weights[col];
				final GridBagConstraints gbc = columnConstraints[col].build();
				// Grouping cells follow the column order and use the same weight and constraints
				// index as the caption cells below them.
				groupRow.addNode(createGroupingCell(dtc.getGrouping(), dtc, model, weight, gbc, cell++));
			}
			// After the loop col equals the number of columns, which indexes the extra weight for
			// the trailing cell; with 3 columns the trailing cell uses weights[3].
			col++;
			double weight = weights[col];
			final GridBagConstraints gbc = columnConstraints[col].build();
			groupCell = createGroupingCell(model.getLabel(), null, model, weight, gbc, cell++);
			groupRow.addNode(groupCell);
		}
		int col = -1; 
		for (DataTableColumn dtc : model.getColumns()) {
			col++;
			final double weight = weights[col];
			final GridBagConstraints gbc = columnConstraints[col].build();
			// Element columns (kind 2) put an element selector cell in the caption row; every
			// other kind gets an editable caption with a resize handle.
			switch (dtc.getKind()) {
			case 2: 
				captionRow.addNode(createCell(dtc, model, captionRow, weight, gbc, cell++, true));
				break;
			default:
				FieldNode last = createCaptionCell(dtc.getCaption(), dtc, model, weight, gbc, cell++);
				last.placeComponent(new ColumnResizeHandle(this, last, captionRow), true);
				captionRow.addNode(last);		
			}
		}

		col++;
		double weight = weights[col];
		final GridBagConstraints gbc = columnConstraints[col].build();
		FieldNode lastCell = createCaptionCell(model.getTitle(), null, model, weight, gbc, cell++);
		// The title cell carries the toggle button, and every item listener added to it reacts to
		// the same selection state.
		final AbstractButton button = lastCell.buildButton(model.isExpandable());
		button.setToolTipText(Messages.text("Define cell for row(s) calculation"));
		// Each CellSelectionListener syncs its cell to the button as soon as it is constructed, so
		// the title, grouping, expression and calculation cells start out matching the toggle.
		button.addItemListener(new CellSelectionListener(button, lastCell));
		// Also copies the toggle state into the model's active flag on every change.
		button.addItemListener(new CalcToggleListener(this,button));
		if (groupCell != null) {
			button.addItemListener(new CellSelectionListener(button, groupCell));
		}
		captionRow.addNode(lastCell);

		// Now the AttributeProperties
		col = -1;
		// Value row: one cell per column holding its property name, expression or element value.
		for (DataTableColumn dtc : model.getColumns()) {
			col++;
			valueRow.addNode(createCell(dtc, model, valueRow, weights[col],  //
					columnConstraints[col].build(), cell++, false));
		}

		// Now the Calculations
		col++;
		// Weights become integer width ratios scaled by 10000 and truncated, so 0.3 gives 3000.
		int w2 = (int) (weights[col] * 10000);
		final GridBagConstraints c2 = columnConstraints[col].build();
		lastCell = (FieldNode) super.addInput(false, w2, Messages.text("Caluation Expression (each row)"),
				(model.getExpression() == null ? null : model.getExpression().getExpression()), true);
		// The trailing value cell edits the model's per-row expression; when there is no
		// expression, null is passed as the initial text.
		lastCell.setRow(model);
		super.add(lastCell, c2, cell++);
		button.addItemListener(new CellSelectionListener(button, lastCell));
		lastCell.refresh();
		valueRow.addNode(lastCell);
		
		// calculation rows
		final CellGrid cells = model.getCellGrid(true);
		for (int i = 0; i < cells.columnCount; i++) {
			final NodeList row = calcRows.get(i);
			col = -1;
			for (DataTableColumn dtc : model.getColumns()) {
				col++;
				final double weight3 = weights[col];
				final GridBagConstraints gbc3 = columnConstraints[col].build();
				// Calculation i of each column comes from that column's cell array at index i.
				row.addNode(createCalcCell(dtc, cells.getCells(dtc)[i], model, weight3, gbc3, cell++));
			}
			// the calculation expression column
			col++;
			int w4 = (int) (weights[col] * 10000);
			// cells.cells[i] is the row's own calculation, edited in the trailing cell; its prompt
			// depends on whether it is an expression or text.
			DataTableCal dtc = cells.cells[i];
			String e3 = dtc.getExpression();
			final GridBagConstraints c4 = columnConstraints[col].build();
			lastCell = (FieldNode) super.addInput(false, w4, (dtc.isExpression() ? Messages
					.text("Calculation Expression") : Messages.text("Text")), e3, true);
			lastCell.setTable(dtc, model);
			super.add(lastCell, c4, cell++);
			// The listener is installed with this editor only after the cell has been added.
			lastCell.installListener(this);
			button.addItemListener(new CellSelectionListener(button, lastCell));
			row.addNode(lastCell);
		}
		// =========================== Begin add the button at the end of rows
		mb = new HelpButton(new LayeredIcon(
				new PlacedIcon[] { //
						new PlacedIcon(new RectIcon(8, 1.0f, 0.5f).setOutline(Color.gray).setFill(Color.white), 0, 8), //
						new PlacedIcon(new RectIcon(8, 1.0f, 0.5f).setOutline(Color.gray).setFill(Color.white), 8, 8), //
						new PlacedIcon(new PlusIcon(11).setFill(PlusIcon.greenColor()).setOutline(Color.white), 0, 0), //
				}));
		mb.setToolTipText(Messages.text("Add Row for Calculation..."));
		cb = new ConstraintsBuilder();
		cb.reset();
		cb.setFillHorizontal();
		cb.setWeightX(1.0);
		cb.padding.setTop(5);
		cb.padding.setLeft(5);
		cb.padding.setBottom(5);
		super.add(mb, cb.build());
		// The add-row button sits after every row, and AddRowListener grows the grid by one
		// calculation row.
		mb.addActionListener(new AddRowListener(this));

	}

	/**
	 * Details mode: rows have two cells, one for the caption and the other for its value or expression.
	 */
	private void buildDetailsView(final ColumnLayout model) {
		// In details view each data table column becomes a row, so only weights[0] and weights[1]
		// are used.
		detailRows = new ArrayList<NodeList>();
		
		// =========================== Begin add the button at the end of columns
		HelpButton plus = new HelpButton(new PlusIcon(11).setOutline(Color.white));
		plus.setForeground(PlusIcon.greenColor());
		plus.setToolTipText(Messages.text("Add Row..."));
		ConstraintsBuilder cb = new ConstraintsBuilder();
		cb.reset();
		cb.setFillHorizontal();
		cb.setWeightX(1.0);
		cb.padding.setTop(5);
		cb.padding.setLeft(5);
		cb.padding.setBottom(5);
		super.add(plus, cb.build());
		plus.setMinimumSize(plus.getPreferredSize());
		// Same ColumnMenu as in summary view; columns it adds appear here as new rows.
		plus.addActionListener(new ColumnMenu(this));
		
		double[] weights = model.getDistribution();
		// The component index starts after the plus button and any components already present.
		int cell = getComponentCount();
		for (DataTableColumn dtc : model.getColumns()) {
			NodeList row = new NodeList() ;
			super.addRow( row); 
			detailRows.add(row);
			// The caption cell uses weight and constraints 0; the value cell uses weight and
			// constraints 1.
			double weight = weights[0];
			final GridBagConstraints gbc = columnConstraints[0].build();
			FieldNode last = createCaptionCell(dtc.getCaption(), dtc, model, weight, gbc, cell++);
			last.placeComponent(new ColumnResizeHandle(this, last, row), true);
			row.addNode(last);
			row.addNode(createCell(dtc, model, row, weights[1],  //
					columnConstraints[1].build(), cell++, false));
		}
	}
	
	/**
	 * Grouping, caption and calculation cells follow one pattern: width ratio from weight times
	 * 10000, add the input, bind it to its column and model, then insert it at component index
	 * cell. dtc is null for the trailing grouping cell.
	 */
	private FieldNode createGroupingCell(String text, DataTableColumn dtc, ColumnLayout model, double weight, GridBagConstraints gbc,
			int cell) {
		int w1 = (int) (weight * 10000);
		FieldNode field = (FieldNode) super.addInput(false, w1, Messages.text("Grouping"), text, true);
		field.setGrouping(dtc, model);
		super.add(field, gbc, cell);
		return field;
	}

	/**
	 * dtc is null for the trailing title cell.
	 */
	private FieldNode createCaptionCell(String text, DataTableColumn dtc, ColumnLayout model, double weight, GridBagConstraints gbc, int cell) {
		int w1 = (int) (weight * 10000);
		FieldNode field = (FieldNode) super.addInput(false, w1, Messages.text("Caption"), text, true);
		field.setCaption(dtc, model);
		super.add(field, gbc, cell);
		return field;
	}

	/**
	 * Builds a value or element cell; element is true only for the caption-row selector of a kind
	 * 2 column.
	 */
	private FieldNode createCell(DataTableColumn dtc, ColumnLayout model, NodeList row,  //
			double weight, GridBagConstraints gbc, int cell, boolean element) {
		int w2 = (int) (weight * 10000);
		String name2, value2;
		boolean editable;
		// Picks the prompt, initial text and editability by kind. Kind 1 shows the calculation's
		// expression. Kind 2 shows the selected elements as read-only text, or else the property
		// name. Any other kind shows the property name.
		switch (dtc.getKind()) {
		case 1:
			name2 = Messages.text("Expression");
			value2 = (dtc.getCal() == null ? null : dtc.getCal().getExpression());
			editable = true;
			break;
		case 2:
			if (element) {
				name2 = Messages.text("Element(s)...");
				value2 = ColumnLayout.toSqlFromTable(dtc.getElementColumns());
				editable = false;
				break;

			} else {
				name2 = Messages.text("Value between Row & Column element");
				value2 = (dtc.getProperty() == null ? null : dtc.getProperty().getName());
				editable = true;
				break;
			}
		default:
			name2 = Messages.text("Property/TaggedValue Name");
			value2 = (dtc.getProperty() == null ? null : dtc.getProperty().getName());
			editable = true;
			break;
		}
		FieldNode field = (FieldNode) super.addInput(false, w2, name2, value2, editable);
		field.setContent(dtc, model);
		// Every cell except the element selector gets a remove button.
		boolean sideButton = true;
		// Finishes the field by kind: other kinds get key bindings, calculations are refreshed,
		// and kind 2 cells get either the selector panel or an ellipsis.
		switch (dtc.getKind()) {
		default:
			field.installKeyBinding();
			break;
		case 1:
			field.refresh();
			break;
		case 2:
			if (element) {
				// element selector: move the selector button into a panel next to a resize handle, no remove button
				HelpButton but = field.createSelectorButton();
				sideButton = false;
				// The selector button is detached from its current parent so it can be re-added in
				// a panel next to the resize handle, both filling the panel.
				but.getParent().remove(but);
				ColumnResizeHandle crh = new ColumnResizeHandle(this, field, row);
				JPanel p = new JPanel();
				p.setOpaque(false);
				p.putClientProperty("OpaqueNotChange", ClientProperties.ENABLED);
				GridBagLayout bag = new GridBagLayout();
				p.setLayout(bag);
				ConstraintsBuilder c = new ConstraintsBuilder();
				c.setFillBoth();
				c.setWeightY(1.0);
				bag.setConstraints(but, c.build());
				bag.setConstraints(crh, c.build());
				p.add(but);
				p.add(crh);
				field.placeComponent(p,true);
			} else {
				field.makeEllipsis(); 
			}
			break;
		}
		if (sideButton) {
			AbstractButton remove = field.createSideButton();
			remove.setIcon(new RemoveIcon(14).setOutline(Color.white));
			remove.setForeground(RemoveIcon.redColor());
			remove.setToolTipText(Messages.text("Remove this column"));
			// Clicking remove goes through removeColumn with this field and its row, which asks
			// for confirmation first.
			remove.addActionListener(new RemoveColumnListener(this, field, row));
		}
		// Added last, once all decorations are in place, at component index cell.
		super.add(field, gbc, cell);
		return field;
	}

	/**
	 * Binds the field to the calculation dtc2 and installs this editor's listener after the field
	 * has been added.
	 */
	private FieldNode createCalcCell(DataTableColumn dtc, DataTableCal dtc2, ColumnLayout model, double weight, GridBagConstraints gbc,
			int cell) {
		int w2 = (int) (weight * 10000);
		String e2 = dtc2.getExpression();
		FieldNode field = (FieldNode) super.addInput(false, w2,
				(dtc2.isExpression() ? Messages.text("Calculation Expression") : Messages.text("Text")), e2, true);
		field.setColumn(dtc2, model);
		super.add(field, gbc, cell++);
		field.installListener(this);
		return field;
	}

	/**
	 * Same result as cellOf, so it may be null.
	 */
	public Object getItem(Component component) {
		return cellOf(component);
	}

	/**
	 * Returns the component itself if it is a field node, otherwise for a text component
	 * the nearest enclosing field node.
	 * 
	 * @return may be null.
	 */
	public FieldNode cellOf(Component component) {
		if (component instanceof FieldNode) {
			return (FieldNode) component;
		}
		// Only text components are traced upward to an enclosing FieldNode; any other component
		// that is not a FieldNode gives null.
		if (component instanceof JTextComponent) {
			Component p = component.getParent();
			while (p != null) {
				if (p instanceof FieldNode) {
					return (FieldNode) p;
				}
				p = p.getParent();
			}
		}
		return null;
	}

	// ====================================================

	@Override
	protected InputField createInput(boolean editable, int widthRatio, String prompt) {
		// Every input created through the base grid is a FieldNode, which is why the casts of
		// addInput results in this class hold.
		InputField field = new FieldNode(editable, widthRatio, prompt);
		field.setBackgroundColor(Color.white);
		return field;
	}

	// ====================================================

	/**
	 * Adds the cells for a new column (or row in details mode).
	 */
	void addNewColumn(DataTableColumn dtc) {
		final ColumnLayout model = this.model;
		// The model already holds the new column, so the distribution has grown by one and the
		// constraints must be rebuilt first.
		layoutColumns(model);
		switch (model.getMode()) {
		case Details: {
				int cell;
				// The new row goes after the last node of the last detail row, or at the end of
				// the components when there are no rows yet.
				if (detailRows.size() == 0) {
					cell = this.getComponentCount();
				} else {
					NodeList lastRow = detailRows.get(detailRows.size() - 1);
					// If the last value cell sits at component index 12, the new caption goes to
					// 13 and the new value cell to 14.
					cell = HtmlTextArea.indexOf(this, lastRow.getNode(lastRow.size() - 1)) + 1;
				}
				double[] weights = model.getDistribution();
				NodeList row = new NodeList();
				super.addRow( row);
				detailRows.add(row);
				double weight = weights[0];
				final GridBagConstraints gbc = columnConstraints[0].build();
				FieldNode last = createCaptionCell(dtc.getCaption(), dtc, model, weight, gbc, cell++);			
				last.placeComponent(new ColumnResizeHandle(this, last, row), true);
				row.addNode(last);
				row.addNode(createCell(dtc, model, row, weights[1],  //
						columnConstraints[1].build(), cell++, false));		
			break;
		}
		default: {
				double[] weights = model.getDistribution();
				// The last caption node is the trailing title cell, and new cells go in at its
				// position so they land before it. With 3 old columns captionRow has 4 nodes, so
				// col is 3, the new column's index in the grown distribution.
				int col = captionRow.size() - 1;
				double weight = weights[col];
				final GridBagConstraints gbc = columnConstraints[col].build();
				FieldNode last = captionRow.getNode(col);
				if (groupRow != null) {
					FieldNode groupLast = groupRow.getNode(col);
					// Each new component takes the component position of the node it precedes and
					// the same NodeList index, pushing that node one place on.
					groupRow.insertNode(col, createGroupingCell(dtc.getGrouping(), dtc, model, weight, gbc, HtmlTextArea.indexOf(this, groupLast)));
				}
				switch (dtc.getKind()) {
				default: 
					last = createCaptionCell(dtc.getCaption(), dtc, model, weight, gbc, HtmlTextArea.indexOf(this, last));
					last.placeComponent(new ColumnResizeHandle(this, last, captionRow), true);
					break;
				case 2: // special UI for element selectors
					// An element column gets the selector cell in the caption row instead of a
					// caption.
					last = createCell(dtc, model, captionRow, weight, gbc, HtmlTextArea.indexOf(this, last), true);
				}
				captionRow.insertNode(col, last);
				last = valueRow.getNode(col);
				FieldNode valueCell = createCell(dtc, model, valueRow, weight, gbc, HtmlTextArea.indexOf(this, last), false);
				valueRow.insertNode(col, valueCell);
				// Each calculation row gains a cell placed before its trailing expression cell.
				for (NodeList calcRow : calcRows) {
					last = calcRow.getNode(col);
					// Each calculation row needs its own DataTableCal for this column, created in
					// the repository and added to the column's calculation collection.
					DataTableCal dtc2 = (DataTableCal) dtc.getModelRepository().createElement("DataTableCal");
					dtc.getColumnCalsOrCreate(true).addMetaModelElement(dtc2);
					calcRow.insertNode(col, createCalcCell(dtc, dtc2, model, weight, gbc, HtmlTextArea.indexOf(this, last)));
				}
				// Focus moves to the new value cell.
				valueCell.requestFocus();
			break;
		}}
		// The width reset below is shared by both modes.
		double[] weights = model.getDistribution();
		Collection<NodeList> rows ;
		switch (this.model.getMode()) {
		case Details: rows = detailRows; break;
		default: rows = new ArrayList<NodeList>();
			if (groupRow != null) {
				rows.add(groupRow);
			}
			rows.add(captionRow);
			rows.add(valueRow);
			rows.addAll(calcRows);
		}
		// Adding a column changes the distribution, so every cell's ratio is reset. Every row must
		// hold one node per weight. The grouping row, when present, is in this set.
		for (int col = 0; col < weights.length; col++) {
			int w1 = (int) (weights[col] * 10000);
			for (NodeList row : rows) {
				row.getNode(col).setWidthRatio(w1);
			}
		}
		// Reapplies the style so the new cells take it on.
		layout.applyTableStyle( this, false, true);
		revalidate();
	}

	/**
	 * Removes a column (or row in details mode) after confirmation.
	 */
	void removeColumn(FieldNode column, NodeList row) {
		final ColumnLayout model = this.model;
		int cs;
		switch (model.getMode()) {
		case Details: 
			cs = Dialogs.confirm(this, Messages
					.text("Are you sure you want to remove this row?"), 
					Messages.text("Remove Row"),
					JOptionPane.YES_NO_OPTION);
			break;
		default: 
			cs = Dialogs.confirm(this, Messages
					.text("Are you sure you want to remove this column?"),
					Messages.text("Remove Column"),
					JOptionPane.YES_NO_OPTION);
		}
		// Only Yes in the confirm dialog goes ahead. Any other result cancels without
		// changing anything.
		if (cs != JOptionPane.YES_OPTION) {
			return;
		}

		// The column index is the node's position in the row; a node not in the row leaves
		// everything unchanged.
		int col = row.indexOf(column);
		if (col == -1){
			return;
		}
		// The model is changed first, so the distribution read below already has one weight fewer.
		model.removeColumn(column.getGroup(), col);
		// The constraints are rebuilt to match the smaller distribution.
		layoutColumns(model);
		switch (model.getMode()) {
		case Details: {
			// Every node of the row is removed from the container before the row itself is
			// dropped.
			for (FieldNode fn : row.getNodes()) {
				remove(fn);
			}
			removeRow( row);
			detailRows.remove(row);
		}
		break;
		default: 
			// remove the column from all rows
			this.remove(captionRow.removeNode(col));
			valueRow.removeNode(col);
			this.remove(column);
			for (NodeList r: calcRows) {
				this.remove(r.removeNode(col));
			}
			// The remaining cells get width ratios from the new distribution; weights 0.5 and 0.5
			// give 5000 each.
			double[] weights = model.getDistribution();
			for (col = 0; col < weights.length; col++) {
				int w1 = (int) (weights[col] * 10000);
				captionRow.getNode(col).setWidthRatio(w1);
				valueRow.getNode(col).setWidthRatio(w1);
				for (NodeList r: calcRows) {
					r.getNode(col).setWidthRatio(w1);
				}
			}
		}
		layout.applyTableStyle( this, false, true);
		revalidate();
	}

	/**
	 * Maps a cell index of the row to its slot, taking spans into account.
	 * 
	 * @param formRow
	 * @param cell
	 * @return
	 */
	@Override
	protected int mapIndex(FormGridRow formRow, int cell) {
		// Rows in this grid are always NodeLists, so the cast holds.
		return slotForCell((NodeList) formRow, cell);
	}

	/**
	 * The inverse of {@link DataTableEditor#mapIndex}
	 * 
	 * @param formRow
	 * @param slot
	 * @return
	 */
	@Override
	protected int clampIndex(FormGridRow formRow, int slot) {
		return cellIndexForSlot((NodeList) formRow, slot);
	}
	
	/**
	 * Walks the row's nodes, moving the slot position on by each node's span, and returns the
	 * index of the node whose first slot equals slot. With spans 1, 2, 1 the nodes start at slots
	 * 0, 1 and 3, so slot 3 gives cell 2. When no node starts at slot, the last index is returned;
	 * an empty row gives -1.
	 */
	protected int cellIndexForSlot(NodeList row, int slot) {
		int loc=-1;
		int cell = -1;
		for (FieldNode fn : row.getNodes()) {
			cell++;
			if (++loc == slot) {
				break;
			}
			if (fn.getSpan() > 1) {
				loc += fn.getSpan() - 1;
			}
		}
		return cell;
	}
	
	/**
	 * Returns the first slot of node cell by adding up the spans of the nodes before it. With
	 * spans 1, 2, 1, cell 2 gives slot 3, and an empty row gives -1.
	 */
	protected int slotForCell(NodeList row, int cell) {
		int loc=-1;
		int index = -1;
		for (FieldNode fn : row.getNodes()) {
			index++;
			loc++;
			if (index == cell) {
				break;
			}
			if (fn.getSpan() > 1) {
				loc += fn.getSpan() - 1;
			}
		}
		return loc;
	}

}
