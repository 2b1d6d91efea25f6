/*
 * Builds and drives a Swing panel for configuring a chart diagram. It holds a control row with the
 * chart type combo, a header button and an auto-analyze combo, a tabbed source of available model
 * element types and instances, and editable row and column item lists. Listener objects built with
 * this panel call back into its package-private methods, and each list change ends in
 * updateButtonStates, which works out which add, remove and move buttons apply to the current
 * selections. When a BPMN auto-analyze option is chosen, both lists are saved into arrays and
 * replaced with fixed types, and exitAnalysisMode refills them from those arrays. loadItems fills
 * the available types and leaves the Swing updates to the event dispatch thread.
 */
package app.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import app.workitem.searchLabel;
import app.checktree.ScopeModel;
import app.table.TreeModeRenderer;
import app.diagram.ChartDiagram;
import v.ahw.AddIcon;
import v.ahw.ArrowDownIcon;
import v.ahw.ArrowUpIcon;
import v.ahw.RemoveIcon;
import app.svg.TextIcon;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import v.crt.TypeNameRenderer;
import app.matrix.FilterField;
import app.matrix.FilteredListModel;
import app.matrix.InstanceTree;
import app.raci.RaciDiagramCreator;
import app.util.UiScale;
import app.crm.CenterOnComponentListener;
import app.crm.MatrixSettingsPanel;
import app.crm.TypeSpec;
import app.ui.export.StereotypeFilterList;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TreeMode;

public class DiagramConfigPanel {
	
	private JLabel codeTypeLabel;
	
	private JPanel controlPanel;
	
	private JPanel mainPanel;
	
	/**
	 * Holds a null entry first, shown as "(None)", followed by the ChartType children loaded by
	 * reloadChartTypes.
	 */
	JComboBox chartTypeCombo;
	
	private JLabel autoAnalyzeLabel;
	/**
	 * Its items are the raw English option strings. updateAnalysisMode, isAutoAnalyzeActive and
	 * runAutoAnalyze compare selections against these exact strings, so renaming one here must be
	 * matched there.
	 */
	JComboBox autoAnalyzeCombo;
	
	private JList modelElementList;
	
	/**
	 * rowList and columnList are read and written through their models cast to DefaultListModel
	 * throughout this class.
	 */
	StereotypeFilterList rowList;
	
	StereotypeFilterList columnList;
	
	private JTabbedPane listTabs;
	
	/**
	 * Second source tab; its selected items are used instead of modelElementList's whenever that
	 * tab is active.
	 */
	InstanceTree instanceList;
	
	private JButton addTextButton;
	
	private final JComboBox structuringCombo;
	
	private JButton addRowButton;
	private JButton removeRowButton;
	private JButton addColumnButton;
	private JButton removeColumnButton;
	private JButton moveUpButton;
	private JButton moveDownButton;
	
	/**
	 * Kept so alignScrollPanes can pair each button panel with the scroll pane of its list.
	 */
	private final JScrollPane rowScroll;
	private final JPanel rowButtons;
	private final JScrollPane columnScroll;
	private final JPanel columnButtons;
	
	/**
	 * Unfiltered list of available types filled by setItems; modelElementList shows it through a
	 * FilteredListModel driven by the filter field text.
	 */
	private DefaultListModel textItemsModel;
	
	/**
	 * Retitled by updateChartTitle when the selected chart type changes.
	 */
	private TitledBorder chartTitleBorder;
	
	ModelRepository model;

	// list contents saved while the auto analyze mode fills the lists
	private Object[] savedRowItems;
	
	/**
	 * Pairs with savedRowItems; both stay null until the first snapshot is taken.
	 */
	private Object[] savedColumnItems;	
	
