/*
 * Builds and drives a Swing settings form for a matrix diagram: a list of available model element
 * types, row and column lists filled from it, a byte-coded matrix type combo, relationship and
 * stereotype filter combos, and option checkboxes. The constructor creates and lays out every
 * component, then wires listener objects that receive this instance and call back into its package
 * methods. Data flows from refreshElements, which collects scope types, to populateFromCollection.
 * That method fills the available list, the skip selection and the template combo, then calls
 * refreshRelationships, which rebuilds the relationship combo from the row and column types and
 * ends by calling refreshStereotypes. Each refresh rebuilds its combo only when the computed
 * entries differ from the current ones, then re-selects the previous item. updateButtonStates
 * recomputes the enablement of the six list buttons after each list edit.
 */
package app.crm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.MetaModel;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import v.ahw.AddIcon;
import v.ahw.ArrowDownIcon;
import v.ahw.ArrowUpIcon;
import v.ahw.RemoveIcon;
import v.aof.HelpIcon;
import app.widget.HelpButton;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.util.UiScale;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TreeMode;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.RelationshipDefinition;
import alvotor.metamodel.RelationshipRule;
import v.crp.DerivationRules;
import v.crq.AlvoTorDerivation;
import app.checktree.RolloverIconList;
import app.checktree.ScopeButton;
import app.checktree.ScopeModel;
import v.crt.StereotypeNameRenderer;
import v.crt.TypeNameRenderer;
import app.table.MatrixTypeRenderer;
import app.table.TreeModeRenderer;
import app.ui.export.StereotypeFilterList;
import v.dgb.LayoutGaps;
import app.preferences.DiagramPreferences;

/**
 * Holds the GUI components of the matrix settings together with the
 * event handling methods related to these components.
 */
public final class MatrixSettingsPanel {
    /**
     * All component fields are final and are assigned once, near the end of the constructor, from
     * locals of the same role; the listeners wired after that point read them through this object.
     */
    private final JLabel templateLabel;
    private final JPanel templatePanel;
    private final JComboBox templateCombo;
    private final JPanel mainPanel;
    private final JList availableList;
    /**
     * Package-private, like columnList and byCombo, so other classes in app.crm can reach these
     * components directly as well as through the getters.
     */
    final JList rowList;
    final JList columnList;
    private final JLabel relationshipLabel;
    private final JComboBox relationshipCombo;
    private final ScopeButton skipAction;
    private final JLabel stereotypeLabel;
    private final JComboBox stereotypeCombo;
    private final JLabel includeChildrenLabel;
    private final JCheckBox includeChildrenCheck;
    private final JLabel nonMasterLabel;
    private final JCheckBox nonMasterCheck;
    private final JLabel derivedLabel;
    private final JCheckBox derivedCheck;
    private final JLabel recursiveLabel;
    private final JCheckBox recursiveCheck;
    private final JLabel includeViewLabel;
    private final JCheckBox includeViewCheck;
    private final JButton detailButton;
    final JComboBox byCombo;
    private final JButton templateButton;
    private final JComboBox structuringCombo;
    private final JButton rowAddButton;
    private final JButton rowRemoveButton;
    private final JButton columnAddButton;
    private final JButton columnRemoveButton;
    /**
     * Holds the up-arrow button; updateButtonStates enables it when a selected column element is
     * absent from the row list, so it depends on column and row selections rather than the
     * available list.
     */
    private final JButton availableAddButton;
    /**
     * Holds the down-arrow button; it is enabled when a selected row element is absent from the
     * column list.
     */
    private final JButton availableRemoveButton;
    private final JScrollPane rowScroll;
    private final JPanel rowButtons;
    private final JScrollPane columnScroll;
    private final JPanel columnButtons;
    /**
     * Repository that refreshElements scans for scope types, refreshRelationships scans for
     * repositories, and refreshStereotypes queries for Stereotype elements.
     */
    private final ModelRepository model;
    /**
     * Helper that collects types from a scope or from the row and column lists and expands type
     * names for the skip selection.
     */
    private final ModelScopeHelper converter;
    /**
     * Replaced by a MatrixPanel during construction; getMatrixPreferredWidth temporarily clears
     * and then restores its preferred size.
     */
    private JPanel matrixPanel;

