/*
 * Dialog that lets the user choose row and column types and matrix options, then creates a matrix
 * diagram scoped to one source diagram. showDialog wraps it in an OK/Cancel builder. initialize
 * records the diagram and a diagram-scoped ScopeModel. createMainPanel builds the
 * MatrixSettingsPanel and attaches listeners that are each given this dialog. The constructor then
 * fills the element lists and sets control visibility. onConfirm checks that both lists hold
 * types, then names, configures, adds and refreshes the new diagram.
 */
package app.crm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.checktree.Scope;
import app.checktree.ScopeButton;
import app.checktree.ScopeModel;
import app.diagram.Diagram;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.diagram.MatrixDiagram;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TreeMode;
import app.box.Dialogs;
import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.i18n.Translator;

// Dialog forming a matrix diagram of a diagram.
// Most of the controls are in the settings panel.
public class MatrixDiagramDialog extends AbstractDialog {
    /**
     * Builds the dialog inside an OK/Cancel DialogBuilder sized 800 by 500, with a title carrying
     * the diagram's name, and displays it.
     */
    public static void showDialog(Component owner, Diagram diagram) {
        DialogBuilder builder = DialogBuilder.create(owner, true, DialogBuilder.OK_CANCEL);
        MatrixDiagramDialog dialog = new MatrixDiagramDialog(diagram);
        builder.setContent(dialog);
        String title = Translator.getInstance().translate("Form Matrix Diagram of {0}", diagram.getName());
        builder.setTitle(title);
        builder.setSize(800, 500);
        builder.display();
    }

    public MatrixDiagramDialog(Diagram diagram) {
        super(Translator.getInstance().translate("Description"), Translator.getInstance().translate("Add model types to Row or Column to construct Matrix Diagram of {0}", diagram.getName()), container, new Object[] {diagram});
        // Needs matrixPanel and selectionFilter already set; they are assigned only in
        // createMainPanel (the parts are made here) and initialize.
        initializeDialog();
        matrixPanel.refreshElements(selectionFilter, changeTracker);
        // When called from showDialog the dialog is not yet showing, so the syncWidth step inside
        // only records the starting width without resizing.
        updateControls();
    }

    @Override
    protected void initialize(Object[] context) {
        super.initialize(context);
        this.diagram = (Diagram)context[0];
        this.selectionFilter = new ScopeModel(Scope.Diagrams);
        this.selectionFilter.updateDiagrams(new Diagram[] {this.diagram});

        // createMainPanel passes this helper to the settings panel, so it relies on initialize
        // having run first.
        this.matrixHelper = new ModelScopeHelper(this.diagram.getDiagramHolder().getProject());
    }

    @Override
    public Component createButtonPanel() { return null; }

    @Override
    public Component createMainPanel() {
        ModelRepository repository = this.diagram.getDiagramHolder().getProject().getRepository();
        this.matrixPanel = new MatrixSettingsPanel(repository, this.matrixHelper);
        JPanel mainPanel = new JPanel(new BorderLayout());

        JPanel topPanel = new JPanel(new BorderLayout(5, 0));
        topPanel.add(this.matrixPanel.getTemplateLabel(), BorderLayout.WEST);
        topPanel.add(this.matrixPanel.getTemplatePanel(), BorderLayout.CENTER);
        mainPanel.add(topPanel, BorderLayout.NORTH);

        mainPanel.add(this.matrixPanel.getMainPanel(), BorderLayout.CENTER);
        
        // Each listener receives this dialog; a single ListChangeListener instance serves both the
        // row and the column list models.
        this.matrixPanel.getByCombo().addActionListener(new ModelRefreshListener(this));
        this.matrixPanel.getTemplateCombo().addActionListener(new TemplateChangeListener(this));
        this.matrixPanel.getIncludeChildrenCheck().addActionListener(new IncludeChildrenListener(this));
        ListChangeListener listeners = new ListChangeListener(this);
        this.matrixPanel.getRowList().getModel().addListDataListener(listeners);
        this.matrixPanel.getColumnList().getModel().addListDataListener(listeners);

        return mainPanel;
    }

    // Hide buttons appropriately.
    void updateControls() {
        JComboBox byCombo = this.matrixPanel.getByCombo();
        JCheckBox includeCheck = this.matrixPanel.getIncludeChildrenCheck();
        // Combo items must be Byte values; 2 means by relation and 1 by traceability, and any
        // other value counts as neither, hiding both control groups.
        byte by = (Byte)byCombo.getSelectedItem();
        boolean byRelation = by == 2;
        boolean byTraceability = by == 1;

        // Master relation controls.
        boolean isMasterVisible = byRelation;
        boolean isNonMaster = false;
        // The non-master check is enabled only when relation mode is on and include children is
        // checked; otherwise it is disabled.
        if (byRelation) {
            isNonMaster = includeCheck.isSelected();
        }
        this.matrixPanel.setRelationshipControlsVisible(isMasterVisible);
        
        this.matrixPanel.setNonMasterEnabled(isNonMaster);
        // Hide recursive option if traceability is not applicable.
        boolean traceabilityVisible = byTraceability;
        this.matrixPanel.setRecursiveVisible(traceabilityVisible);
        // Hide include view option if traceability is not applicable.
        this.matrixPanel.setIncludeViewVisible(traceabilityVisible);

        // Show or hide the derived option.
        refreshDiagramType();

        // Runs after every visibility change because showing or hiding controls can change the
        // matrix panel's preferred width.
        syncWidth();
    }

