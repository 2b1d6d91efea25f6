/*
 * Edits a DataTable's settings through a form: a list of model type rows, each a condition panel
 * with a remove button, plus an output combo, a table style combo, update-only and maximum-element
 * controls and a column grouping box. A card area below the form holds a DataTableEditor. setModel
 * copies the table into the controls and rebuilds the rows and the editor. The small listener
 * classes write single control changes straight back to the table, and writeBackModel maps the
 * rows onto the table's query list. The model field stays null until setModel is called.
 */
package app.datatable.ui;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.widgets.CardContainer;
import app.grid.DataTableEditor;
import app.i18n.Messages;
import app.icon.BandIcon;
import app.icon.PlusIcon;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.license.LicenseCheck;
import app.project.Project;
import app.style.TableStyle;
import app.style.TableStyleCatalog;
import app.util.UiScale;
import app.widget.HelpButton;
import app.workitem.transit.DataTable;
import app.workitem.transit.ElementRefList;
import app.workitem.transit.ElementRefProperties;

public class DataTableOptionsPanel {
	private final Project context;
	private final JComponent rootPanel;
	final JPanel modelPanel;
	/**
	 * One entry per condition row, in display order. Each row also owns two components in
	 * modelPanel, and a row's index is the index of the query it is written to.
	 */
	final ArrayList<ModelTypeRow> modelRows = new ArrayList<ModelTypeRow>();
	final JComboBox outputCombo;
	final JComboBox styleCombo;
	final JCheckBox updateOnlyBox;
	final JCheckBox maxElementBox;
	final JSpinner maxElementSpinner;
	private final JPanel maxElementPanel;
	final JCheckBox columnGroupingBox;
	private final CardContainer cardPane;
	private final JScrollPane cardScroll;
	/**
	 * Editor built by setModel and null before then; TableStyleListener refreshes it after a style
	 * change.
	 */
	DataTableEditor summaryPanel;
	/**
	 * Table being edited, null until setModel; the listeners read and write it directly.
	 */
	DataTable model;

