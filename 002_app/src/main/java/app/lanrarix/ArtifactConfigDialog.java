/*
 * Swing dialog that edits the settings of a diagram artifact: its name, viewpoint, output kind,
 * drawer, model element types, default grouping, property rows and summary columns. The two public
 * entry points send chart and RACI diagrams that carry a chart setting to ChartConfigDialog, and
 * every other artifact to showDialog, which wraps this class in an OK/Cancel DialogBuilder.
 * setArguments runs first and loads the project's viewpoints and the node's diagram type, template
 * and drawer. buildPanel then creates the controls, stores them in fields, attaches listeners and
 * fills the lists from a DiagramNode. save writes every edited value into both the edited node and
 * its counterpart, reusing existing row and column definitions by key and deleting the ones no
 * longer listed. The available model types and rows are computed lazily and kept in two cache
 * fields.
 */
package app.lanrarix;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import app.box.Dialogs;
import app.widget.HelpButton;
import app.style.ButtonBarStyle;
import app.chart.ChartConfigDialog;
import app.columnicon.AddColumnIcon;
import app.diagram.DiagramIcons;
import app.diagramtype.DiagramModelTypes;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.gate.ActionGate;
import v.aof.HelpIcon;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.layout.ConstraintsBuilder;
import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.selection.ModelTypeEntry;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.ModelElement;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.RowDefinition;
import app.workitem.transit.RowDefinitionList;
import app.workitem.transit.RowDefinitionCollection;
import app.workitem.transit.TransitChart;
import app.workitem.transit.TransitNode;
import app.viewpoint.ElementType;
import app.viewpoint.ModelRepository;
import app.viewpoint.Viewpoint;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.ViewpointCatalog;
import app.style.Borders;
import app.swing.ClientProperties;
import app.workitem.ArtifactElement;

/**
 * Dialog for configuring a diagram artifact.
 */
public class ArtifactConfigDialog extends AbstractDialog {

	/**
	 * Counterpart of the edited artifact, taken in setArguments; save writes the same values into
	 * it as into diagramArtifact.
	 */
	private ArtifactElement originalArtifact;
	/**
	 * The artifact being edited; code branches on TransitNode and otherwise casts to DiagramNode,
	 * so any other subtype fails in setArguments.
	 */
	ArtifactElement diagramArtifact;

	/**
	 * Every viewpoint from each repository loaded for the project, in repository order then
	 * iteration order; duplicates across repositories are kept.
	 */
	private Viewpoint[] viewpoints;
	private String diagramType;
	/**
	 * Diagram template of the node; only one template value makes the drawer controls visible in
	 * buildPanel.
	 */
	private String artifactType;

	/**
	 * Stays null for a TransitNode; updateEnabledState shows its nickname and save stores it
	 * unchanged on both nodes.
	 */
	DiagramElement drawer;

	private JTextField nameField;
	private JComboBox viewpointBox;
	private JComboBox kindBox;
	/**
	 * Holds the path label (drawerPathLabel), not the "Drawer:" caption, so updateEnabledState
	 * rewrites only the value text.
	 */
	JLabel drawerLabel;

	private JTabbedPane tabPane;

	private JLabel modelTypesLabel;
	JList modelTypeList;
	/**
	 * The gates wrap their lists, and it is the gate rather than the list that is placed in the
	 * panel and enabled alongside it.
	 */
	private ActionGate modelTypeGate;
	DefaultListModel modelTypeModel;
	JButton addModelTypeButton;
	JButton removeModelTypeButton;

	private JLabel groupByLabel;
	JList groupByList;
	DefaultListModel groupByModel;
	private ActionGate groupByListRenderer;
	JButton editGroupByButton;
	private JButton addGroupByButton;
	JButton removeGroupByButton;

	private JLabel propertiesLabel;
	JList propertiesList;
	DefaultListModel propertiesModel;
	private ActionGate propertiesListRenderer;
	JButton editPropertyButton;
	private JButton addPropertyButton;
	JButton removePropertyButton;

	private JLabel summaryColumnsLabel;
	JList summaryColumnsList;
	DefaultListModel summaryColumnsModel;
	private ActionGate summaryColumnsListRenderer;
	JButton editSummaryColumnButton;
	JButton addSummaryColumnButton;
	JButton removeSummaryColumnButton;

	/**
	 * Filled on first call to getAvailableModelTypes; while non-null it is returned as-is.
	 */
	ModelTypeEntry[] cachedModelTypes;
	/**
	 * Filled on first call to getAvailableRows from the model types and viewpoint current at that
	 * moment; while non-null it is returned as-is.
	 */
	PropertyItem[] cachedRows;

	/**
	 * Returns the result of whichever dialog is shown. For a ChartDiagram or RACIDiagram whose
	 * chart setting is null, and for every other diagram type, it falls back to the generic
	 * artifact dialog.
	 */
	public static int showConfigureDialog(DiagramNode diagramArtifact, Component parent) {
		TransitChart chart = null;
		String diagramType = diagramArtifact.getDiagramType();
		if ("ChartDiagram".equals(diagramType) || "RACIDiagram".equals(diagramType)) {
			chart = diagramArtifact.getChartSetting();
		}

		if (chart != null) {
			// The counterpart is cast to DiagramNode, so its chart setting is passed as the second
			// argument next to the edited artifact's own.
			return ChartConfigDialog.showDialog(chart,
					((DiagramNode)(diagramArtifact.getCounterpart())).getChartSetting(), parent);
		} else {
			return showDialog(diagramArtifact, parent, Messages.get("Configure Diagram Artifact"));
		}
	}

	/**
	 * Same routing as the DiagramNode overload, applied to a TransitNode and its counterpart.
	 */
	public static int showConfigureDialog(TransitNode transitArtifact, Component parent) {
		TransitChart chart = null;

		String diagramType = transitArtifact.getDiagramType();
		if ("ChartDiagram".equals(diagramType) || "RACIDiagram".equals(diagramType)) {
			chart = transitArtifact.getChartSetting();
		}

		if (chart != null) {
			return ChartConfigDialog.showDialog(chart, ((TransitNode)(transitArtifact.getCounterpart())).getChartSetting(), parent);
		} else {
			return showDialog(transitArtifact, parent, Messages.get("Configure Diagram Artifact"));
		}
	}