    /**
     * Builds four groups of components: the available list panel, a column holding the row and
     * column add and remove buttons, the matrix panel with the row and column lists and options,
     * and a template combo panel that callers place themselves. After assigning the fields it
     * attaches the listeners and disables the buttons that the empty lists cannot use.
     */
    public MatrixSettingsPanel(ModelRepository model, ModelScopeHelper converter) {
        this.model = model;
        this.converter = converter;

        JComboBox templateCombo = new JComboBox();

        JList availableList = new JList(new DefaultListModel());
        availableList.setCellRenderer(new TypeNameRenderer(null, true));

        // Row and column lists share the same list class built on the repository; each gets its
        // own instance, so their models are separate.
        RolloverIconList rowList = new StereotypeFilterList(model);
        rowList.setVisibleRowCount(4);
        rowList.setCellRenderer(new TypeNameRenderer(null, true));

        RolloverIconList columnList = new StereotypeFilterList(model);
        columnList.setVisibleRowCount(4);
        columnList.setCellRenderer(new TypeNameRenderer(null, true));

        JScrollPane availableElementScrollPane = new JScrollPane(availableList);
        JScrollPane rowsScrollPane = new JScrollPane(rowList);
        JScrollPane columnsScrollPane = new JScrollPane(columnList);
        
        // Each rollover list is handed its own enclosing scroll pane, so the pane has to be
        // created before this call.
        rowList.setScrollPane(rowsScrollPane);
        columnList.setScrollPane(columnsScrollPane);
        
        // matrix type items
        JComboBox byCombo = new JComboBox(new Byte[] { 
                new Byte((byte) 0), 
                new Byte((byte) 1), 
                new Byte((byte) 2), 
                new Byte((byte) 3), 
                new Byte((byte) 4), 
                new Byte((byte) 6), 
                new Byte((byte) 5),
                new Byte((byte) 7)
        } );
        // The combo holds the byte codes 0 to 7 with 6 placed before 5, so display order is not
        // numeric order. This renderer supplies their text, and setRelationshipControlsVisible
        // casts the selected item back to Byte.
        byCombo.setRenderer(new MatrixTypeRenderer());

        // refreshRelationships casts this combo's model to DefaultComboBoxModel and edits it in
        // place, so the model must stay of that type.
        JComboBox relationshipCombo = new JComboBox(new DefaultComboBoxModel());
        relationshipCombo.setRenderer(new TypeNameRenderer(ElementNames.LABELS));
        ScopeButton skip = new ScopeButton(Messages.get("Skip in Relationship..."));

        // refreshStereotypes casts this model to DefaultComboBoxModel as well.
        JComboBox stereotypeCombo = new JComboBox(new DefaultComboBoxModel());
        stereotypeCombo.setRenderer(new StereotypeNameRenderer(ElementNames.LABELS));

        JCheckBox includeChildrenCheck = new JCheckBox();
        JCheckBox nonMasterCheck = new JCheckBox();
        JCheckBox derivedCheck = new JCheckBox();
        JCheckBox recursiveCheck = new JCheckBox();
        JCheckBox includeViewCheck = new JCheckBox();

        // Offers only the directory and flat tree modes, in that order.
        JComboBox structuringCombo = new JComboBox(new TreeMode[] { TreeMode.directory, TreeMode.flat });
        
        // Each label is bound to its control with setLabelFor, so its mnemonic moves focus there.
        // For checkboxes the same mnemonic is also set on the box; the structuring label passes
        // null and gets none.
        JLabel templateLabel = createLabel(templateCombo, Messages.get("Template:"), Character.valueOf('t'));
        JLabel rowLabel = createLabel(rowList, Messages.get("Models on Row"), Character.valueOf('r'));
        JLabel columnLabel = createLabel(columnList, Messages.get("Models on Column"), Character.valueOf('c'));
        JLabel byLabel = createLabel(byCombo, Messages.get("By:"), Character.valueOf('b'));
        JLabel relationshipLabel = createLabel(relationshipCombo, Messages.get("Relationship:"), Character.valueOf('p'));
        JLabel stereotypeLabel = createLabel(stereotypeCombo, Messages.get("Relationship Stereotype:"), Character.valueOf('s'));
        JLabel includeChildrenLabel = createLabel(includeChildrenCheck, Messages.get("Include children:"), Character.valueOf('i'));
        JLabel nonMasterLabel = createLabel(nonMasterCheck, Messages.get("Include non-master view children:"), Character.valueOf('v'));
        JLabel derivedLabel = createLabel(derivedCheck, Messages.get("Show AlvoTor derived relationship:"), Character.valueOf('d'));
        JLabel recursiveLabel = createLabel(recursiveCheck, Messages.get("Include children recursively:"), Character.valueOf('r'));
        JLabel includeViewLabel = createLabel(includeViewCheck, Messages.get("Include view:"), Character.valueOf('v'));
        JLabel structuringLabel = createLabel(structuringCombo, Messages.get("Structuring View:"), null);
        structuringCombo.setRenderer(new TreeModeRenderer());
        
        JButton templateButton = new HelpButton(SvgIconUtils.wrapDefault(new HelpIcon()));
        // Both help buttons hand this instance to their listeners, which are created before the
        // fields are assigned.
        templateButton.addActionListener(new MatchHelpListener(this));

        // small help button provided to offer information to the user
        JButton detailButton = new HelpButton(new CachedIcon(SvgIconUtils.resizeDefault(new HelpIcon())));
        detailButton.addActionListener(new ChildHelpListener(this));

        
        // build the grid bag layout panel for the relationship and element/relationship filter
        JPanel relPanel = new JPanel();
        GridBagLayout relLayout = new GridBagLayout();
        relPanel.setLayout(relLayout);
        
        // Every label in the relationship panel takes the constraints built after firstColumn, and
        // the controls take those built after nextColumn, with the COLUMN_GAP right inset.
        ConstraintsBuilder constraints = new ConstraintsBuilder();
        constraints.anchor(GridBagConstraints.WEST);
        constraints.insets.top(LayoutGaps.ROW_GAP);
        constraints.insets.bottom(LayoutGaps.ROW_GAP);
        constraints.firstColumn();
        
        relLayout.setConstraints(relationshipLabel, constraints.build());
        relLayout.setConstraints(stereotypeLabel, constraints.build());
        relLayout.setConstraints(includeChildrenLabel, constraints.build());
        relLayout.setConstraints(nonMasterLabel, constraints.build());
        relLayout.setConstraints(derivedLabel, constraints.build());

        constraints.nextColumn();
        
        constraints.insets.right(LayoutGaps.COLUMN_GAP);
        relLayout.setConstraints(relationshipCombo, constraints.build());
        
        // From here on each control carries REMAINDER and closes its grid row. The relationship
        // combo does not, so the relationship label, combo and skip button share one row, while
        // each later control closes the row of its own label.
        constraints.gridWidth(GridBagConstraints.REMAINDER);
        relLayout.setConstraints(skip.getButton(), constraints.build());
        
        relLayout.setConstraints(stereotypeCombo, constraints.build());
        relLayout.setConstraints(includeChildrenCheck, constraints.build());
        relLayout.setConstraints(nonMasterCheck, constraints.build());
        relLayout.setConstraints(derivedCheck, constraints.build());

        // Components are added to relPanel in label, control pairs matching the constraint rows
        // above; the skip button follows the relationship combo.
        relPanel.add(relationshipLabel);
        relPanel.add(relationshipCombo);
        relPanel.add(skip.getButton());
        
        relPanel.add(stereotypeLabel);
        relPanel.add(stereotypeCombo);
        relPanel.add(includeChildrenLabel);
        relPanel.add(includeChildrenCheck);
        relPanel.add(nonMasterLabel);
        relPanel.add(nonMasterCheck);
        relPanel.add(derivedLabel);
        relPanel.add(derivedCheck);
        
        // build the grid bag layout panel for the include recursively details panel
        JPanel inclPanel = new JPanel();
        GridBagLayout inclLayout = new GridBagLayout();
        inclPanel.setLayout(inclLayout);
        
        // A fresh builder, so the insets and column settings used for relPanel do not carry over.
        constraints = new ConstraintsBuilder();
        constraints.anchor(GridBagConstraints.WEST);

        inclLayout.setConstraints(recursiveLabel, constraints.build());
        inclLayout.setConstraints(includeViewLabel, constraints.build());
        inclLayout.setConstraints(includeViewCheck, constraints.build());
        
        // recursiveCheck and detailButton carry REMAINDER, so each closes a row; the two labels
        // and includeViewCheck do not.
        constraints.gridWidth(GridBagConstraints.REMAINDER);
        inclLayout.setConstraints(recursiveCheck, constraints.build());
        inclLayout.setConstraints(detailButton, constraints.build());

        inclPanel.add(includeViewLabel);
        inclPanel.add(includeViewCheck);
        inclPanel.add(detailButton);
        inclPanel.add(recursiveLabel);
        inclPanel.add(recursiveCheck);
        
        // template target row with combo
        JPanel templateInnerPanel = new JPanel( new FlowLayout(FlowLayout.LEFT, 0, 5));
        templateInnerPanel.add(templateCombo);

        // available element list
        JPanel availableElementInnerPanel = new JPanel(new BorderLayout());
        availableElementInnerPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Messages.get("Available Model Elements")),
                BorderFactory2.emptyBorder(2, 5, 5, 5)
        ));
        availableElementInnerPanel.add(availableElementScrollPane);
        
        // buttons moving elements between the row and the column list
        JButton rowListAddButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new ArrowUpIcon())));
        JButton columnListAddButton = new JButton(new CachedIcon(SvgIconUtils.resizeDefault(new ArrowDownIcon())));
            
        JPanel availableElementButtonsPanel = new JPanel();
        availableElementButtonsPanel.setLayout(new BoxLayout(availableElementButtonsPanel, BoxLayout.X_AXIS));
        availableElementButtonsPanel.add(rowListAddButton);
        // The 5-pixel gap is passed through UiScale, so the spacing follows the display scaling.
        availableElementButtonsPanel.add(Box.createHorizontalStrut(UiScale.getInstance().scale(5)));
        availableElementButtonsPanel.add(columnListAddButton);
        
        // the matrix options and button panel
        matrixPanel = new MatrixPanel(this, availableElementInnerPanel);
        matrixPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Messages.get("Matrix Diagram")), 
                BorderFactory2.emptyBorder(2, 5, 5, 5)
        ));
            
        // create the matrix type panel
        JPanel matrixOptionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        matrixOptionsPanel.setLayout(optionsLayout);
        
        constraints = new ConstraintsBuilder();
        constraints.anchor(GridBagConstraints.WEST);
        // byLabel gets no left inset; the combo and help button then get small left insets of 5
        // and 2 pixels.
        optionsLayout.setConstraints(byLabel, constraints.build());
        
        constraints.insets.left(5);
        optionsLayout.setConstraints(byCombo, constraints.build());
        
        constraints.gridWidth(GridBagConstraints.REMAINDER);
        // Only the help button takes horizontal weight, so any extra width goes to the end of the
        // row and the label and combo stay packed at the left.
        constraints.weightX(1.0);
        constraints.insets.left(2);
        optionsLayout.setConstraints(templateButton, constraints.build());
        
        matrixOptionsPanel.add(byLabel);
        matrixOptionsPanel.add(byCombo);
        matrixOptionsPanel.add(templateButton);

        // structuring
        JPanel structuringOptionsPanel = new JPanel();
        GridBagLayout structuringLayout = new GridBagLayout();
        structuringOptionsPanel.setLayout(structuringLayout);
        
        constraints = new ConstraintsBuilder();
        constraints.anchor(GridBagConstraints.WEST);
        structuringLayout.setConstraints(structuringLabel, constraints.build());
        
        constraints.gridWidth(GridBagConstraints.REMAINDER);
        // As in the options panel, the last component takes the horizontal weight, keeping label
        // and combo at the left.
        constraints.weightX(1.0);
        constraints.insets.left(5);
        structuringLayout.setConstraints(structuringCombo, constraints.build());
        
        structuringOptionsPanel.add(structuringLabel);
        structuringOptionsPanel.add(structuringCombo);
        
        // create row/column tree panel
        GridBagLayout matrixLayout = new GridBagLayout();
        matrixPanel.setLayout(matrixLayout);
        
        constraints = new ConstraintsBuilder();
        constraints.anchor(GridBagConstraints.WEST);
        // Every component in the matrix panel is given REMAINDER, so each occupies a full grid row
        // of its own.
        constraints.gridWidth(GridBagConstraints.REMAINDER);
        matrixLayout.setConstraints(matrixOptionsPanel, constraints.build());
        
        constraints.insets.top(3);
        matrixLayout.setConstraints(structuringOptionsPanel, constraints.build());
        
        constraints.insets.top(0);
        constraints.weightX(1.0);
        matrixLayout.setConstraints(rowLabel, constraints.build());
        matrixLayout.setConstraints(columnLabel, constraints.build());

        // The 20-pixel left inset indents the relationship and include panels; it is reset to 0
        // before the arrow buttons, which are centered instead.
        constraints.insets.left(20);
        matrixLayout.setConstraints(relPanel, constraints.build());
        matrixLayout.setConstraints(inclPanel, constraints.build());

        constraints.insets.left(0);
        constraints.anchor(GridBagConstraints.CENTER);
        matrixLayout.setConstraints(availableElementButtonsPanel, constraints.build());
        
        // From here on, components fill in both directions and take the spare height.
        constraints.weightY(1.0);
        constraints.fill(GridBagConstraints.BOTH);
        // Only the two scroll panes carry weightY, so any extra height is shared between them. The
        // bottom inset of 5 is set after the row pane's constraints are built, so it applies to
        // the column pane only.
        matrixLayout.setConstraints(rowsScrollPane, constraints.build());
        
        constraints.insets.bottom(5);
        matrixLayout.setConstraints(columnsScrollPane, constraints.build());
        
        // Add order decides the vertical order of the full-width rows: row label and list, arrow
        // buttons, column label and list, then the options, relationship, include and structuring
        // panels.
        matrixPanel.add(rowLabel);
        matrixPanel.add(rowsScrollPane);
        matrixPanel.add(availableElementButtonsPanel);
        
        matrixPanel.add(columnLabel);
        matrixPanel.add(columnsScrollPane);
        
        matrixPanel.add(matrixOptionsPanel);
        matrixPanel.add(relPanel);
        matrixPanel.add(inclPanel);
        matrixPanel.add(structuringOptionsPanel);

        // add/remove buttons for the row list and the column list
        JButton rowElementAddButton = new JButton(SvgIconUtils.wrapDefault(new AddIcon()));
        JButton rowElementRemoveButton = new JButton(SvgIconUtils.wrapDefault(new RemoveIcon()));
        JPanel rowButtonPanel = new JPanel();
        rowButtonPanel.setLayout(new BoxLayout(rowButtonPanel, BoxLayout.Y_AXIS));
        rowButtonPanel.add(rowElementAddButton);
        rowButtonPanel.add(Box.createVerticalStrut(UiScale.getInstance().scale(5)));
        rowButtonPanel.add(rowElementRemoveButton);

        JButton columnElementAddButton = new JButton(SvgIconUtils.wrapDefault(new AddIcon()));
        JButton columnElementRemoveButton = new JButton(SvgIconUtils.wrapDefault(new RemoveIcon()));
        JPanel columnButtonPanel = new JPanel();
        columnButtonPanel.setLayout(new BoxLayout(columnButtonPanel, BoxLayout.Y_AXIS));
        columnButtonPanel.add(columnElementAddButton);
        columnButtonPanel.add(Box.createVerticalStrut(UiScale.getInstance().scale(5)));
        columnButtonPanel.add(columnElementRemoveButton);

        // This panel stacks the row button panel above the column button panel and sits between
        // the available list and the matrix panel in mainPanel.
        JPanel columnAndAddButtonPanel = new JPanel();
        columnAndAddButtonPanel.setLayout(new NoOpBoxLayout(this, columnAndAddButtonPanel, BoxLayout.Y_AXIS));
        columnAndAddButtonPanel.add(rowButtonPanel);
        columnAndAddButtonPanel.add(columnButtonPanel);
        
        // ensure that all local layout components are sized correctly now (e.g. default local layout) 
        availableElementButtonsPanel.setPreferredSize(availableElementButtonsPanel.getPreferredSize());
        availableElementButtonsPanel.setSize(availableElementButtonsPanel.getPreferredSize());

        rowButtonPanel.setPreferredSize(rowButtonPanel.getPreferredSize());
        rowButtonPanel.setSize(rowButtonPanel.getPreferredSize());

        columnButtonPanel.setPreferredSize(columnButtonPanel.getPreferredSize());
        columnButtonPanel.setSize(columnButtonPanel.getPreferredSize());

        // Add the available element list/row column buttons/matrix panel to the mainPanel
        JPanel mainPanel = new JPanel();
        GridBagLayout inputLayout = new GridBagLayout();
        mainPanel.setLayout(inputLayout);

        // The button column fills vertically but has no horizontal weight, so it keeps its width;
        // the available panel and matrix panel both have weightX 1.0 and share extra width
        // equally.
        constraints = new ConstraintsBuilder();
        constraints.weightY(1.0);
        constraints.fill(GridBagConstraints.BOTH);
        inputLayout.setConstraints(columnAndAddButtonPanel, constraints.build());

        constraints.weightX(1.0);
        inputLayout.setConstraints(availableElementInnerPanel, constraints.build());
        inputLayout.setConstraints(matrixPanel, constraints.build());

        // Add order gives the left-to-right order: available elements, the button column, then the
        // matrix panel.
        mainPanel.add(availableElementInnerPanel);
        mainPanel.add(columnAndAddButtonPanel);
        mainPanel.add(matrixPanel);

        // When a scroll pane is resized, its listener realigns the matching button panel;
        // syncScrollPaneHeights runs the same alignment on demand.
        rowsScrollPane.addComponentListener(new CenterOnComponentListener(rowButtonPanel));
        columnsScrollPane.addComponentListener(new CenterOnComponentListener(columnButtonPanel));
        
        // assign variables
        this.templateLabel = templateLabel;
        this.templatePanel = templateInnerPanel;
        this.templateCombo = templateCombo;
        this.mainPanel = mainPanel;

        this.availableList = availableList;
        this.rowList = rowList;
        this.columnList = columnList;

        this.relationshipLabel = relationshipLabel;
        this.relationshipCombo = relationshipCombo;
        this.skipAction = skip;
        this.stereotypeLabel = stereotypeLabel;
        this.stereotypeCombo = stereotypeCombo;
        this.includeChildrenLabel = includeChildrenLabel;
        this.includeChildrenCheck = includeChildrenCheck;
        this.nonMasterLabel = nonMasterLabel;
        this.nonMasterCheck = nonMasterCheck;
        this.derivedLabel = derivedLabel;
        this.derivedCheck = derivedCheck;
        this.recursiveLabel = recursiveLabel;
        this.recursiveCheck = recursiveCheck;
        this.includeViewLabel = includeViewLabel;
        this.includeViewCheck = includeViewCheck;
        this.detailButton = detailButton;

        this.byCombo = byCombo;
        this.templateButton = templateButton;

        this.structuringCombo = structuringCombo;

        this.rowAddButton = rowElementAddButton;
        this.rowRemoveButton = rowElementRemoveButton;
        this.columnAddButton = columnElementAddButton;
        this.columnRemoveButton = columnElementRemoveButton;
        // rowListAddButton (up arrow) becomes availableAddButton and columnListAddButton (down
        // arrow) becomes availableRemoveButton.
        this.availableAddButton = rowListAddButton;
        this.availableRemoveButton = columnListAddButton;

        this.rowScroll = rowsScrollPane;
        this.rowButtons = rowButtonPanel;
        this.columnScroll = columnsScrollPane;
        this.columnButtons = columnButtonPanel;

        // connect listeners, state refresh
        rowElementAddButton.addActionListener(new ApplyFirstTableListener(this));
        rowElementRemoveButton.addActionListener(new ClearFirstTableListener(this));
        columnElementAddButton.addActionListener(new ApplySecondTableListener(this));
        columnElementRemoveButton.addActionListener(new ClearSecondTableListener(this));

        rowListAddButton.addActionListener(new SwapSelectionListener(this));
        columnListAddButton.addActionListener(new ReselectListener(this));
        
        // One shared selection listener serves the available, row and column lists.
        RowSelectionListener selectionListener = new RowSelectionListener(this);
        availableList.getSelectionModel().addListSelectionListener(selectionListener);
        rowList.getSelectionModel().addListSelectionListener(selectionListener);
        columnList.getSelectionModel().addListSelectionListener(selectionListener);
        
        // Data changes are observed only on the row and column models; the available list model is
        // not watched.
        ListDataRefreshListener tableModelListener = new ListDataRefreshListener(this);
        rowList.getModel().addListDataListener(tableModelListener);
        columnList.getModel().addListDataListener(tableModelListener);
        
        // Any action on the relationship combo, including selections made by the refresh methods,
        // reaches RefreshListener.
        relationshipCombo.addActionListener(new RefreshListener(this));
        
        // All three lists are empty at this point, so every size is 0 and all six list buttons
        // start disabled.
        this.updateButtonStates();
    }
    
    // Available element list model manipulation & row/column button action handling
    
    private void setAvailableElements(TypeSpec[] availableElements) {
        // Replaces the whole available list. A null array leaves it empty and passes null names to
        // expandTypeNames, which then decides the skip selection's raw values.
        DefaultListModel model = (DefaultListModel) availableList.getModel();
                
        model.removeAllElements();
        
        String[] elementNames = null;
        if (availableElements != null) {
            for (TypeSpec availableElement : availableElements) {
                model.addElement(availableElement);
            }
            elementNames = ModelScopeHelper.toNames(availableElements);
        }

        // pass the element names on to the skip selection
        getSkipAction().getSelection().setRawValues(converter.expandTypeNames(elementNames));
    }
    
    /**
     * Applies the selected element in Available list to given list
     */
    void addSelected(JList selectedList) {
        // Adds every selected available element not yet in the target list; with nothing selected
        // only the button states are refreshed.
        Object[] selected = availableList.getSelectedValues();
        if (selected != null && selected.length > 0) {
            DefaultListModel model = (DefaultListModel) selectedList.getModel();
            
            for (Object element : selected) {
                // add a copy of the element
                if (!model.contains(element)) {
                    model.addElement(((TypeSpec) element).copy());
                }
            }
        }
        
        this.updateButtonStates();
    }
    
    void removeSelected(JList applyTo) {
        // Each selected value is removed with removeElement, which drops the first equal entry in
        // the model.
        Object[] selected = applyTo.getSelectedValues();
        if (selected != null) {
            DefaultListModel model = (DefaultListModel) applyTo.getModel();
            for (Object element : selected) {
                model.removeElement(element);
            }
        }
        this.updateButtonStates();
    }
    
    /**
     * Move selected elements from one list to the target list.
     */
    void moveSelected(JList source, JList target) {
        // Elements that the target already contains are left in the source rather than removed, so
        // no element is lost and the target gains no duplicate.
        Object[] selected = source.getSelectedValues();

        DefaultListModel sourceModel = (DefaultListModel) source.getModel();
        DefaultListModel targetModel = (DefaultListModel) target.getModel();
        
        if (selected != null) {
            for (Object element : selected) {
                if (!targetModel.contains(element)) {
                    sourceModel.removeElement(element);
                    targetModel.addElement(element);
                }
            }
        }
        this.updateButtonStates();
    }
    
    final void updateButtonStates() {
        // only allow the add buttons for selected available elements not yet in the row or column table
        int size = 0;
        
        Object[] selectedAvailable = availableList.getSelectedValues();
        size = selectedAvailable == null ? 0 : selectedAvailable.length;
        DefaultListModel model = (DefaultListModel) rowList.getModel();
        boolean allow = false;
        for (int i = 0; !allow && i < size; i++) {
            allow = !model.contains(selectedAvailable[i]);
        }
        rowAddButton.setEnabled(allow);
        
        // like for second table
        model = (DefaultListModel) columnList.getModel();
        allow = false;
        for (int i = 0; !allow && i < size; i++) {
            allow = !model.contains(selectedAvailable[i]);
        }
        columnAddButton.setEnabled(allow);
        
        // remove buttons require a selection too
        int selectRowCount = 0;
        Object[] selectedRows = rowList.getSelectedValues();
        size = selectedRows == null ? 0 : selectedRows.length;
        rowRemoveButton.setEnabled(size > 0);
        selectRowCount = size;
        
        int selectColumnCount = 0;
        Object[] selectedColumns = columnList.getSelectedValues();
        size = selectedColumns == null ? 0 : selectedColumns.length;
        columnRemoveButton.setEnabled(size > 0);
        selectColumnCount = size;
        
        // A selected element in column may be moved to row
        model = (DefaultListModel) rowList.getModel();
        allow = false;
        for (int i = 0; !allow && i < selectColumnCount; i++) {
            allow = !model.contains(selectedColumns[i]);
        }
        availableAddButton.setEnabled(allow);

        // A selected element in row may be moved to column
        model = (DefaultListModel) columnList.getModel();
        allow = false;
        for (int i = 0; !allow && i < selectRowCount; i++) {
            allow = !model.contains(selectedRows[i]);
        }
        availableRemoveButton.setEnabled(allow);
    }
    
    /**
     * Collects the scope's types on the calling thread. The Swing components are updated on the
     * event dispatch thread only, either directly or through a DeferredSelectionTask queued with
     * invokeLater that carries the collected elements and the suppressor.
     */
    void refreshElements(ScopeModel model, Suppressor s) {        
        ModelRepository theModel = this.model;
        
        Collection<TypeSpec> availableElements = converter.collectScopeTypes(
                theModel, model, 
                true);
        
        if (SwingUtilities.isEventDispatchThread()) {
            populateFromCollection(availableElements, s);
        }
        else {
            SwingUtilities.invokeLater(new DeferredSelectionTask(this, availableElements, s));
        }
    }

    void populateFromCollection(Collection<TypeSpec> availableElements, Suppressor s) {
        // Order matters here: the available list is filled first, and refreshRelationships then
        // reads the row and column lists to rebuild the relationship and stereotype combos before
        // the template combo is rebuilt.
        setAvailableElements(availableElements.toArray(new TypeSpec[availableElements.size()]));
        
        refreshRelationships();
        
        Collection<TemplateEntry> templates = new ArrayList<TemplateEntry>();
        // The template filter checks names against the available element types only, not against
        // the row or column lists.
        Collection<String> availableNames = Arrays.asList(ModelScopeHelper.toNames(
                availableElements.toArray(new TypeSpec[availableElements.size()])));
        
        // add some templates e.g. UseCase -> Requirement
        for (TemplateEntry key : new TemplateEntry[] {
                new TemplateEntry("", "", (byte) 0),
                new TemplateEntry("UseCase", "Requirement", (byte) 0),
                new TemplateEntry("BPTask", "BPDataObject", (byte) 2),
                new TemplateEntry("InstanceSpecification", "Class", (byte) 4)
        }) {
            // The blank template has empty names on both ends, so it always passes and the combo
            // never ends up empty. A template with a non-empty end is kept only if contains finds
            // that name in availableNames.
            String name = key.source();
            String toName = key.target();
            if (name == null || name.length() == 0 || 
                    availableNames.contains(name)) {
                if (toName == null || toName.length() == 0 ||
                        availableNames.contains(toName)) {
                    templates.add(key);
                }
            }
        }
        
        // The kept templates retain the order of the fixed table, so the blank entry always comes
        // first.
        TemplateEntry[] templateArray = new TemplateEntry[templates.size()];
        templates.toArray(templateArray);
        
        JComboBox combo = getTemplateCombo();

        // The combo is rebuilt only when the count differs or some entry differs by equals at the
        // same position. Example: three kept templates against a combo of four entries fail the
        // length test and trigger a rebuild at once.
        boolean changed = false;
        int length = templateArray.length;
        int length2 = combo.getModel().getSize();
        if (length != length2) {
            changed = true;
        }
        else {
            for (int i = 0; !changed && i < length2; i++) {
                Object entry = combo.getModel().getElementAt(i);
                if (!templateArray[i].equals(entry)) {
                    changed = true;
                }
            }
        }
        if (changed) {
            // Refresh template combo box
            Object selected = combo.getSelectedItem();
            
            // Unlike the other two refreshes, this combo gets a brand-new model. The previous
            // selection is then restored while the token from s is held, and the finally block
            // releases the token even if the selection throws.
            combo.setModel(new DefaultComboBoxModel(templateArray));
            if (selected != null) {
                Token t = s.suppress();
                try {
                    combo.setSelectedItem(selected);
                } finally {
                    t.release();
                }
            }
        }
    }

    /**
     * Refresh relationships if appropriate (source/target elements change)
     */
    void refreshRelationships() {
        // Builds the relationship choices: a leading blank entry, then every relationship type
        // with instances in the collected repositories that has a rule linking the row and column
        // types in either direction.
        ModelRepository theModel = this.model;
        ModelScopeHelper c = converter;
        
        ModelRepository[] repositories = ElementNames.collectRepositories(theModel);
        
        Collection<String> relationships = new ArrayList<String>();
        // The blank entry is always first, so the combo keeps a no-filter choice even when no
        // relationship type qualifies.
        relationships.add("");
        
        // all relationship types, filtered by the repositories
        String[] relationshipTypes = MetaModel.instance.getAllRelationshipModelTypes();
        // The metamodel's relationship types are narrowed to those with instances in the collected
        // repositories; a null result yields length 0 below and leaves only the blank entry.
        relationshipTypes = ModelScopeHelper.filterTypesWithInstances(relationshipTypes, repositories);
        
        // get available source/target types 
        Collection<String> targetTypes = new HashSet<String>();
        String[] rawTargetTypes = ModelScopeHelper.toNames(c.collectListTypes(
                getColumnList(), true));
        for (String type : rawTargetTypes) {
            targetTypes.add(type);
        }
        Collection<String> sourceTypes = new HashSet<String>();
        String[] rawSourceTypes = ModelScopeHelper.toNames(c.collectListTypes(
                getRowList(), true));
        for (String type : rawSourceTypes) {
            sourceTypes.add(type);
        }
        
        int length = relationshipTypes == null ? 0 : relationshipTypes.length;
        if (length > 0) {
            ModelRegistry registry = ModelRegistry.getInstance();
            for (int i = 0; i < length; i++) {                        
                // get all relationship rules and check whether this is a valid filter
                ModelContext context = registry.getContext(relationshipTypes[i]);
                // Only contexts that are RelationshipDefinition instances are considered; other or
                // missing contexts drop the type.
                if (context != null && context instanceof RelationshipDefinition) {
                    RelationshipDefinition ruleHolder = (RelationshipDefinition) context;
                    
                    boolean valid = false;
                    
                    RelationshipRule[] rules = ruleHolder.getRules();
                    int count = rules == null ? 0 : rules.length;
                    // The loop stops at the first rule that matches; a definition with null or
                    // empty rules never qualifies.
                    for (int k = 0; !valid && k < count; k++) {
                        RelationshipRule rule = rules[k];
                        // ignore direction, at least one connection - check 2 combinations
                        String source = rule.getSource();
                        String target = rule.getTarget();
                        
                        // check both directions independently
                        valid = ((source == null || source.equals("*") ||
                                sourceTypes.contains(source)) &&
                                (target == null || target.equals("*") ||
                                        targetTypes.contains(target))) ||
                                ((source == null || source.equals("*") || 
                                        targetTypes.contains(source)) &&
                                (target == null || target.equals("*") || 
                                        sourceTypes.contains(target)));
                    }
                    
                    if (valid) {
                        relationships.add(relationshipTypes[i]);
                    }
                }
            }
        }
        
        relationshipTypes = new String[relationships.size()];
        relationships.toArray(relationshipTypes);
        
        JComboBox combo = getRelationshipCombo();

        // As with templates, the combo is only touched when count or entry order differs, so an
        // unchanged list keeps its model and selection untouched.
        boolean changed = false;
        length = relationshipTypes.length;
        int length2 = combo.getModel().getSize();
        if (length != length2) {
            changed = true;
        }
        else {
            for (int i = 0; !changed && i < length2; i++) {
                Object entry = combo.getModel().getElementAt(i);
                if (!relationshipTypes[i].equals(entry)) {
                    changed = true;
                }
            }
        }
        if (changed) {
            // Refresh relationship combo box
            DefaultComboBoxModel comboModel =
                (DefaultComboBoxModel) combo.getModel();
            Object selected = combo.getSelectedItem();
            
            comboModel.removeAllElements();
            int count = relationshipTypes == null ? 0 : relationshipTypes.length;
            for (int i = 0; i < count; i++) {
                comboModel.addElement(relationshipTypes[i]);
            }
            
            if (selected != null) {
                combo.setSelectedItem(selected);
            }
        }
        
        // Always runs, even when the relationship list did not change, so the stereotypes follow
        // the current relationship selection.
        refreshStereotypes();
    }
    
    /**
     * Refresh stereotypes if appropriate (type of relationship changes)
     */
    void refreshStereotypes() {
        // Builds the stereotype choices for the selected relationship type, or for every listed
        // relationship type when the blank entry or nothing is selected.
        ModelRepository theModel = this.model;
        
        JComboBox relCombo = getRelationshipCombo();
        String relationshipType = (String) relCombo.getSelectedItem();
        
        // all relationship types that are selectable otherwise
        String[] stringTypes;
        if (relationshipType == null || relationshipType.equals("")) {
            Collection<String> types = new ArrayList<String>();
            int count = relCombo.getItemCount();
            for (int i = 0; i < count; i++) {
                String type = (String) relCombo.getItemAt(i);
                // Every combo item is cast to String and compared with equals, so the combo must
                // hold only non-null strings, which refreshRelationships ensures.
                if (!type.equals("")) {
                    types.add(type);
                }
            }
            stringTypes = types.toArray(new String[types.size()]);
        }
        else {
            // only the selected relationship type
            stringTypes = new String[] {relationshipType};
        }
        
        // collect the stereotype names
        Collection<String> stereotypes = new HashSet<String>();
        stereotypes.add("");
        
        // Stereotypes are found as repository elements of type Stereotype and grouped by their
        // base type before matching against the relationship types.
        ModelElement2[] stereotypedElements = theModel.getElementsByType("Stereotype");

        // get all stereotype values with applicable types
        if (stereotypedElements != null) {
            // get all elements with the stereotype value first
            Map<String, Collection<String>> typeToElements = new HashMap<String, Collection<String>>();
            for (ModelElement2 element : stereotypedElements) {
                // Each returned element must be a ModelElement3 for this cast; elements without a
                // base type are skipped.
                String elementType = ((ModelElement3) element).getBaseType();
                if (elementType != null) {
                    Collection<String> elements = typeToElements.get(elementType);
                    if (elements == null) {
                        elements = new ArrayList<String>();
                        typeToElements.put(elementType, elements);
                    }
                    
                    // Stereotypes are identified by nickname, and duplicates collapse in the
                    // HashSet below.
                    elements.add(element.getNickname());
                }
            }
            
            
            // now collect all stereotypes assigned to the relationship types
            for (String stereotypedType : stringTypes) {
                Collection<String> stereotypeOnType = typeToElements.get(stereotypedType);
                if (stereotypeOnType != null) {
                    for (String stereotype : stereotypeOnType) {
                        if (!stereotypes.contains(stereotype)) {
                            stereotypes.add(stereotype);
                        }
                    }
                }
            }
        }

        // construct and sort if necessary
        String[] modelTypes = stereotypes.toArray(new String[stereotypes.size()]);

        // Sorting puts the blank entry first, since the empty string orders before any other.
        // Example: {"", "b", "a"} becomes ["", "a", "b"]. The HashSet's own order is not stable,
        // so the sort also makes the change check below reliable.
        if (modelTypes.length > 1) {
            Arrays.sort(modelTypes);
        }
        
        JComboBox combo = getStereotypeCombo();

        // Same change test as for the other combos: rebuild only when the sorted names differ from
        // the current entries.
        boolean changed = false;
        int length = modelTypes.length;
        int length2 = combo.getModel().getSize();
        if (length != length2) {
            changed = true;
        }
        else {
            for (int i = 0; !changed && i < length2; i++) {
                Object entry = combo.getModel().getElementAt(i);
                if (!modelTypes[i].equals(entry)) {
                    changed = true;
                }
            }
        }
        if (changed) {
            // Refresh stereotype combo box
            DefaultComboBoxModel comboModel =
                (DefaultComboBoxModel) combo.getModel();
            Object selected = combo.getSelectedItem();

            comboModel.removeAllElements();
            int count = modelTypes == null ? 0 : modelTypes.length;
            for (int i = 0; i < count; i++) {
                comboModel.addElement(modelTypes[i]);
            }

            if (selected != null) {
                combo.setSelectedItem(selected);
            }
        }
    }

    /**
     * The getters return the same component instances held in the fields, so callers can read
     * values, attach listeners or place components.
     */
    JLabel getTemplateLabel() {
        return templateLabel;
    }
    
    JPanel getTemplatePanel() {
        return templatePanel;
    }
    
    JPanel getMainPanel() {
        return mainPanel;
    }

    JComboBox getByCombo() {
        return byCombo;
    }
    
    JButton getTemplateButton() {
        return templateButton;
    }
    
    JComboBox getRelationshipCombo() {
        return relationshipCombo;
    }

    ScopeButton getSkipAction() {
        return skipAction;
    }
    
    JComboBox getStereotypeCombo() {
        return stereotypeCombo;
    }

    JCheckBox getIncludeChildrenCheck() {
        return includeChildrenCheck;
    }
    
    JCheckBox getNonMasterCheck() {
        return nonMasterCheck;
    }
    
    JCheckBox getDerivedCheck() {
        return derivedCheck;
    }
    
    JCheckBox getRecursiveCheck() {
        return recursiveCheck;
    }

    JCheckBox getIncludeViewCheck() {
        return includeViewCheck;
    }
    
    JButton getDetailButton() {
        return detailButton;
    }

    JComboBox getStructuringCombo() {
        return structuringCombo;
    }

    JComboBox getTemplateCombo() {
        return templateCombo;
    }

    JList getColumnList() {
        return columnList;
    }

    JList getRowList() {
        return rowList;
    }

    JList getAvailableList() {
        return availableList;
    }
    
    /**
     * Toggles the relationship filter controls together. The derived pair is shown only if show is
     * true and shouldShowDerived accepts the current matrix type and relationship.
     */
    void setRelationshipControlsVisible(boolean show) {
        relationshipLabel.setVisible(show);
        relationshipCombo.setVisible(show);
        skipAction.setVisible(show);
        stereotypeLabel.setVisible(show);
        stereotypeCombo.setVisible(show);
        includeChildrenLabel.setVisible(show);
        includeChildrenCheck.setVisible(show);
        nonMasterLabel.setVisible(show);
        nonMasterCheck.setVisible(show);
        
        boolean visible = show;
        if (visible) {
            // check type and relationship names
            visible = shouldShowDerived(
                    ( (Byte) getByCombo().getSelectedItem()).byteValue(),
                    (String) getRelationshipCombo().getSelectedItem());
        }
        derivedLabel.setVisible(visible);
        derivedCheck.setVisible(visible);
    }

    /**
     * Enables/disables group of non master view check box components.
     */
    void setNonMasterEnabled(boolean value) {
        nonMasterLabel.setEnabled(value);
        nonMasterCheck.setEnabled(value);
    }

    /**
     * Shows and hides group of derived components.
     */
    void setDerivedVisible(boolean value) {
        // Unlike setRelationshipControlsVisible, this applies the value directly without
        // consulting shouldShowDerived.
        derivedLabel.setVisible(value);
        derivedCheck.setVisible(value);
    }

    /**
     * Shows and hides group of recursively components.
     */
    void setRecursiveVisible(boolean value) {
        recursiveLabel.setVisible(value);
        recursiveCheck.setVisible(value);
    }

    /**
     * Shows and hides include view related components.
     */
    void setIncludeViewVisible(boolean value) {
        // The detail help button is hidden and shown together with the include-view pair.
        includeViewLabel.setVisible(value);
        includeViewCheck.setVisible(value);
        detailButton.setVisible(value);
    }

    /**
     * Create a label for given component with given text and mnemonic.
     * The mnemonic is applied to label and for checkboxes to checkbox too.
     * @param component Component - given component
     * @param text String - given text
     * @param mnemonic Character - given mnemonic
     * @return JLabel - The answer component
     */
    public static JLabel createLabel(Component component, String text, Character mnemonic) {
        // setLabelFor lets the label's mnemonic move focus to the component. Checkboxes also
        // receive the mnemonic themselves, so the key toggles the box as well; a null mnemonic
        // sets neither.
        JLabel label = new JLabel(text);
        label.setLabelFor(component);
        if (mnemonic != null) {
            label.setDisplayedMnemonic(mnemonic.charValue());
            if (component instanceof JCheckBox) {
                ((JCheckBox) component).setMnemonic(mnemonic.charValue());
            }
        }
        return label;
    }

    /**
     * Aligns the row and column button panels with their scroll panes.
     **/
    public void syncScrollPaneHeights() {
        // Runs the same alignment that the scroll pane resize listeners trigger, for the row and
        // the column side.
        CenterOnComponentListener.alignCenter(rowScroll, rowButtons);
        CenterOnComponentListener.alignCenter(columnScroll, columnButtons);
    }

    /**
     * Returns true if derived relationship selection should be shown for given settings. This requires
     * matrix type 2 and derived relationships for the row and column types.
     */
    public boolean shouldShowDerived(byte matrixType, String relationshipType) {
        
        //the option could be turned off by user preferences
        if(!DiagramPreferences.showDerivedRelationships) {
            // The global preference overrides every other condition.
            return false;
        }
        
        // Only matrix type code 2 can show derived relationships; any other code returns false
        // without collecting types.
        boolean show = matrixType == 2;
        if (show) {
            // Column types are passed as the first type array and row types as the second, in that
            // order, to both derivation checks.
            String[] realizationTypes = 
                ModelScopeHelper.toNames(converter.collectListTypes(columnList, true));

            String[] specializationTypes = 
                ModelScopeHelper.toNames(converter.collectListTypes(rowList, true));

            // Either derivation source suffices; AlvoTorDerivation is asked first and
            // DerivationRules only if it reports none.
            show = AlvoTorDerivation.hasDerived(relationshipType, realizationTypes, specializationTypes) ||
                DerivationRules.hasDerived(relationshipType, realizationTypes, specializationTypes);
        }
        return show;
    }

    /**
     * Returns the preferred width of the matrix panel.
     */
    public int getMatrixPreferredWidth() {
        // To measure the layout's own width, any explicit preferred size is cleared, the computed
        // size is read, and the finally block restores the old value. If none was set, null is
        // restored, which leaves the panel unset as before.
        Dimension originalPreferredSize = matrixPanel.isPreferredSizeSet() ? matrixPanel.getPreferredSize() : null;
        try {
            matrixPanel.setPreferredSize(null);
            return matrixPanel.getPreferredSize().width;
        }
        finally {
            matrixPanel.setPreferredSize(originalPreferredSize);
        }
    }
}