	/**
	 * Assembles the control, main and chart panels, applies the dialog host's flags to disable or
	 * hide optional controls, and wires the listeners. It finishes with updateButtonStates so the
	 * buttons match the empty starting selections.
	 */
	public DiagramConfigPanel(ModelRepository model, ChartDialogHost dialogHost) {
		this.model = model;
		
		Translator t = Translator.getInstance();
		
		codeTypeLabel = new JLabel(t.translate("Code Type:"));
		
		controlPanel = new JPanel();
		
		chartTypeCombo = new JComboBox();
		// The renderer turns the null entry into "(None)" and every other entry into its nickname.
		chartTypeCombo.setRenderer(new ChartTypeRenderer(this, t));

		chartTypeCombo.addItemListener(new ComboSelectionListener(this));

		JButton button;
		
		button = new JButton("...");
        button.addActionListener(new CreateChartHeaderListener(this));
	    
	    autoAnalyzeLabel = new JLabel(t.translate("Auto analyze value:"));
	    autoAnalyzeCombo = new JComboBox(
	    			new Object[] {
	    					"Disabled",
	    					"BPMN element without secondary pools",
	    					"BPMN element with secondary pools"
	    		});
	    autoAnalyzeCombo.setRenderer(new LocalizedListCellRenderer(this));
	    autoAnalyzeCombo.addItemListener(new ItemSelectionListener(this));

		Component horizGlue;
		
		horizGlue = Box.createGlue();

		GridBagLayout gridbag = new GridBagLayout();
		controlPanel.setLayout(gridbag);
				
		ConstraintsBuilder c = new ConstraintsBuilder();
			
		c.anchor(GridBagConstraints.WEST);
        c.insets.right(5);
		gridbag.setConstraints(chartTypeCombo, c.build());
		
	    gridbag.setConstraints(autoAnalyzeLabel, c.build());
		
		gridbag.setConstraints(autoAnalyzeCombo, c.build());
		
        // The header button gets a wider right gap than the combos before it, and the glue after
        // it takes the spare width so the controls stay packed to the left.
        c.insets.right(15);
		gridbag.setConstraints(button, c.build());
		
		c.weightX(1.0D);
		
		gridbag.setConstraints(horizGlue, c.build());
		
		controlPanel.add(chartTypeCombo);
		controlPanel.add(button);
		
		controlPanel.add(autoAnalyzeLabel);
		
		controlPanel.add(autoAnalyzeCombo);
		
		controlPanel.add(horizGlue);
		
		// initialize combos for chart types
		reloadChartTypes(model);

		// Each dialog host flag can only switch a control off; without these checks everything
		// built above stays enabled and visible.
		if (!dialogHost.chartTypeEditable)
			chartTypeCombo.setEnabled(false);
		
		if (!dialogHost.headerButtonEnabled)
			button.setEnabled(false);
		
		if (!dialogHost.autoAnalyzeAvailable) {
			autoAnalyzeLabel.setVisible(false);
			autoAnalyzeCombo.setVisible(false);
		}
		
		mainPanel = new JPanel();
		
		JPanel modelTypesPanel = new JPanel(new BorderLayout());
		FilterField modelTypeHeader = new FilterField();
		
		textItemsModel = new DefaultListModel();
		// Selections come from the filtered view, so items hidden by the filter text can't be
		// selected or added.
		modelElementList = new JList(new FilteredListModel(modelTypeHeader, textItemsModel, new PrefixMatchFilter(this)));
		modelElementList.setCellRenderer(new TypeNameRenderer(null, true));
		JScrollPane scrollPane = new JScrollPane(modelElementList);
		modelTypesPanel.add(modelTypeHeader, BorderLayout.NORTH);
		modelTypesPanel.add(scrollPane, BorderLayout.CENTER);
		
		JPanel instancesPanel = new JPanel(new BorderLayout());		
		FilterField instanceHeader = new FilterField();
		instanceList = new InstanceTree(model, instanceHeader);
		instanceList.setVisibleRowCount(8);
		JScrollPane instanceScroll = new JScrollPane(instanceList);
		instancesPanel.add(instanceHeader, BorderLayout.NORTH);
		instancesPanel.add(instanceScroll, BorderLayout.CENTER);
		
		listTabs = new JTabbedPane();
		// Tab index 0 is the model types tab; updateButtonStates and addSelectedItems test for
		// index 0 to choose which source supplies the selection.
		listTabs.add("Model Element Types", modelTypesPanel);
		listTabs.add("Instances", instancesPanel);
		
		JPanel panel = new JPanel(new BorderLayout());

		panel.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(
								t.translate("Available Model Elements")),
						BorderFactory2.createEmptyBorder(2, 5, 5, 5)
				)
		);
		
		panel.add(listTabs);
		
		JPanel buttonsPanel;
		
		addRowButton = new JButton(SvgIconUtils.wrapDefault(new AddIcon()));
		
		removeRowButton = new JButton(SvgIconUtils.wrapDefault(new RemoveIcon()));
		
		JPanel rowButtonPanel = new JPanel();
		rowButtonPanel.setLayout(new BoxLayout(rowButtonPanel, BoxLayout.Y_AXIS));
		rowButtonPanel.add(addRowButton);
		rowButtonPanel.add(Box.createVerticalStrut(UiScale.getInstance().scale(5)));
		rowButtonPanel.add(removeRowButton);
		
		addColumnButton = new JButton(SvgIconUtils.wrapDefault(new AddIcon()));
		
		removeColumnButton = new JButton(SvgIconUtils.wrapDefault(new RemoveIcon()));
		
		JPanel columnButtonPanel = new JPanel();
		columnButtonPanel.setLayout(new BoxLayout(columnButtonPanel, BoxLayout.Y_AXIS));
		columnButtonPanel.add(addColumnButton);
		columnButtonPanel.add(Box.createVerticalStrut(UiScale.getInstance().scale(5)));
		columnButtonPanel.add(removeColumnButton);

		// setPreferredSize fixes the size computed from the two buttons and the strut, and setSize
		// gives the panel that size before its first layout.
		rowButtonPanel.setPreferredSize(rowButtonPanel.getPreferredSize());
		rowButtonPanel.setSize(rowButtonPanel.getPreferredSize());

		columnButtonPanel.setPreferredSize(columnButtonPanel.getPreferredSize());
		columnButtonPanel.setSize(columnButtonPanel.getPreferredSize());
		
		// The row and column add and remove buttons each get a listener built with this panel;
		// updateButtonStates keeps their enabled state.
		addRowButton.addActionListener(new ClearRowsListener(this));
		removeRowButton.addActionListener(new RemoveRowListener(this));
		addColumnButton.addActionListener(new ClearColumnsListener(this));
		removeColumnButton.addActionListener(new ItemRemoveListener(this));
		
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new EmptyBoxLayout(this, buttonsPanel, BoxLayout.Y_AXIS));
		buttonsPanel.add(rowButtonPanel);
		buttonsPanel.add(columnButtonPanel);
		
		JPanel chartDiagramPanel = new ChartListsPanel(this, panel);
		chartTitleBorder = BorderFactory.createTitledBorder(t.translate("Chart Diagram"));		
		chartDiagramPanel.setBorder(BorderFactory.createCompoundBorder(
			chartTitleBorder,
			BorderFactory2.createEmptyBorder(2, 5, 5, 5)
		));
		
	    gridbag = new GridBagLayout();
	    chartDiagramPanel.setLayout(gridbag);

		rowList = new StereotypeFilterList(this.model);
		rowList.setVisibleRowCount(4);
		rowList.setCellRenderer(new TypeNameRenderer(null));
		
		columnList = new StereotypeFilterList(this.model);
		columnList.setVisibleRowCount(4);
		columnList.setCellRenderer(new TypeNameRenderer(null));
		
		JLabel rowLabel = createLabel(rowList, t.translate("Row Items"), Character.valueOf('r'));
		JLabel columnLabel = createLabel(columnList, t.translate("Column Items"), Character.valueOf('c'));
		
		addTextButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new TextIcon())));
		addTextButton.setToolTipText(Messages.translate("Add text item..."));
		
		addTextButton.addActionListener(new AddItemListener(this));

		// Only the directory and flat tree modes are offered.
		structuringCombo = new JComboBox(new TreeMode[] { TreeMode.directory, TreeMode.flat });
		structuringCombo.setRenderer(new TreeModeRenderer());
		
		JLabel structuringLabel = createLabel(structuringCombo, Messages.translate("Structuring View:"), null);
		
		moveUpButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new ArrowUpIcon())));
		
		moveDownButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new ArrowDownIcon())));
		
		JPanel moveButtonPanel = new JPanel();
		moveButtonPanel.setLayout(new BoxLayout(moveButtonPanel, BoxLayout.X_AXIS));
		moveButtonPanel.add(moveUpButton);
		moveButtonPanel.add(Box.createHorizontalStrut(UiScale.getInstance().scale(5)));
		moveButtonPanel.add(moveDownButton);
		
		moveButtonPanel.setPreferredSize(moveButtonPanel.getPreferredSize());
		moveButtonPanel.setSize(moveButtonPanel.getPreferredSize());
		
		// updateButtonStates enables moveUpButton for column-to-row moves and moveDownButton for
		// row-to-column moves.
		moveUpButton.addActionListener(new MoveItemsToRowsListener(this));
		moveDownButton.addActionListener(new MoveItemsToColumnsListener(this));

		JScrollPane rowScroll = new JScrollPane(rowList);
		
		JScrollPane columnScroll = new JScrollPane(columnList);

		this.rowScroll = rowScroll;
		this.rowButtons = rowButtonPanel;
		
		this.columnScroll = columnScroll;
		this.columnButtons = columnButtonPanel;
		
		// Each list is handed the scroll pane that wraps it.
		rowList.setScrollPane(rowScroll);
		
		columnList.setScrollPane(columnScroll);

		// The same helper pairs each scroll pane with its button panel here and again in
		// alignScrollPanes.
		rowScroll.addComponentListener(new CenterOnComponentListener(rowButtonPanel));
		columnScroll.addComponentListener(new CenterOnComponentListener(columnButtonPanel));