	/**
	 * Sets up the OK/Cancel dialog, sizes it by node type and returns the result of
	 * builder.show(). A TransitNode gets its parts built first so that getDialogHeight reflects
	 * the content, while a DiagramNode gets a fixed 600 by 680 size.
	 */
	private static int showDialog(ArtifactElement diagramArtifact, Component parent, String title) {
		DialogBuilder builder = DialogBuilder.create(parent, true, DialogBuilder.OK_CANCEL);
		ArtifactConfigDialog cont = new ArtifactConfigDialog(diagramArtifact);
		builder.setDialog(cont);

		cont.setDialogTitle(title);

		if (diagramArtifact instanceof TransitNode) {
			cont.buildParts();
			cont.setDialogSize(600, cont.getDialogHeight());
		} else if (diagramArtifact instanceof DiagramNode) {
			cont.setDialogSize(600, 680);
		}

		return builder.show();
	}

	private ArtifactConfigDialog(ArtifactElement diagramArtifact) {
		// The artifact travels as the only constructor argument and arrives in setArguments as
		// args[0].
		super(null, null, container, new Object[] { diagramArtifact });
	}

	@Override
	protected void setArguments(Object[] args) {
		super.setArguments(args);
		diagramArtifact = (ArtifactElement)args[0];
		originalArtifact = diagramArtifact.getCounterpart();

		// Flattens the viewpoints of every repository into one array; with two repositories
		// holding two and three viewpoints, the array has five entries in that order.
		Collection acc = new ArrayList();
		java.util.List<ModelRepository> mrs = new ViewpointCatalog().loadViewpoints(diagramArtifact.getModelRepository().getProject());
		for (int i = 0; i < mrs.size(); i++) {
			Iterator it = mrs.get(i).getViewpoints(true);
			while (it.hasNext()) acc.add(it.next());
		}
		viewpoints = (Viewpoint[])acc.toArray(new Viewpoint[acc.size()]);

		// Both node types supply the type and template the same way, but only a DiagramNode has a
		// drawer.
		if (diagramArtifact instanceof TransitNode) {
			TransitNode tn = (TransitNode)diagramArtifact;
			diagramType = tn.getDiagramType();
			artifactType = tn.getDiagramTemplate();
			drawer = null;
		} else {
			DiagramNode dn = (DiagramNode)diagramArtifact;
			diagramType = dn.getDiagramType();
			artifactType = dn.getDiagramTemplate();
			drawer = dn.getDrawer();
		}
	}