	public DataTableOptionsPanel(Project project) {
		context = project;

		JLabel modelLabel = new JLabel(Messages.get("Model Element(s)"));
		HelpButton addButton = new HelpButton(new PlusIcon(11));
		addButton.setForeground(PlusIcon.greenColor());
		JPanel modelHeader = new JPanel(UiScale.get().flowLayout(FlowLayout.LEFT, 0, 0));
		modelHeader.add(modelLabel);
		modelHeader.add(Box.createHorizontalStrut(UiScale.get().scale(2)));
		modelHeader.add(addButton);
		modelPanel = new JPanel(new GridBagLayout());
		// The form always starts with one row, whose remove button is disabled.
		addModelRow();
		
		JLabel outputLabel = new JLabel(Messages.get("Output:"));
		outputCombo = new JComboBox(new OutputMode[] { OutputMode.Summary, OutputMode.Details });
		
		JLabel styleLabel = new JLabel(Messages.get("TableStyle:"));
		TableStyle[] tableStyles = LicenseCheck.getStyleCatalog(project).all();
		styleCombo = new JComboBox(tableStyles);
		
		updateOnlyBox = new JCheckBox(Messages.get("Is Update Only"));
		maxElementBox = new JCheckBox(Messages.get("Apply Maximum Element:"));
		maxElementSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
		maxElementPanel = new JPanel();
		{		
			GridBagLayout layout = new GridBagLayout();
			maxElementPanel.setLayout(layout);
			ConstraintsBuilder builder = new ConstraintsBuilder();
			builder.insets.bottom(5);
			builder.insets.right(2);
			builder.startColumn();
			layout.addLayoutComponent(maxElementBox, builder.build());
			builder.fillHorizontal();
			builder.weightX(1.0);
			layout.addLayoutComponent(maxElementSpinner, builder.build());
			maxElementPanel.add(maxElementBox);
			maxElementPanel.add(maxElementSpinner);
		}
		
		columnGroupingBox = new JCheckBox(Messages.get("Is Specify Column Groupings"));

		cardPane = CardContainer.create(new CardLayout());
		cardScroll = new JScrollPane(cardPane);

		JPanel canvasPanel = new JPanel();
		{
			GridBagLayout layout = new GridBagLayout();
			canvasPanel.setLayout(layout);
			ConstraintsBuilder builder = new ConstraintsBuilder();
			builder.insets.bottom(5);
			builder.insets.right(2);
			builder.startColumn();
			layout.addLayoutComponent(outputLabel, builder.build());
			layout.addLayoutComponent(styleLabel, builder.build());
			builder.fillHorizontal();
			builder.weightX(1.0);
			builder.endRow();
			layout.addLayoutComponent(modelHeader, builder.build());
			builder.insets.bottom(10);
			layout.addLayoutComponent(modelPanel, builder.build());
			builder.insets.bottom(5);
			builder.nextColumn();
			layout.addLayoutComponent(outputCombo, builder.build());
			layout.addLayoutComponent(styleCombo, builder.build());
			layout.addLayoutComponent(updateOnlyBox, builder.build());
			layout.addLayoutComponent(maxElementPanel, builder.build());
			layout.addLayoutComponent(columnGroupingBox, builder.build());
			canvasPanel.add(modelHeader);
			canvasPanel.add(modelPanel);
			canvasPanel.add(outputLabel);
			canvasPanel.add(outputCombo);
			canvasPanel.add(styleLabel);
			canvasPanel.add(styleCombo);
			canvasPanel.add(updateOnlyBox);
			canvasPanel.add(maxElementPanel);
			canvasPanel.add(columnGroupingBox);
			canvasPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(),
				BorderFactory2.empty(10, 10, 10, 10)));
		}
		
		rootPanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		rootPanel.setLayout(layout);
		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.fillHorizontal();
		builder.weightX(1.0);
		builder.endRow();
		layout.addLayoutComponent(canvasPanel, builder.build());
		builder.insets.top(5);
		builder.weightY(1.0);
		builder.fillBoth();
		layout.addLayoutComponent(cardScroll, builder.build());
		rootPanel.add(canvasPanel);
		rootPanel.add(cardScroll);
		
		// Listeners are attached last, so the selections the combos take while being built do not
		// reach listeners that expect a model.
		addButton.addActionListener(new AddModelTypeListener(this));
		outputCombo.addActionListener(new OutputStyleListener(this));
		styleCombo.addActionListener(new TableStyleListener(this));
		updateOnlyBox.addActionListener(new UpdateOnlyListener(this));
		maxElementBox.addActionListener(new MaxElementListener(this));
		maxElementSpinner.addChangeListener(new MaxElementSpinnerListener(this));
		columnGroupingBox.addActionListener(new ColumnGroupingListener(this));
	}

	public JComponent getComponent() {
		return rootPanel;
	}

	/**
	 * Appends a row to modelPanel and modelRows and returns it, leaving its conditions for the
	 * caller to set. The remove button and the condition panel share one builder: the button keeps
	 * a top inset of 3 and a northwest anchor, while the panel gets weight 1.0 and horizontal
	 * fill.
	 */
	final ModelTypeRow addModelRow() {
		HelpButton removeButton = new HelpButton(new BandIcon(11));
		removeButton.setForeground(BandIcon.redColor());

		ConditionPanel modelFields = new ConditionPanel(context);
		ModelTypeRow modelType = new ModelTypeRow(modelFields, removeButton);
		{
			ConstraintsBuilder builder = new ConstraintsBuilder();
			builder.insets.left(5);
			builder.anchor(ConstraintsBuilder.NORTHWEST);
			builder.insets.top(3);
			modelPanel.add(removeButton, builder.build());
			builder.insets.top(0);
			builder.weightX(1.0);
			builder.fillHorizontal();
			modelPanel.add(modelFields, builder.build());
		}
		
		modelRows.add(modelType);
		modelPanel.revalidate();
		removeButton.addActionListener(new RemoveModelTypeListener(this, modelType));
		// a single row cannot be removed
		if (modelRows.size() == 1) {
			removeButton.setEnabled(false);
		} else if (modelRows.size() == 2) {
			modelRows.get(0).removeButton.setEnabled(true);
		}
		
		// Each condition change in the row writes all rows back to the table.
		modelFields.addListener(new PanelRefreshListener(this));
		
		return modelType;
	}
	
	/**
	 * Expects a non-null table. Rows are rebuilt from scratch and every control is reset from the
	 * table's values. Calling it again after a change, as the output and column grouping listeners
	 * do, therefore redraws the whole form.
	 */
	public void setModel(DataTable tableModel) {
		model = tableModel;
		modelPanel.removeAll();
		modelRows.clear();
		addModelRow();
		{
			// Kind 1 maps to Details; every other kind, 0 included, shows Summary.
			switch (model.getKind()) {
			case 1:
				outputCombo.setSelectedItem(OutputMode.Details);
				break;
			default:
				outputCombo.setSelectedItem(OutputMode.Summary);
				break;
			}
		}
		String[] modelTypes = new String[] { "Model", "Actor", "UseCase" };
		{
			ElementRefList tableQueries = model.getOrCreateQueries(false);
			// With no query list or an empty one, the single fresh row gets the type choices but
			// no chosen type and no conditions.
			if (tableQueries == null
					|| tableQueries.metaModelElementCount() == 0) {
				modelRows.get(0).fields.setConditions(
						modelTypes, null, null);
			} else {
				model.getScopeKind();
				ModelTypeRow lastModelType;
				// tq is the query index. The first query fills the row created above and each
				// further query appends a row, so three queries reuse row 0 and add rows 1 and 2.
				int tq = -1; {
					for (ElementRefProperties tableQuery : tableQueries.getElements()) {
						tq++;
						if (tq > modelRows.size() - 1) {
							lastModelType = addModelRow();
						} else {
							lastModelType = modelRows.get(tq);
						}
						String modelTypeName = tableQuery.getElementModelType();
						String conditions = tableQuery.getConditions();
						lastModelType.fields.setConditions(
							modelTypes, modelTypeName, conditions);
					}
				}
			}
		}
		{
			// The stored style name is tried first, then "Table Style 1", then "Summaries", then
			// the first style the catalog lists. If the chosen name matches no combo item by name,
			// the combo keeps its current selection.
			TableStyleCatalog styles = LicenseCheck.getStyleCatalog(context);
			String pickedName = styles.resolveName(model.getTableStyle());
			if (pickedName == null) pickedName = styles.resolveName("Table Style 1");
			if (pickedName == null) pickedName = styles.resolveName("Summaries");
			if (pickedName == null) {
				TableStyle[] available = styles.all();
				if (available != null && available.length > 0)
					pickedName = available[0].getName();
			}
			if (pickedName != null) {
				for (int i = 0; i < styleCombo.getItemCount(); i++) {
					TableStyle style = (TableStyle)styleCombo.getItemAt(i);
					if (pickedName.equals(style.getName())) {
						styleCombo.setSelectedItem(style);
						break;
					}
				}
			}
		}
		{
			updateOnlyBox.setSelected(model.isUpdateOnly());
		}
		{
			maxElementSpinner.setValue(model.getMaxElementCount());
			columnGroupingBox.setSelected(model.isSpecifyColumnGrouping());
			// For kind 1 the maximum element controls show and column grouping hides; for any
			// other kind it is the reverse. A stored count above 0 ticks the box and enables the
			// spinner, while 0 or below, such as the -1 that MaxElementListener stores, leaves
			// both off.
			if (model.getKind() == 1) {
				maxElementPanel.setVisible(true);
				if (model.getMaxElementCount() > 0) {
					maxElementSpinner.setEnabled(true);
					maxElementBox.setSelected(true);
				} else {
					maxElementSpinner.setEnabled(false);
					maxElementBox.setSelected(false);
				}
				columnGroupingBox.setVisible(false);
			} else {
				maxElementPanel.setVisible(false);
				columnGroupingBox.setVisible(true);
			}
		}
		{
			// The previous editor is dropped and a new one is built for this table.
			cardPane.removeAll();
		}
		{
			DataTableEditor editor = new DataTableEditor(model);
			cardPane.add(editor, "Center");
			summaryPanel = editor;
		}
	}

	/**
	 * Writes the rows into the table's query list by position, reusing existing queries. When
	 * there are more rows than queries, it creates "DataTableQuery" elements from the table's
	 * repository. It returns at once if no table has been set.
	 */
	final void writeBackModel() {
		if (model == null) return;
		if (modelRows.size() == 0) {
			model.setQueries((ElementRefList) null);
		} else {
			ElementRefList tableQueries = model.getOrCreateQueries(true);
			ElementRefProperties tableQuery;
			int tq = -1; {
				for (ModelTypeRow modelType : modelRows) {
					tq++;
					String modelTypeName = modelType.fields.getModelType();
					String conditionsText = modelType.fields.getConditions();
					if (tq < tableQueries.metaModelElementCount()) {
						tableQuery = tableQueries.getElementAt(tq);
					} else {
						tableQuery = (ElementRefProperties) model
								.getModelRepository().createElement("DataTableQuery");
						tableQueries.addElement(tableQuery);
					}
					tableQuery.setElementModelType(modelTypeName);
					tableQuery.setConditions(conditionsText);
				}
			}
			// After the loop tq is the last row index, so this increment makes it the row count.
			tq++;
			// drop queries left over from removed rows
			if (tableQueries.metaModelElementCount() > tq) {
				// Surplus queries are removed from the end downwards so lower indices stay valid.
				// With two rows and three queries, only the query at index 2 is removed.
				for (int i = tableQueries.metaModelElementCount() - 1; i >= tq; i--) {
					tableQueries.removeMetaModelElement(tableQueries.getMetaModelElementAt(i));
				}
			}
		}
	}
	
}