JPanel structurePanel = new JPanel();			
GridBagLayout gridbag2 = new GridBagLayout();
structurePanel.setLayout(gridbag2);

ConstraintsBuilder c2 = new ConstraintsBuilder();
c2.anchor(GridBagConstraints.WEST);
gridbag2.setConstraints(structuringLabel, c2.build());

// The combo ends the row and takes the spare width, with a small gap from the label.
c2.gridWidth(GridBagConstraints.REMAINDER);
c2.weightX(1.0);
c2.insets.left(5);
gridbag2.setConstraints(structuringCombo, c2.build());

structurePanel.add(structuringLabel);
structurePanel.add(structuringCombo);
		
		c = new ConstraintsBuilder();
		
		c.anchor(GridBagConstraints.WEST);
		c.weightX(1.0D);
		gridbag.setConstraints(rowLabel, c.build());
		
		// From here gridWidth stays REMAINDER, so each following component ends its grid row; the
		// top inset is reset right after and applies only to structurePanel.
		c.gridWidth(GridBagConstraints.REMAINDER);
		c.weightX(0.0D);
		c.insets.top(3);
		gridbag.setConstraints(structurePanel, c.build());
		c.insets.top(0);
		
		gridbag.setConstraints(addTextButton, c.build());
		
		c.weightX(1.0D);
		gridbag.setConstraints(columnLabel, c.build());
		
		c.anchor(GridBagConstraints.CENTER);
		gridbag.setConstraints(moveButtonPanel, c.build());
		
		// Only the two scroll panes get vertical weight and fill both ways, so they take the extra
		// height; columnScroll alone also gets the bottom inset.
		c.weightY(1.0D);
		c.fill(GridBagConstraints.BOTH);
		gridbag.setConstraints(rowScroll, c.build());

        c.insets.bottom(5);
        gridbag.setConstraints(columnScroll, c.build());
		
		chartDiagramPanel.add(rowLabel);
		
		chartDiagramPanel.add(addTextButton);
	
		chartDiagramPanel.add(rowScroll);
		
		chartDiagramPanel.add(moveButtonPanel);
		
		chartDiagramPanel.add(columnLabel);
		
		chartDiagramPanel.add(columnScroll);
		
		chartDiagramPanel.add(structurePanel);
		
		// The structuring controls stay in the layout but are hidden when the host asks for that.
		if (!dialogHost.structuringVisible)
			structurePanel.setVisible(false);

		GridBagLayout mainGridbag = new GridBagLayout();
		mainPanel.setLayout(mainGridbag);
		
		ConstraintsBuilder c3;
		
		c3 = new ConstraintsBuilder();
		// buttonsPanel gets no horizontal weight, so the spare width is split between the source
		// panel and the chart diagram panel, and all three stretch vertically.
		c3.weightY(1.0D);
		c3.fill(GridBagConstraints.BOTH);
		
		mainGridbag.setConstraints(buttonsPanel, c3.build());
		
		c3.weightX(1.0D);
		mainGridbag.setConstraints(panel, c3.build());

		mainGridbag.setConstraints(chartDiagramPanel, c3.build());
		
		mainPanel.add(panel);
		
		mainPanel.add(buttonsPanel);

		mainPanel.add(chartDiagramPanel);
		
		// One listener serves the source list and both target lists because each of their
		// selections feeds updateButtonStates; the instance tree needs its own tree selection
		// listener.
		ListSelectionChangeListener selectionListener = new ListSelectionChangeListener(this);
		ListSelectionModel listSelectionModel = modelElementList.getSelectionModel();
		listSelectionModel.addListSelectionListener(selectionListener);
		
		ListSelectionModel rowListSelectionModel = rowList.getSelectionModel();
		rowListSelectionModel.addListSelectionListener(selectionListener);
		
		ListSelectionModel columnListSelectionModel = columnList.getSelectionModel();
		columnListSelectionModel.addListSelectionListener(selectionListener);
		
		instanceList.getSelectionModel().addTreeSelectionListener(new TreeSelectionChangeListener(this));
				
		updateButtonStates();
	}
	
	/**
	 * Rebuilds the entries from the project's chart type container and selects the previous item
	 * again by equality. Item listeners on the combo can fire while it is emptied and refilled. If
	 * no container is found, or it has no ChartType children, only the null entry remains.
	 */
	public void reloadChartTypes(ModelRepository model) {
		Object selection = chartTypeCombo.getSelectedItem();
		chartTypeCombo.removeAllItems();
		
		chartTypeCombo.addItem(null);
		
		ChartTypeContainer chartTypes = searchLabel.findChartTypeContainer(model.getProject(), false);
		
		if (chartTypes != null) {
			ModelElement2[] children = chartTypes.toChildrenArray("ChartType");
			if (children != null)
				for (ModelElement2 c : children)
					chartTypeCombo.addItem(c);
		} 
		
		chartTypeCombo.setSelectedItem(selection);
	}
	
	/**
	 * Acts only when the selection is a ChartRelationshipSet; null or other items leave the title
	 * and the auto-analyze visibility as they are. The RACI set is recognised by identity with
	 * ChartRelationships.getRaciSet and is the only one that shows the auto-analyze controls.
	 * Other sets are titled with their nickname plus " Diagram", so "Ownership" becomes "Ownership
	 * Diagram".
	 */
	final void updateChartTitle() {
		Object item = chartTypeCombo.getSelectedItem();
		if (item instanceof ChartRelationshipSet) {
			String title;
			
			if (item == ChartRelationships.getRaciSet(model, false)) {
				title = Translator.getInstance().translate("RACI Diagram");
				autoAnalyzeLabel.setVisible(true);
				autoAnalyzeCombo.setVisible(true);
			} else {
				ChartRelationshipSet crs = (ChartRelationshipSet)item;
				title = crs.getNickname() + " Diagram";
				autoAnalyzeLabel.setVisible(false);
				autoAnalyzeCombo.setVisible(false);
			}
			
			// Comparing first avoids a repaint when the title is unchanged.
			if (!title.equals(chartTitleBorder.getTitle())) {
				chartTitleBorder.setTitle(title);
				mainPanel.repaint();
			}
		} 
	}
	
	/**
	 * Either BPMN option enters analysis mode. "Disabled" or a hidden combo exits it, and exiting
	 * also refills the lists from the saved arrays.
	 */
	final void updateAnalysisMode() {
		if (autoAnalyzeCombo.isVisible()) {
			Object item = autoAnalyzeCombo.getSelectedItem();
			if ("BPMN element without secondary pools".equals(item) 
					|| "BPMN element with secondary pools".equals(item))
				enterAnalysisMode();
			else
				exitAnalysisMode();
		} else
			exitAnalysisMode();
	}
	
	boolean isAutoAnalyzeActive() {
		if (autoAnalyzeCombo.isVisible()) {
			Object item = autoAnalyzeCombo.getSelectedItem();
			
			return "BPMN element without secondary pools".equals(item) 
					|| "BPMN element with secondary pools".equals(item); 
		}
		
		return false;
	}
	
	/**
	 * Does nothing unless the combo is visible and a BPMN option is selected. condoseBPMN is true
	 * only for the option with secondary pools and goes to populateRaciDiagram together with the
	 * scope and the target diagram.
	 */
	void runAutoAnalyze(ScopeModel scopeModel, ChartDiagram chartDiagram) {
		
		if (autoAnalyzeCombo.isVisible()) {
			Object item = autoAnalyzeCombo.getSelectedItem();
			if ("BPMN element without secondary pools".equals(item) 
					|| "BPMN element with secondary pools".equals(item)) {
				
				boolean condoseBPMN = "BPMN element with secondary pools".equals(item);
				
				RaciDiagramCreator analyzer = new RaciDiagramCreator();
				analyzer.populateRaciDiagram(model.getModel(), scopeModel, chartDiagram, condoseBPMN);
				
				// The snapshot is taken while the lists still hold the analysis types, so the exit
				// below refills them with those types instead of the items saved on entry. The
				// lists keep the analysis result and the controls are enabled again.
				DefaultListModel rowListModel = (DefaultListModel)rowList.getModel();
				int size = rowListModel.getSize();
				savedRowItems = new Object[size];
				for (int i = 0; i < size; i++) {
					Object item1 = rowListModel.get(i);
					savedRowItems[i] = item1;
				}
				
				DefaultListModel columnListModel = (DefaultListModel)columnList.getModel();
				size = columnListModel.getSize();
				savedColumnItems = new Object[size];
				for (int i = 0; i < size; i++) {
					Object item1 = columnListModel.get(i);
					savedColumnItems[i] = item1;
				}
				
				// Changing the combo's selection fires its item listener. The snapshot is already
				// in place, so any refill triggered there yields the same contents.
				autoAnalyzeCombo.setSelectedItem("Disabled");
				exitAnalysisMode();
			}
		}
		
	}
	
	/**
	 * Locks every list and button that could change the row and column lists and saves both lists
	 * into the saved arrays. It then puts the pool and lane types into the rows and the task and
	 * sub-process types into the columns, both from RaciDiagramCreator. Each call overwrites the
	 * saved arrays with the lists' current contents, so what gets restored later is what the lists
	 * held just before this call.
	 */
	private void enterAnalysisMode() {
		modelElementList.setEnabled(false);
		rowList.setEnabled(false);
		columnList.setEnabled(false);
		instanceList.setEnabled(false);
		
		addRowButton.setEnabled(false);
		removeRowButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		
		addColumnButton.setEnabled(false);
		removeColumnButton.setEnabled(false);
		moveUpButton.setEnabled(false);
		
		addTextButton.setEnabled(false);
		
		RaciDiagramCreator analyzer = new RaciDiagramCreator();
		TypeSpec[] rowItems = analyzer.getPoolAndLaneTypes();
		TypeSpec[] columnItems = analyzer.getTaskAndSubProcessTypes();
		
		DefaultListModel rowListModel = (DefaultListModel)rowList.getModel();
		int size = rowListModel.getSize();
		savedRowItems = new Object[size];
		for (int i = 0; i < size; i++) {
			Object item = rowListModel.get(i);
			savedRowItems[i] = item;
		}
		rowListModel.clear();
		
		// A null type array leaves that list empty.
		if (rowItems != null) {
			for (TypeSpec ts : rowItems)
				rowListModel.addElement(ts);
		} 
		
		DefaultListModel columnListModel = (DefaultListModel)columnList.getModel();
		size = columnListModel.getSize();
		savedColumnItems = new Object[size];
		for (int i = 0; i < size; i++) {
			Object item = columnListModel.get(i);
			savedColumnItems[i] = item;
		}
		columnListModel.clear();
		
		if (columnItems != null) {
			for (TypeSpec ts : columnItems)
				columnListModel.addElement(ts);
		} 
	}

	/**
	 * Enables every control that enterAnalysisMode locked and replaces both lists with the saved
	 * arrays. If nothing has been saved yet, the list is cleared and stays empty. The saved arrays
	 * are not reset, so a later exit restores the same items again.
	 */
	private void exitAnalysisMode() {
		modelElementList.setEnabled(true);
		
		rowList.setEnabled(true);
		columnList.setEnabled(true);
		
		instanceList.setEnabled(true);
		
		addRowButton.setEnabled(true);
		removeRowButton.setEnabled(true);
		moveDownButton.setEnabled(true);

		addColumnButton.setEnabled(true);
		removeColumnButton.setEnabled(true);
		moveUpButton.setEnabled(true);

		addTextButton.setEnabled(true);
		
		DefaultListModel rowListModel = (DefaultListModel)rowList.getModel();
		rowListModel.clear();
		if (savedRowItems != null) {
			for (Object item : savedRowItems)
				rowListModel.addElement(item);
		} 
		
		DefaultListModel columnListModel = (DefaultListModel)columnList.getModel();
		columnListModel.clear();
		if (savedColumnItems != null) {
			for (Object item : savedColumnItems)
				columnListModel.addElement(item);
		} 
	}
	
	/**
	 * The selection source is the model types list on tab 0 and the instance tree otherwise. An
	 * add button is enabled when at least one selected source item is missing from its target
	 * list: with A and B selected and A already a row, adding rows stays enabled because of B. A
	 * remove button needs any selection in its list, and a move button needs a selected item that
	 * the other list lacks.
	 */
	final void updateButtonStates() {
		Object[] selectedItems;
		if (listTabs.getSelectedIndex() == 0)
			selectedItems = modelElementList.getSelectedValues();
		else
			selectedItems = instanceList.getSelectedItems();
		
		DefaultListModel model = (DefaultListModel)rowList.getModel();
		boolean enabled = false;
		if (selectedItems != null)
			for (Object item : selectedItems) {
				if (!model.contains(item)) {
					enabled = true;
					break;
				}
			} 
		
		addRowButton.setEnabled(enabled);
		
		model = (DefaultListModel)columnList.getModel();
		enabled = false;
		if (selectedItems != null)
			for (Object item : selectedItems) {
				if (!model.contains(item)) {
					enabled = true;
					break;
				}
			} 

		addColumnButton.setEnabled(enabled);
		
		Object[] rowItems = rowList.getSelectedValues();
		int i = rowItems == null ? 0 : rowItems.length;
		removeRowButton.setEnabled((i > 0));
		
		Object[] listItems = columnList.getSelectedValues();
		i = listItems == null ? 0 : listItems.length;
		removeColumnButton.setEnabled((i > 0));
		
		DefaultListModel rowModel = (DefaultListModel)rowList.getModel();
		DefaultListModel columnModel = (DefaultListModel)columnList.getModel();
		
		// selected column items that are not yet rows
		enabled = false;
		if (listItems != null)
			for (Object item : listItems) {
				if (!rowModel.contains(item)) {
					enabled = true;
					break;
				}
			}

		moveUpButton.setEnabled(enabled);
		
		// selected row items that are not yet columns
		enabled = false;
		if (rowItems != null)
			for (Object item : rowItems) {
				if (!columnModel.contains(item)) {
					enabled = true;
					break;
				}
			}
		
		moveDownButton.setEnabled(enabled);
	}
	
	/**
	 * Thin delegate so the constructor builds its labels through MatrixSettingsPanel.createLabel.
	 */
	private static JLabel createLabel(Component label, String text, Character shortcut) {
		return MatrixSettingsPanel.createLabel(label, text, shortcut);
	}
	
	/**
	 * Converts the header types on the calling thread, then applies them and the instance scope on
	 * the event dispatch thread. It does this directly when already on that thread, and otherwise
	 * queues an ApplyChartHeadersTask with invokeLater, so the caller returns without waiting.
	 */
	public void loadItems(ModelRepository model, ChartHeaderConverter chConverter, ScopeModel scope) {
		Collection types = chConverter.convert(model, scope, false);
		// toArray into a TypeSpec array needs every converted element to be a TypeSpec, or it
		// throws ArrayStoreException.
		TypeSpec[] items = (TypeSpec[])types.toArray(new TypeSpec[types.size()]);
		
		if (SwingUtilities.isEventDispatchThread()) {
			setItems(items);
			instanceList.setScope(scope);
		} else
			SwingUtilities.invokeLater(new ApplyChartHeadersTask(this, items, scope));
	}
	
	/**
	 * Replaces all available types, and null leaves the list empty. Clearing first keeps repeated
	 * loads from piling up entries.
	 */
	void setItems(TypeSpec[] items) {
		DefaultListModel model = textItemsModel;
		model.removeAllElements();
		if (items != null)
			for (TypeSpec item : items)
				model.addElement(item);
	}
	
	/**
	 * Appends the current source selection to the given list and skips items the list already
	 * contains by equals. A TypeSpec is stored as its copy(), so the target holds its own
	 * instance; other items are added as they are.
	 */
	void addSelectedItems(JList list) {
		Object[] items;
		
		if (listTabs.getSelectedIndex() == 0)
			items = modelElementList.getSelectedValues();
		else
			items = instanceList.getSelectedItems();
		
		DefaultListModel model = (DefaultListModel)list.getModel();
		
		if (items != null) {
			for (Object itm : items) {
				if (!model.contains(itm))
					if (itm instanceof TypeSpec) {
						TypeSpec ts = (TypeSpec)itm;
						model.addElement(ts.copy());
					} else
						model.addElement(itm);
			} 
		} 
		
		updateButtonStates();
	}
	
	/**
	 * removeElement drops the first equal entry for each selected value, and updateButtonStates
	 * follows because contents and selections changed.
	 */
	final void removeSelectedItems(JList list) {
		Object[] items = list.getSelectedValues();
		DefaultListModel model = (DefaultListModel)list.getModel();
		if (items != null)
			for (Object item : items)
				model.removeElement(item);
		updateButtonStates();
	}
	
	/**
	 * Items already in the target stay in the source rather than being moved. With rows [A, B]
	 * both selected and columns [B], moving rows to columns gives rows [B] and columns [B, A].
	 */
	void moveSelectedItems(JList source, JList target) {
		Object[] items = source.getSelectedValues();
		DefaultListModel sourceModel = (DefaultListModel)source.getModel();
		DefaultListModel targetModel = (DefaultListModel)target.getModel();
		if (items != null)
		{
			for (Object item : items)
			{
				if (!targetModel.contains(item))
				{
					sourceModel.removeElement(item);
					targetModel.addElement(item);
				}
			}
		}
		updateButtonStates();
	}
	
	public Component getCodeTypeLabel() {
		return codeTypeLabel;
	}
	
	public JPanel getControlPanel() {
		return controlPanel;
	}
	
	public JPanel getMainPanel() {
		return mainPanel;
	}
	
	public JList getColumnList() {
		return columnList;
	}
	
	public JList getRowList() {
		return rowList;
	}
	
	public DefaultListModel getTextItemsModel() {
		return textItemsModel;
	}
	
	public JComboBox getStructuringCombo() {
		return structuringCombo;
	}
	
	public JComboBox getChartTypeCombo() {
		return chartTypeCombo;
	}
	
	/**
	 * Lets the owner align both button panels with their scroll panes on demand, using the pairs
	 * kept by the constructor.
	 */
	public void alignScrollPanes() {
		CenterOnComponentListener.alignCenter(rowScroll, rowButtons);
		CenterOnComponentListener.alignCenter(columnScroll, columnButtons);
	}

}