	@Override
	public Component buildPanel() {
		String MODEL_TYPES_LABEL_TEXT = Messages.get("Model Types:");
		String GROUP_BY_LABEL_TEXT = Messages.get("Group By:");
		String PROPERTIES_LABEL_TEXT = Messages.get("Properties:");
		String SUMMARY_COLUMNS_LABEL_TEXT = Messages.get("Summary Columns:");
		String ADD_TEXT = Messages.get("Add");
		String ADD_TO_SUMMARY_COLUMN_TEXT = Messages.get("Add to Summary Column");
		String EDIT_TEXT = Messages.get("Edit");
		String QUIT_TEXT = Messages.get("Remove");
		String QUIT_FROM_SUMMARY_COLUMN_TEXT = Messages.get("Remove from Summary Column");

		JLabel nameLabel = new JLabel(Messages.get("Name:"));
		JTextField nameField = new JTextField(diagramArtifact.getNickname());
		// Editability doubles as a flag: save validates and writes the name only when this field
		// is editable.
		if (!diagramArtifact.isRequired()) nameField.setEditable(false);
		JLabel diagramTypeLabel = new JLabel(Messages.get("Diagram Type:"));
		JTextField diagramTypeField = new JTextField(DiagramIcons.getInstance().getDisplayName(diagramType));
		diagramTypeField.setEditable(false);
		JLabel viewpointLabel = new JLabel(Messages.get("Viewpoint:"));
		// Slot 0 is left null so the first combo entry means no viewpoint; with three viewpoints
		// the model holds [null, v0, v1, v2].
		Viewpoint[] allViewpoints = new Viewpoint[viewpoints.length + 1];
		System.arraycopy(viewpoints, 0, allViewpoints, 1, viewpoints.length);
		DefaultComboBoxModel cbm = new DefaultComboBoxModel(allViewpoints);
		JComboBox viewpointBox = new JComboBox(cbm);
		viewpointBox.setRenderer(new ViewpointListRenderer(this));
		JLabel kindLabel = new JLabel(Messages.get("Kind:"));
		ViewType[] allViews;
		// Outline is offered only for BreakdownStructure diagrams; every other type gets the first
		// four kinds.
		if ("BreakdownStructure".equals(diagramType)) {
			allViews = new ViewType[] {ViewType.Simple, ViewType.Summary, ViewType.Details, ViewType.SummaryDetails, ViewType.Outline};
		} else {
			allViews = new ViewType[] {ViewType.Simple, ViewType.Summary, ViewType.Details, ViewType.SummaryDetails};
		}
		JComboBox viewStyleBox = new JComboBox(allViews);

		HelpButton modelTypeHelpButton = new HelpButton(SvgIconUtils.wrapDefault(new HelpIcon()));
		JLabel drawerLabel = new JLabel(Messages.get("Drawer:"));
		JLabel drawerPathLabel = new JLabel();
		JButton selectDrawerButton = new JButton(Messages.get("Select..."));
		// Only this artifact template uses a drawer
		if (!"DiagramWithDetailArtifact_OpenCabinetNoDiagramSelectedDrawerFiles_DiagramTemplate".equals(artifactType)) {
			drawerLabel.setVisible(false);
			drawerPathLabel.setVisible(false);
			selectDrawerButton.setVisible(false);
		}

		// Tab pane page: model elements
		JLabel modelTypesLabel = new JLabel(MODEL_TYPES_LABEL_TEXT);
		DefaultListModel modelTypeModel = new DefaultListModel();
		JList modelTypeList = new JList(modelTypeModel);
		// Each list is wrapped in an ActionGate, and the gate is what receives layout constraints
		// and goes into the panel.
		ActionGate modelTypeGate = new ActionGate(modelTypeList);
		JButton addModelTypeButton = new JButton(ADD_TEXT);
		JButton removeModelTypeButton = new JButton(QUIT_TEXT);

		JPanel modelPanel = new JPanel();
		GridBagLayout modelLayout = new GridBagLayout();
		modelPanel.setLayout(modelLayout);
		// The builder is changed between build calls, and each build uses whatever settings are
		// current at that point, so the order of the setter calls decides each cell's constraints.
		ConstraintsBuilder cgb_modelPanel = new ConstraintsBuilder();
		cgb_modelPanel.setWeightX(1.0);
		cgb_modelPanel.setAnchor(GridBagConstraints.EAST);
		modelLayout.setConstraints(addModelTypeButton, cgb_modelPanel.build());
		cgb_modelPanel.setAnchor(GridBagConstraints.WEST);
		cgb_modelPanel.endRow();
		cgb_modelPanel.setWeightX(0.0);
		cgb_modelPanel.insets.setLeft(2);
		modelLayout.setConstraints(removeModelTypeButton, cgb_modelPanel.build());
		cgb_modelPanel.insets.setLeft(0);
		modelLayout.setConstraints(modelTypesLabel, cgb_modelPanel.build());
		cgb_modelPanel.setWeightX(1.0);
		cgb_modelPanel.setWeightY(1.0);
		cgb_modelPanel.fillBoth();
		cgb_modelPanel.insets.setTop(2);
		// Only the list gate gets weight and fill in both directions, so it absorbs any extra
		// space in the panel.
		modelLayout.setConstraints(modelTypeGate, cgb_modelPanel.build());

		modelPanel.add(modelTypesLabel);
		modelPanel.add(modelTypeGate);
		modelPanel.add(addModelTypeButton);
		modelPanel.add(removeModelTypeButton);

		modelTypeList.setCellRenderer(ModelTypeEntry.createRenderer());

		JLabel groupByLabel = new JLabel(GROUP_BY_LABEL_TEXT);
		HelpButton groupByHelpButton = new HelpButton(SvgIconUtils.wrapDefault(new HelpIcon()));
		DefaultListModel groupByModel = new DefaultListModel();
		JList groupByList = new JList(groupByModel);
		ActionGate groupByListRenderer = new ActionGate(groupByList);
		JButton editGroupByButton = new JButton(EDIT_TEXT);
		JButton addGroupByButton = new JButton(ADD_TEXT);
		JButton removeGroupByButton = new JButton(QUIT_TEXT);

		JPanel groupByLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		groupByLabelPanel.add(groupByLabel);
		groupByLabelPanel.add(groupByHelpButton);

		JPanel groupByPanel = new JPanel();
		GridBagLayout groupByLayout = new GridBagLayout();
		groupByPanel.setLayout(groupByLayout);
		ConstraintsBuilder cgb_groupByPanel = new ConstraintsBuilder();
		cgb_groupByPanel.setWeightX(1.0);
		cgb_groupByPanel.setAnchor(GridBagConstraints.EAST);
		groupByLayout.setConstraints(editGroupByButton, cgb_groupByPanel.build());

		cgb_groupByPanel.setAnchor(GridBagConstraints.WEST);
		cgb_groupByPanel.setWeightX(0.0);
		cgb_groupByPanel.insets.setLeft(2);
		groupByLayout.setConstraints(addGroupByButton, cgb_groupByPanel.build());

		cgb_groupByPanel.endRow();
		groupByLayout.setConstraints(removeGroupByButton, cgb_groupByPanel.build());

		cgb_groupByPanel.insets.setLeft(0);
		groupByLayout.setConstraints(groupByLabelPanel, cgb_groupByPanel.build());

		cgb_groupByPanel.setWeightX(1.0);
		cgb_groupByPanel.setWeightY(1.0);
		cgb_groupByPanel.fillBoth();
		cgb_groupByPanel.insets.setTop(2);
		groupByLayout.setConstraints(groupByListRenderer, cgb_groupByPanel.build());

		groupByPanel.add(groupByLabelPanel);
		groupByPanel.add(groupByListRenderer);
		groupByPanel.add(editGroupByButton);
		groupByPanel.add(addGroupByButton);
		groupByPanel.add(removeGroupByButton);

		// The grouping panel sits inside the model panel below the type list, filling both ways
		// with half vertical weight and a 10-pixel inset.
		ConstraintsBuilder cgb_modelPanel_2 = new ConstraintsBuilder();
		cgb_modelPanel_2.setWeightX(1.0);
		cgb_modelPanel_2.setWeightY(0.5);
		cgb_modelPanel_2.endRow();
		cgb_modelPanel_2.fillBoth();
		cgb_modelPanel_2.constraints.setInsets(10);
		modelPanel.add(groupByPanel, cgb_modelPanel_2.build());

		// Grouping, property and summary lists each get their own renderer, which receives this
		// dialog.
		groupByList.setCellRenderer(new EntryRenderer(this));

		// Tab pane page: properties
		JLabel propertiesLabel = new JLabel(PROPERTIES_LABEL_TEXT);
		DefaultListModel propertiesModel = new DefaultListModel();
		JList propertiesList = new JList(propertiesModel);
		ActionGate propertiesListRenderer = new ActionGate(propertiesList);
		// The icon is scaled to 16 by 16 so that it matches the text height of the other buttons.
		JButton addToSummaryColumnButton = new JButton(ADD_TO_SUMMARY_COLUMN_TEXT,
				SvgIconUtils.wrapSized(new AddColumnIcon(), 16, 16));
		JButton editPropertyButton = new JButton(EDIT_TEXT);
		JButton addPropertyButton = new JButton(ADD_TEXT);
		JButton removePropertyButton = new JButton(QUIT_TEXT);

		JPanel propertyPanel = new JPanel();
		GridBagLayout propertyLayout = new GridBagLayout();
		propertyPanel.setLayout(propertyLayout);
		ConstraintsBuilder cgb_propertyPanel = new ConstraintsBuilder();
		cgb_propertyPanel.setWeightX(1.0);
		cgb_propertyPanel.setAnchor(GridBagConstraints.EAST);
		propertyLayout.setConstraints(editPropertyButton, cgb_propertyPanel.build());

		cgb_propertyPanel.setAnchor(GridBagConstraints.WEST);
		cgb_propertyPanel.setWeightX(0.0);
		cgb_propertyPanel.insets.setLeft(2);
		propertyLayout.setConstraints(addPropertyButton, cgb_propertyPanel.build());

		cgb_propertyPanel.endRow();
		propertyLayout.setConstraints(removePropertyButton, cgb_propertyPanel.build());

		cgb_propertyPanel.insets.setLeft(0);
		propertyLayout.setConstraints(propertiesLabel, cgb_propertyPanel.build());

		cgb_propertyPanel.setWeightX(1.0);
		cgb_propertyPanel.setWeightY(1.0);
		cgb_propertyPanel.fillBoth();
		cgb_propertyPanel.insets.setTop(2);
		propertyLayout.setConstraints(propertiesListRenderer, cgb_propertyPanel.build());

		propertyPanel.add(propertiesLabel);
		propertyPanel.add(propertiesListRenderer);
		propertyPanel.add(addToSummaryColumnButton);
		propertyPanel.add(editPropertyButton);
		propertyPanel.add(addPropertyButton);
		propertyPanel.add(removePropertyButton);

		propertiesList.setCellRenderer(new PropertyCellRenderer(this));

		JLabel summaryColumnsLabel = new JLabel(SUMMARY_COLUMNS_LABEL_TEXT);
		DefaultListModel summaryColumnsModel = new DefaultListModel();
		JList summaryColumnsList = new JList(summaryColumnsModel);
		ActionGate summaryColumnsListRenderer = new ActionGate(summaryColumnsList);
		JButton editSummaryColumnButton = new JButton(EDIT_TEXT);
		JButton removeSummaryColumnButton = new JButton(QUIT_FROM_SUMMARY_COLUMN_TEXT);

		JPanel summaryPanel = new JPanel();
		GridBagLayout summaryLayout = new GridBagLayout();
		summaryPanel.setLayout(summaryLayout);
		ConstraintsBuilder cgb_summaryPanel = new ConstraintsBuilder();
		cgb_summaryPanel.setWeightX(1.0);
		cgb_summaryPanel.setAnchor(GridBagConstraints.EAST);
		summaryLayout.setConstraints(editSummaryColumnButton, cgb_summaryPanel.build());

		cgb_summaryPanel.setAnchor(GridBagConstraints.WEST);
		cgb_summaryPanel.setWeightX(0.0);
		cgb_summaryPanel.insets.setLeft(2);
		cgb_summaryPanel.endRow();
		summaryLayout.setConstraints(removeSummaryColumnButton, cgb_summaryPanel.build());

		cgb_summaryPanel.insets.setLeft(0);
		summaryLayout.setConstraints(summaryColumnsLabel, cgb_summaryPanel.build());

		cgb_summaryPanel.setWeightX(1.0);
		cgb_summaryPanel.setWeightY(1.0);
		cgb_summaryPanel.fillBoth();
		cgb_summaryPanel.insets.setTop(2);
		summaryLayout.setConstraints(summaryColumnsListRenderer, cgb_summaryPanel.build());

		summaryPanel.add(summaryColumnsLabel);
		summaryPanel.add(summaryColumnsListRenderer);
		summaryPanel.add(editSummaryColumnButton);
		summaryPanel.add(removeSummaryColumnButton);

		// The summary panel nests in the property panel exactly as the grouping panel nests in the
		// model panel.
		ConstraintsBuilder cgb_summaryPanel_2 = new ConstraintsBuilder();
		cgb_summaryPanel_2.setWeightX(1.0);
		cgb_summaryPanel_2.setWeightY(0.5);
		cgb_summaryPanel_2.endRow();
		cgb_summaryPanel_2.fillBoth();
		cgb_summaryPanel_2.constraints.setInsets(10);
		propertyPanel.add(summaryPanel, cgb_summaryPanel_2.build());

		summaryColumnsList.setCellRenderer(new PercentCellRenderer(this));

		// Tab pane with the two pages
		JTabbedPane tabPane = new ClientProperties();
		tabPane.addTab(Messages.get("Model Elements"), modelPanel);
		tabPane.addTab(Messages.get("Properties"), propertyPanel);

		modelPanel.setBorder(Borders.PANEL);
		propertyPanel.setBorder(Borders.PANEL);

		JPanel topPanel = new JPanel();
		GridBagLayout topLayout = new GridBagLayout();
		topPanel.setLayout(topLayout);
		ConstraintsBuilder cgb_topPanel = new ConstraintsBuilder();
		cgb_topPanel.setAnchor(GridBagConstraints.WEST);
		// the cells follow in the order they are added, a row ending at each endRow cell; the
		// spacings are margins (as in the panels above)
		cgb_topPanel.insets.setTop(5);
		topLayout.setConstraints(nameLabel, cgb_topPanel.build());
		topLayout.setConstraints(diagramTypeLabel, cgb_topPanel.build());
		topLayout.setConstraints(viewpointLabel, cgb_topPanel.build());
		topLayout.setConstraints(kindLabel, cgb_topPanel.build());
		topLayout.setConstraints(drawerLabel, cgb_topPanel.build());

		cgb_topPanel.insets.setLeft(2);
		topLayout.setConstraints(viewStyleBox, cgb_topPanel.build());
		topLayout.setConstraints(drawerPathLabel, cgb_topPanel.build());

		cgb_topPanel.endRow();
		topLayout.setConstraints(modelTypeHelpButton, cgb_topPanel.build());
		topLayout.setConstraints(selectDrawerButton, cgb_topPanel.build());

		cgb_topPanel.setWeightX(1.0);
		topLayout.setConstraints(viewpointBox, cgb_topPanel.build());

		cgb_topPanel.fillHorizontal();
		topLayout.setConstraints(nameField, cgb_topPanel.build());
		topLayout.setConstraints(diagramTypeField, cgb_topPanel.build());

		topPanel.add(nameLabel);
		topPanel.add(nameField);
		topPanel.add(diagramTypeLabel);
		topPanel.add(diagramTypeField);
		topPanel.add(viewpointLabel);
		topPanel.add(viewpointBox);
		topPanel.add(kindLabel);
		topPanel.add(viewStyleBox);
		topPanel.add(modelTypeHelpButton);
		topPanel.add(drawerLabel);
		topPanel.add(drawerPathLabel);
		topPanel.add(selectDrawerButton);
		// the tab pane below them takes the rest of the dialog
		cgb_topPanel.setWeightY(1.0);
		cgb_topPanel.fillBoth();
		topPanel.add(tabPane, cgb_topPanel.build());

		// Register the fields in this class
		this.nameField = nameField;
		this.viewpointBox = viewpointBox;
		this.kindBox = viewStyleBox;
		// The path label, not the caption, is kept as drawerLabel so the drawer name can be shown
		// next to the static caption.
		this.drawerLabel = drawerPathLabel;
		this.tabPane = tabPane;
		this.modelTypesLabel = modelTypesLabel;
		this.modelTypeList = modelTypeList;
		this.modelTypeModel = modelTypeModel;
		this.modelTypeGate = modelTypeGate;
		this.addModelTypeButton = addModelTypeButton;
		this.removeModelTypeButton = removeModelTypeButton;
		this.groupByLabel = groupByLabel;
		this.groupByList = groupByList;
		this.groupByModel = groupByModel;
		this.groupByListRenderer = groupByListRenderer;
		this.editGroupByButton = editGroupByButton;
		this.addGroupByButton = addGroupByButton;
		this.removeGroupByButton = removeGroupByButton;
		this.propertiesLabel = propertiesLabel;
		this.propertiesList = propertiesList;
		this.propertiesModel = propertiesModel;
		this.propertiesListRenderer = propertiesListRenderer;
		this.editPropertyButton = editPropertyButton;
		this.addPropertyButton = addPropertyButton;
		this.removePropertyButton = removePropertyButton;
		this.summaryColumnsLabel = summaryColumnsLabel;
		this.summaryColumnsList = summaryColumnsList;
		this.summaryColumnsModel = summaryColumnsModel;
		this.summaryColumnsListRenderer = summaryColumnsListRenderer;
		this.editSummaryColumnButton = editSummaryColumnButton;
		// The field takes the "Add to Summary Column" button, which is created with the property
		// page.
		this.addSummaryColumnButton = addToSummaryColumnButton;
		this.removeSummaryColumnButton = removeSummaryColumnButton;

		// Listeners
		viewStyleBox.addItemListener(new ButtonStateListener(this));
		modelTypeHelpButton.addActionListener(new HelpActionListener(this));
		viewpointBox.addItemListener(new ResetSelectionListener(this));
		selectDrawerButton.addActionListener(new FilterActionListener(this));
		addModelTypeButton.addActionListener(new AddTypeMenuListener(this));
		removeModelTypeButton.addActionListener(new RemoveDefaultGroupingAction(this));
		modelTypeList.getSelectionModel().addListSelectionListener(new DefaultGroupingSelectionListener(this));
		modelTypeModel.addListDataListener(new DefaultGroupingModelListener(this));
		groupByHelpButton.addActionListener(new ShowGroupingHelpAction(this));
		addGroupByButton.addActionListener(new AddEntryAction(this));
		editGroupByButton.addActionListener(new EditEntryAction(this));
		removeGroupByButton.addActionListener(new RemoveEntryAction(this));
		groupByList.getSelectionModel().addListSelectionListener(new EntrySelectionListener(this));
		groupByModel.addListDataListener(new EntryModelListener(this));
		addPropertyButton.addActionListener(new AddPropertyAction(this));
		editPropertyButton.addActionListener(new EditPropertyAction(this));
		removePropertyButton.addActionListener(new RemoveSelectedActionListener(this));
		addToSummaryColumnButton.addActionListener(new AddSelectedActionListener(this));
		propertiesList.getSelectionModel().addListSelectionListener(new SelectionStateListener(this));
		editSummaryColumnButton.addActionListener(new ApplyWeightActionListener(this));
		removeSummaryColumnButton.addActionListener(new RemoveWeightActionListener(this));
		summaryColumnsList.getSelectionModel().addListSelectionListener(new SummaryColumnSelectionListener(this));


		// Initialization logic
		if (diagramArtifact instanceof TransitNode) {
			TransitNode transitNode = (TransitNode)diagramArtifact;

			Viewpoint viewpoint = null;
			if (transitNode.getViewpoint() != null) {
				for (int i = 0; i < viewpoints.length; i++) {
					// Viewpoints are matched by identity of their element; when none matches, null
					// stays selected, which is the empty first entry.
					if (viewpoints[i].getElement() == transitNode.getViewpoint()) {
						viewpoint = viewpoints[i];
						break;
					}
				}
			}
			this.viewpointBox.setSelectedItem(viewpoint);
			// The kind box keeps its first item, Simple, so updateEnabledState disables every list
			// control for a TransitNode.
			this.kindBox.setEnabled(false);
		} else if (diagramArtifact instanceof DiagramNode) {
			DiagramNode dn = (DiagramNode)diagramArtifact;

			Viewpoint viewpoint = null;
			if (dn.getViewpoint() != null) {
				for (int i = 0; i < viewpoints.length; i++) {
					if (viewpoints[i].getElement() == dn.getViewpoint()) {
						viewpoint = viewpoints[i];
						break;
					}
				}
			}
			this.viewpointBox.setSelectedItem(viewpoint);

			ViewType viewStyle = null;
			// Stored output kinds map 1 to Details, 2 to SummaryDetails, 3 to Summary and 4 to
			// Outline, and any other value to Simple; save applies the inverse mapping, so an
			// unknown stored value such as 7 is written back as 0.
			switch (dn.getOutputKind()) {
			case 1:
				viewStyle = ViewType.Details;
				break;
			case 2:
				viewStyle = ViewType.SummaryDetails;
				break;
			case 3:
				viewStyle = ViewType.Summary;
				break;
			case 4:
				viewStyle = ViewType.Outline;
				break;
			default:
				viewStyle = ViewType.Simple;
				break;
			}
			this.kindBox.setSelectedItem(viewStyle);

			// Populate model element types
			Collection acc = new ArrayList();
			String[] modelTypeNames = dn.getModelTypes();
			if (modelTypeNames != null) {
				for (int i = 0; i < modelTypeNames.length; i++) {
					ModelTypeEntry entry = new ModelTypeEntry(modelTypeNames[i], false);
					modelTypeModel.addElement(entry);
					acc.add(entry);
				}
			}
			ModelTypeEntry[] modelTypes = (ModelTypeEntry[])acc.toArray(new ModelTypeEntry[acc.size()]);
			// Populate the default grouping
			String shape = null;
			String[] modelNames = dn.getGroupByModelNames();
			// An empty or missing name array leaves the grouping list empty.
			if (modelNames != null && modelNames.length > 0) {
				Color[] colors = dn.getColors();
				shape = dn.getGroupByShapeType();
				// A stored grouping without a shape type falls back to the AlvoTor grouping
				// shape.
				if (shape == null) shape = "AlvoTorGrouping";
				// Colors pair with names by index, and white fills the gap; with three names and
				// two colors, the third item is white. Every item gets the same shape, and save
				// reads the shape type back from the first item's key.
				int i = -1;
				for (String name : modelNames) {
					i++;
					Color color = (colors.length > i ? colors[i] : Color.white);
					GroupingItem entry = new GroupingItem(shape);
					entry.setName(name);
					entry.setFill(color);
					groupByModel.addElement(entry);
				}
			}
			// Populate property rows
			Map propertyModelMap = new HashMap();
			RowDefinitionCollection rml = dn.getRows(false);
			if (rml != null && rml.metaModelElementCount() > 0) {
				EAWorkItemDiagramWithDetailRowDefinitionModel[] arr = rml.getRowArray();
				for (int i = 0; i < arr.length; i++) {
					PropertyItem pi = new PropertyItem(modelTypes, arr[i].getFieldName(), arr[i].getIndex());
					pi.setCaption(arr[i].getName());
					pi.setVisible(arr[i].isFlag());
					this.propertiesModel.addElement(pi);
					propertyModelMap.put(pi.key + ":" + pi.mode, pi);
				}
			}
			// Populate summary columns
			RowDefinitionList rdl = dn.getColumns(false);
			if (rdl != null && rdl.metaModelElementCount() > 0) {
				RowDefinition[] arr = rdl.toArray();
				for (int i = 0; i < arr.length; i++) {
					// Columns without a row, and columns whose row key has no PropertyItem, are
					// left out of the summary list.
					if (arr[i].getRow() == null) continue;
					String key = arr[i].getRow().getFieldName();
					int mode = arr[i].getRow().getIndex();
					PropertyItem pi = (PropertyItem)propertyModelMap.get(key + ":" + mode);
					if (pi != null) {
						// The same PropertyItem object goes into both the property list and the
						// summary list, and its non-null width is what later makes save create a
						// column definition for it.
						pi.setWidth(Integer.valueOf(arr[i].getColumnWidth()));
						this.summaryColumnsModel.addElement(pi);
					}
				}
			}
		}

		ButtonBarStyle buttonStyle = new ButtonBarStyle();
		buttonStyle.add(addModelTypeButton);
		buttonStyle.add(removeModelTypeButton);
		buttonStyle.add(editGroupByButton);
		buttonStyle.add(addGroupByButton);
		buttonStyle.add(removeGroupByButton);
		buttonStyle.add(editPropertyButton);
		buttonStyle.add(addPropertyButton);
		buttonStyle.add(removePropertyButton);
		buttonStyle.add(editSummaryColumnButton);
		// the two summary-column buttons keep the width of their long labels, which would
		// otherwise widen every button past the dialog's edge
		buttonStyle.apply();

		// Initial control state
		updateEnabledState();

		return topPanel;
	}