    /**
     * Largest preferred matrix width seen so far; the window grows when this rises and is never
     * shrunk by this code.
     */
    private int maxWidthSeen = 0;

    private void syncWidth() {
        int w = this.matrixPanel.getMatrixPreferredWidth();
        if (w > maxWidthSeen) {
            growWindow(w);
            maxWidthSeen = w;
        }
    }

    private void growWindow(int w) {
        if (isShowing()) {
            int dw = getDialogWidth();
            if (dw <= 0)
                return;
            // The delta is taken from the old maximum before syncWidth updates it; e.g. a maximum
            // of 600 and a new width of 650 widen an 800-pixel dialog to 850. If the dialog is not
            // showing or reports no width, nothing resizes, but the new maximum is still recorded.
            int delta = w - maxWidthSeen;
            setDialogSize(dw + delta, getDialogHeight());
        }
    }

    final void refreshDiagramType() {
        byte by = (Byte)this.matrixPanel.getByCombo().getSelectedItem();

        String role = (String)this.matrixPanel.getRelationshipCombo().getSelectedItem();
        // Whether the derived option shows depends on both the by value and the chosen
        // relationship role, as the settings panel decides.
        boolean enabled = this.matrixPanel.shouldShowDerived(by, role);

        this.matrixPanel.setDerivedVisible(enabled);
    }

    final void refreshOptions() {
        boolean isIncludeChildren = this.matrixPanel.getIncludeChildrenCheck().isSelected();
        // Unlike updateControls, this ignores the by mode and ties the non-master check only to
        // include children.
        this.matrixPanel.setNonMasterEnabled(isIncludeChildren);
    }

    void clearSelections() {
        // Do not clear selections if the user changed values explicitly.
        if (! this.changeTracker.hasChanges()) {
            // Fill row and column with the types of the selected template.
            JComboBox templates = this.matrixPanel.getTemplateCombo();
            JComboBox by = this.matrixPanel.getByCombo();
            JComboBox roles = this.matrixPanel.getRelationshipCombo();
            ScopeButton filter = this.matrixPanel.getSkipAction();
            JComboBox stereotypes = this.matrixPanel.getStereotypeCombo();
            JCheckBox includeChildren = this.matrixPanel.getIncludeChildrenCheck();
            JCheckBox nonMaster = this.matrixPanel.getNonMasterCheck();
            JCheckBox derived = this.matrixPanel.getDerivedCheck();
            JCheckBox recursive = this.matrixPanel.getRecursiveCheck();
            JCheckBox includeView = this.matrixPanel.getIncludeViewCheck();
            JList columnList = this.matrixPanel.getColumnList();
            JList rowList = this.matrixPanel.getRowList();
            MatrixOption option = (MatrixOption)templates.getSelectedItem();
            TypeSpec[] rows, columns;
            // A template with a null or empty row or column type yields an empty list for that
            // side.
            if (option.getRowType() != null && option.getRowType().length() != 0) {
                rows = new TypeSpec[] {new TypeSpec(option.getRowType(), false)};
            }
            else {
                rows = new TypeSpec[] {};
            }
            if (option.getColumnType() != null && option.getColumnType().length() != 0) {
                columns = new TypeSpec[] {new TypeSpec(option.getColumnType(), false)};
            }
            else {
                columns = new TypeSpec[] {};
            }
            // Template row types go into the column list and column types into the row list;
            // onConfirm applies the same crossing, turning column list types into matrix rows.
            this.matrixHelper.fillList(rows, columnList);
            this.matrixHelper.fillList(columns, rowList);
            by.setSelectedItem(option.getByType());
            roles.setSelectedItem("");
            // Every other option is reset to its default; a null selection clears the tag filter.
            filter.getSelection().setSelectedValues((String[])null);
            stereotypes.setSelectedItem("");
            includeChildren.setSelected(false);
            nonMaster.setSelected(false);
            derived.setSelected(false);
            recursive.setSelected(false);
            includeView.setSelected(false);
        }
    }
    