	@Override
	public Component getFocusComponent() {
		if (diagramArtifact instanceof TransitNode) {
			return super.getFocusComponent();
		}
		return tabPane;
	}

	/**
	 * Enables or disables the controls according to the selected kind.
	 */
	final void updateEnabledState() {
		ViewType style = (ViewType)this.kindBox.getSelectedItem();

		boolean isMsEnabled;
		boolean isSEnabled;
		switch (style) {
		case Summary:
		case SummaryDetails:
			isMsEnabled = true;
			isSEnabled = true;
			break;

		case Simple:
		case Outline:
			isMsEnabled = false;
			isSEnabled = false;
			break;

		case Details:
		default:
			isMsEnabled = true;
			isSEnabled = false;
			break;
		}

		if (this.drawer != null) {
			drawerLabel.setText(drawer.getNickname());
		} else {
			// With no drawer the label shows the localized "<Unspecified>" text.
			drawerLabel.setText(Messages.get("<Unspecified>"));
		}

		modelTypesLabel.setEnabled(isMsEnabled);
		modelTypeList.setEnabled(isMsEnabled);
		modelTypeGate.setEnabled(isMsEnabled);
		addModelTypeButton.setEnabled(isMsEnabled);
		removeModelTypeButton.setEnabled(isMsEnabled && modelTypeList.getSelectedIndex() > -1);

		groupByLabel.setEnabled(isMsEnabled);
		groupByList.setEnabled(isMsEnabled);
		groupByListRenderer.setEnabled(isMsEnabled);
		editGroupByButton.setEnabled(
				isMsEnabled && groupByList.getSelectedIndices() != null && groupByList.getSelectedIndices().length == 1);
		addGroupByButton.setEnabled(isMsEnabled);
		removeGroupByButton.setEnabled(isMsEnabled && groupByList.getSelectedIndex() > -1);

		propertiesLabel.setEnabled(isMsEnabled);
		propertiesList.setEnabled(isMsEnabled);
		propertiesListRenderer.setEnabled(isMsEnabled);
		editPropertyButton.setEnabled(
				isMsEnabled && propertiesList.getSelectedIndices() != null && propertiesList.getSelectedIndices().length == 1);
		addPropertyButton.setEnabled(isMsEnabled);
		removePropertyButton.setEnabled(isMsEnabled && propertiesList.getSelectedIndex() > -1);

		summaryColumnsLabel.setEnabled(isSEnabled);
		summaryColumnsList.setEnabled(isSEnabled);
		editSummaryColumnButton.setEnabled(
				isSEnabled && summaryColumnsList.getSelectedIndices() != null && summaryColumnsList.getSelectedIndices().length == 1);
		// The add-to-summary button depends on the property list selection, not on the summary
		// list.
		addSummaryColumnButton.setEnabled(
				isSEnabled && propertiesList.getSelectedIndex() > -1);
		removeSummaryColumnButton.setEnabled(isSEnabled && summaryColumnsList.getSelectedIndex() > -1);
	}

	/**
	 * Returns null when the empty first entry is selected.
	 */
	private Viewpoint getSelectedViewpoint() {
		return (Viewpoint)this.viewpointBox.getSelectedItem();
	}

	/**
	 * Copies the list model in display order into a typed array; an empty model yields an empty
	 * array.
	 */
	private ModelTypeEntry[] getModelTypeArray() {
		Collection acc = new ArrayList();
		Object[] arr = this.modelTypeModel.toArray();
		if (arr != null) {
			for (Object o : arr) {
				acc.add((ModelTypeEntry)o);
			}
		}
		return (ModelTypeEntry[])acc.toArray(new ModelTypeEntry[acc.size()]);
	}

	/**
	 * Same copy for the grouping list.
	 */
	private GroupingItem[] getGroupByArray() {
		Collection acc = new ArrayList();
		Object[] arr = this.groupByModel.toArray();
		if (arr != null) {
			for (Object o : arr) {
				acc.add((GroupingItem)o);
			}
		}
		return (GroupingItem[])acc.toArray(new GroupingItem[acc.size()]);
	}

	/**
	 * Same copy for the property list; row order here becomes the stored row order in save.
	 */
	private PropertyItem[] getRowDefinitionArray() {
		Collection acc = new ArrayList();
		Object[] arr = this.propertiesModel.toArray();
		if (arr != null) {
			for (Object o : arr) {
				acc.add((PropertyItem)o);
			}
		}
		return (PropertyItem[])acc.toArray(new PropertyItem[acc.size()]);
	}