    @Override
    protected void onConfirm() {
        JList columnList = this.matrixPanel.getColumnList();
        JList rowList = this.matrixPanel.getRowList();
        JComboBox by = this.matrixPanel.getByCombo();
        JComboBox role = this.matrixPanel.getRelationshipCombo();
        ScopeButton scope = this.matrixPanel.getSkipAction();
        JCheckBox includeChildren = this.matrixPanel.getIncludeChildrenCheck();
        JCheckBox nonMaster = this.matrixPanel.getNonMasterCheck();
        JCheckBox derived = this.matrixPanel.getDerivedCheck();
        JCheckBox recursive = this.matrixPanel.getRecursiveCheck();
        JCheckBox includeView = this.matrixPanel.getIncludeViewCheck();

        TypeSpec[] columnTypes = this.matrixHelper.collectListTypes(columnList, false);
        TypeSpec[] rowTypes = this.matrixHelper.collectListTypes(rowList, false);

        // The checks run in this order: both empty gives one combined warning, then a missing row,
        // then a missing column. Each warning focuses the list to fill in and returns, leaving the
        // dialog open.
        if ((columnTypes == null || columnTypes.length == 0) && 
            (rowTypes == null || rowTypes.length == 0)) {
            Dialogs.showWarning(SwingUtilities.getRoot(this),
                                Translator.getInstance().translate("Please specify the Column and Row."),
                                Translator.getInstance().translate("Missing Column and Row"), JOptionPane.ERROR_MESSAGE);
            rowList.requestFocus();
            return;
        }
        else if (rowTypes == null || rowTypes.length == 0) {
            Dialogs.showWarning(SwingUtilities.getRoot(this),
                                Translator.getInstance().translate("Please specify the Row."),
                                Translator.getInstance().translate("Missing Row"), JOptionPane.ERROR_MESSAGE);
            rowList.requestFocus();
            return;
        }
        else if (columnTypes == null || columnTypes.length == 0) {
            Dialogs.showWarning(SwingUtilities.getRoot(this),
                                Translator.getInstance().translate("Please specify the Column."),
                                Translator.getInstance().translate("Missing Column"), JOptionPane.ERROR_MESSAGE);
            columnList.requestFocus();
            return;
        }
        super.onConfirm();
        // Create a new matrix diagram with a unique name in the diagram holder.
        DiagramHolder holder = this.diagram.getDiagramHolder();

        // Names of existing matrix diagrams, collected to avoid a clash with the source diagram's
        // name, which the new diagram takes by default.
        Set<String> diagramNames = new HashSet<>();
        DiagramGroup group = holder.getGroup("MatrixDiagram");
        if (group != null) {
            Diagram[] diagrams = group.getDiagrams();
            if (diagrams != null) {
                for (Diagram d : diagrams) {
                    diagramNames.add(d.getName());
                }
            }
        }
        String newName = this.diagram.getName();
        if (diagramNames.contains(newName)) {
            String baseName = newName;
            // n starts at 1, so the first candidate is the base name plus 2; e.g. with Flow and
            // Flow2 taken, the loop rejects Flow2 and picks Flow3.
            int n = 1;
            for (;;) {
                newName = baseName + (++n);
                if (! diagramNames.contains(newName))
                    break;
            }
        }

        MatrixDiagram matrix = (MatrixDiagram)holder.createDiagram("MatrixDiagram", newName, false, false);

        ModelRepository repository = holder.getProject().getRepository();
        // Ensures a model named Impact Analysis exists in the repository, creating it only when
        // the lookup finds none.
        if (repository.getFirst("Model", "Impact Analysis") == null) {
            repository.createModelElement("Model", "Impact Analysis");
        }
        
        // Column list types become the matrix's rows and row list types its columns; names and
        // stereotype names for each axis come from the same spec array.
        matrix.setRowNames(ModelScopeHelper.toNames(columnTypes));
        matrix.setRowStereotypes(ModelScopeHelper.toStereotypeNames(columnTypes));
        matrix.setColumnNames(ModelScopeHelper.toNames(rowTypes));
        matrix.setColumnStereotypes(ModelScopeHelper.toStereotypeNames(rowTypes));
        matrix.setByType((Byte)by.getSelectedItem());
        matrix.setRelationship((String)role.getSelectedItem());
        matrix.setSecondaryFilter((String)this.matrixPanel.getStereotypeCombo().getSelectedItem());
        matrix.setTagFilter(scope.getSelection().getSelectedValues());
        matrix.setIncludeChildren(includeChildren.isSelected());
        matrix.setNonMaster(nonMaster.isSelected());
        matrix.setDerived(derived.isSelected());
        matrix.setRecursive(recursive.isSelected());
        matrix.setIncludeView(includeView.isSelected());
        // The directory layout flag is set by an identity comparison of the structuring selection
        // with TreeMode.directory.
        matrix.setDirectoryLayout(this.matrixPanel.getStructuringCombo().getSelectedItem() == TreeMode.directory);
        matrix.setMatrixMode(1);
        
        // The new matrix is scoped to the source diagram through that diagram's id alone.
        String[] relatedImages = new String[] {this.diagram.getId()};
        
        matrix.setScopeIds(relatedImages);
        holder.addDiagram(matrix);

        // The refresh command is sent only after the diagram is added to the holder; the dialog
        // then closes.
        matrix.handleCommand("RefreshMatrixDiagram");
        closeDialog();
    }

    @Override
    protected void onClose() {
        // Runs the base close handling, then calls closeDialog, as onConfirm does at its end.
        super.onClose();
        this.closeDialog();
    }


    private Diagram diagram;

    private ScopeModel selectionFilter;
    private ModelScopeHelper matrixHelper;
    private MatrixSettingsPanel matrixPanel;
    /**
     * clearSelections checks this tracker and leaves the lists and options alone once it reports
     * changes.
     */
    private ChangeTracker changeTracker = new ChangeTracker();
}