	@Override
	protected void save() {
		super.save();

		if (this.nameField.isEditable()) {
			String nickname = this.nameField.getText();
			// A blank name such as "   " trims to empty, so save shows an error, focuses the field
			// and returns without setting a result or closing, which leaves the dialog open.
			if (nickname == null || nickname.trim().length() == 0) {
				Dialogs.showMessage(this,
						Messages.get("Please input the artifact name."), this.getDialogTitle(),
						JOptionPane.ERROR_MESSAGE);
				this.nameField.requestFocus();
				return;
			}
			// The name goes to four places: each node and each node's definition.
			diagramArtifact.setNickname(nickname);
			diagramArtifact.getDefinition().setNickname(nickname);
			originalArtifact.setNickname(nickname);
			originalArtifact.getDefinition().setNickname(nickname);
		}

		// For a TransitNode only the viewpoint is saved.
		if (diagramArtifact instanceof TransitNode) {
			TransitNode transitNode = (TransitNode)diagramArtifact;
			TransitNode transitNode2 = (TransitNode)originalArtifact;

			Viewpoint selected = getSelectedViewpoint();
			app.workitem.transit.Viewpoint viewpointModel = selected != null ? selected.getElement() : null;
			transitNode.setViewpoint(viewpointModel);
			transitNode2.setViewpoint(viewpointModel);

		} else if (diagramArtifact instanceof DiagramNode) {
			DiagramNode dn = (DiagramNode)diagramArtifact;
			DiagramNode dn_2 = (DiagramNode)originalArtifact;

			Viewpoint selected = getSelectedViewpoint();
			app.workitem.transit.Viewpoint viewpointModel = selected != null ? selected.getElement() : null;
			dn.setViewpoint(viewpointModel);
			dn_2.setViewpoint(viewpointModel);

			// Inverse of the mapping in buildPanel: Simple goes to 0, Details to 1, SummaryDetails
			// to 2, Summary to 3 and Outline to 4.
			ViewType style = (ViewType)kindBox.getSelectedItem();
			int outputKind = 0;
			switch (style) {
			case Details:
				outputKind = 1;
				break;
			case SummaryDetails:
				outputKind = 2;
				break;
			case Summary:
				outputKind = 3;
				break;
			case Outline:
				outputKind = 4;
				break;
			case Simple:
			default:
				outputKind = 0;
				break;
			}
			dn.setOutputKind(outputKind);
			dn_2.setOutputKind(outputKind);
			dn.setDrawer(drawer);
			dn_2.setDrawer(drawer);

			// Store the model element types
			ModelTypeEntry[] modelTypes = getModelTypeArray();
			String[] modelTypeNames = null;
			if (modelTypes != null) {
				modelTypeNames = new String[modelTypes.length];
				int i = -1;
				for (ModelTypeEntry element : modelTypes) {
					i++;
					modelTypeNames[i] = element.typeName;
				}
			}
			dn.setModelTypes(modelTypeNames);
			dn_2.setModelTypes(modelTypeNames);

			// Store the default grouping
			GroupingItem[] groupings = getGroupByArray();
			String shapeType = null;
			String[] groupingNames = null;
			Color[] colors = null;
			if (groupings != null && groupings.length != 0) {
				shapeType = groupings[0].key;
				groupingNames = new String[groupings.length];
				colors = new Color[groupings.length];
				int j = -1;
				for (GroupingItem element : groupings) {
					j++;
					groupingNames[j] = element.name;
					colors[j] = element.fill;
				}
			}
			dn.setGroupByShapeType(shapeType);
			dn.setGroupByModelNames(groupingNames);
			dn.setColors(colors);
			dn_2.setGroupByShapeType(shapeType);
			dn_2.setGroupByModelNames(groupingNames);
			dn_2.setColors(colors);

			// Both nodes get column width 30 on every save, whatever the dialog holds.
			dn.setColumnWidth(30);
			dn_2.setColumnWidth(30);

			// Update the row and column definitions
			DiagramNode[] nodes = new DiagramNode[] {dn, dn_2};

			Map[] oldRows = new Map[] {new HashMap(), new HashMap()};
			Map[] oldColumns = new Map[] {new HashMap(), new HashMap()};
			for (int i = 0; i < 2; i++) {
				DiagramNode n = nodes[i];

				Map rowMap = oldRows[i];
				Map columnMap = oldColumns[i];

				{
					RowDefinitionCollection rml = n.getRows(false);
					if (rml != null && rml.metaModelElementCount() > 0) {
						EAWorkItemDiagramWithDetailRowDefinitionModel[] arr = rml.getRowArray();
						for (int j = 0; j < arr.length; j++) {
							rowMap.put(arr[j].getFieldName() + ":" + arr[j].getIndex(), arr[j]);
						}
					}
				}
				{
					RowDefinitionList rdl = n.getColumns(false);
					if (rdl != null && rdl.metaModelElementCount() > 0) {
						RowDefinition[] arr = rdl.toArray();
						for (int j = 0; j < arr.length; j++) {
							// Columns are keyed by their row definition object, which is why
							// lookups below use the reused or newly created rdm.
							columnMap.put(arr[j].getRow(), arr[j]);
						}
					}
				}
			}
			RowDefinitionCollection[] newRows = new RowDefinitionCollection[2];
			RowDefinitionList[] newColumns = new RowDefinitionList[2];
			{
				PropertyItem[] rows = getRowDefinitionArray();
				// With no property rows, both nodes end up with null rows and columns, and every
				// old definition stays in the maps to be deleted.
				if (rows == null || rows.length == 0) {
					newRows[0] = newRows[1] = null;
					newColumns[0] = newColumns[1] = null;
				} else {
					newRows[0] = new RowDefinitionCollection();
					newRows[1] = new RowDefinitionCollection();
					newColumns[0] = new RowDefinitionList();
					newColumns[1] = new RowDefinitionList();

					// For each row in list order and for each node, an existing definition with
					// the same key is updated and kept, and otherwise a new one is created in that
					// node's repository. With old rows "a:0" and "b:1" and a list holding "b:1"
					// and "c:0", b is reused, c is created and a is deleted.
					for (PropertyItem row : rows) {
						String key = row.key + ":" + row.mode;
						for (int i = 0; i < 2; i++) {
							DiagramNode n = nodes[i];

							Map rowMap = oldRows[i];
							Map columnMap = oldColumns[i];
							RowDefinitionCollection nrows = newRows[i];
							RowDefinitionList ncolumns = newColumns[i];

							EAWorkItemDiagramWithDetailRowDefinitionModel rdm = (EAWorkItemDiagramWithDetailRowDefinitionModel)rowMap.get(key);
							if (rdm == null) {
								rdm = (EAWorkItemDiagramWithDetailRowDefinitionModel)n.getModelRepository()
										.createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
								rdm.setPropertyName(row.key);
								rdm.setIndex(row.mode);
								rdm.setDiagramWithDetail(n);
								rdm.setName(row.caption);
								rdm.setFlag(row.visible);
							} else {
								rdm.setName(row.caption);
								rdm.setFlag(row.visible);
								rowMap.remove(key);
							}
							nrows.addMetaModelElement(rdm);
							// A column definition is kept or created only for rows that have a
							// width, so removing a row from the summary list drops its column.
							if (row.width != null) {
								RowDefinition rd = (RowDefinition)columnMap.get(rdm);
								if (rd == null) {
									rd = (RowDefinition)n.getModelRepository()
											.createElement("EAWorkItemDiagramWithDetailArtifactColumnDefinition");
									rd.setRow(rdm);
									rd.setDiagramWithDetail(n);
									rd.setColumnWidth(row.width.intValue());
								} else {
									rd.setColumnWidth(row.width.intValue());
									columnMap.remove(rdm);
								}
								ncolumns.add(rd);
							}
						}
					}
				}

				// Delete definitions that are no longer used
				for (Map rowMap : oldRows) {
					for (Iterator k = rowMap.values().iterator(); k.hasNext();) {
						ModelElement element = (ModelElement)k.next();
						element.delete(null);
					}
				}
				for (Map columnMap : oldColumns) {
					for (Iterator k = columnMap.values().iterator(); k.hasNext();) {
						ModelElement element = (ModelElement)k.next();
						element.delete(null);
					}
				}
			}
			// Empty collections are stored as null. Non-empty ones are set, and the stored
			// collection is then reordered to follow the new collection, so the saved order
			// matches the dialog list.
			for (int i = 0; i < 2; i++) {
				DiagramNode n = nodes[i];
				RowDefinitionCollection nrows = newRows[i];
				RowDefinitionList ncolumns = newColumns[i];

				if (nrows != null && nrows.metaModelElementCount() > 0) {
					n.setRows(nrows);
				} else {
					n.setRows((RowDefinitionCollection)null);
				}
				if (ncolumns != null && ncolumns.metaModelElementCount() > 0) {
					n.setColumns(ncolumns);
				} else {
					n.setColumns((RowDefinitionList)null);
				}
				if (nrows != null && nrows.metaModelElementCount() > 0) {
					n.getRows(true).reorderMetaModelElements(nrows);
				}
				if (ncolumns != null && ncolumns.metaModelElementCount() > 0) {
					n.getColumns(true).reorderMetaModelElements(ncolumns);
				}
			}
		}

		// Reached only after a successful save; the result OK is set before the view refreshes, then
		// the dialog closes.
		setResult(OK);
		refreshView();
		closeDialog();
	}

	@Override
	protected void reset() {
		super.reset();
		refreshView();
	}

	/**
	 * Collects type names from the selected viewpoint's element types, deduplicated by type name;
	 * when no viewpoint is selected or it has no element types, the diagram type's defaults are
	 * used instead. Each name is then resolved to a display name, and null or repeated display
	 * names are dropped, so two types resolving to the same name yield one entry. The cache is not
	 * keyed by viewpoint, so later calls return it unchanged until the field is set back to null.
	 */
	final ModelTypeEntry[] getAvailableModelTypes() {
		if (cachedModelTypes != null) return cachedModelTypes;

		Viewpoint viewpoint = getSelectedViewpoint();

		Collection /* string */acc = new ArrayList /* string */();
		if (viewpoint != null && viewpoint.getElementTypeCount() > 0) {
			Iterator /* ElementType */it = viewpoint.getElementTypes(true);
			while (it.hasNext()) {
				ElementType et = (ElementType)it.next();
				String type = et.getTypeName();
				if (type != null && !acc.contains(type)) {
					acc.add(type);
				}
			}
		} else {
			// Acquire supported model elements from the diagram type
			String[] types = DiagramModelTypes.forDiagramType(diagramType);
			if (types != null) {
				for (String t : types) {
					acc.add(t);
				}
			}
		}
		Collection acc2 = new ArrayList();
		Collection names = new HashSet();
		for (Iterator i = acc.iterator(); i.hasNext();) {
			String type = (String)i.next();
			String name = LegendTypeRegistry.getInstance().resolveName(type);
			if (name != null && names.add(name))
				acc2.add(new ModelTypeEntry(name, false));
		}
		cachedModelTypes = (ModelTypeEntry[])acc2.toArray(new ModelTypeEntry[acc2.size()]);
		return cachedModelTypes;
	}

	/**
	 * Rows are derived from the model-type list and viewpoint as they stand at the first call;
	 * later edits are not reflected while the cache is non-null.
	 */
	final PropertyItem[] getAvailableRows() {
		if (cachedRows != null) return cachedRows;

		cachedRows = collectRows(getModelTypeArray(), getSelectedViewpoint());
		return cachedRows;
	}

	/**
	 * Builds candidate rows in two groups. Attributes of the listed model types, restricted to
	 * four type codes and deduplicated by name, become mode 0 rows. Each viewpoint attribute then
	 * adds a mode 1 row without deduplication. A name can therefore appear once as mode 0 and once
	 * as mode 1, and the "name:mode" key in save keeps the two apart.
	 */
	private static PropertyItem[] collectRows(ModelTypeEntry[] modelTypes, Viewpoint viewpoint) {
		Collection acc = new ArrayList();
		Collection accFlag = new HashSet();
		for (ModelTypeEntry element : modelTypes) {
			// Types with no registered context, or with no attribute array, contribute no rows.
			ModelContext context = ModelRegistry.getInstance().getContext(element.typeName);
			if (context == null) continue;
			AttributeDefinition[] defs = context.getAttributes();
			if (defs == null) continue;
			for (int k = 0; k < defs.length; k++) {
				if (defs[k].getType() == 17 || defs[k].getType() == 14
						|| defs[k].getType() == 18 || defs[k].getType() == 16) {
					String prop = defs[k].getName();
					if (!accFlag.contains(prop)) {
						accFlag.add(prop);
						acc.add(new PropertyItem(modelTypes, prop, 0));
					}
				}
			}
		}
		if (viewpoint != null) {
			ViewpointAttribute[] vattrs = viewpoint.getAttributes();
			if (vattrs != null) {
				for (int i = 0; i < vattrs.length; i++) {
					String prop = vattrs[i].getName();
					acc.add(new PropertyItem(modelTypes, prop, 1));
				}
			}
		}
		return (PropertyItem[])acc.toArray(new PropertyItem[acc.size()]);
	}
}
