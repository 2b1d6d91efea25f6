/*
 * Modal dialog that edits a VariableSettings in a table, one ScopeRow per variable, with a
 * revision column for local settings. The table's renderers, editor and obsolete-variable handlers
 * reach the dialog through its package-private fields. Edits stay in the rows until apply copies
 * them into the variables and deletes removed rows from the settings. showDialog reports whether
 * anything changed.
 */
package revision.scope;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import app.dialog.AbstractDialog;
import app.dialog.DialogBuilder;
import app.swing.HtmlTextArea;
import app.i18n.Messages;
import app.project.Project;
import app.settings.Variable;
import app.settings.VariableSettings;
import app.util.UiScale;

public class VariableScopeDialog extends AbstractDialog {
    private VariableSettings settings;

    /**
     * Names flagged obsolete; null or empty means none, and then no removal handler is installed.
     */
    Collection<String> obsoleteNames;
    Project project;
    JTable table;
    ScopeTableModel tableModel;

    /**
     * Opens the dialog and, once it closes, returns whether applying changed any variable. With
     * editable false the OK button is disabled, so apply cannot be chosen through it.
     */
    public static boolean showDialog(
            Component owner,
            VariableSettings settings,
            Collection<String> obsoleteNames,
            Project project,
            boolean editable
    ) {
        VariableScopeDialog content = new VariableScopeDialog(settings, obsoleteNames, project);

        DialogBuilder b = DialogBuilder.create(owner, true, DialogBuilder.OK_CANCEL);
        if (settings.isLocal())
            b.setTitle(Messages.get("Configure Local Variables"));
        else
            b.setTitle(Messages.get("Configure Global Variables"));

        b.setContent(content);
        b.setInitialSize(500, 400);

        if (!editable) {
            b.getOkButton().setEnabled(false);
        }

        b.showModal();

        return content.isChanged();
    }

    /**
     * Set by apply, reset by cancel; read by showDialog.
     */
    private boolean changed = false;

    private VariableScopeDialog(VariableSettings settings, Collection<String> obsoleteNames, Project project) {
        super(null, null, container, new Object[]{settings, obsoleteNames, project});
    }

    @Override
    protected void applySettings(Object[] zs) {
        super.applySettings(zs);

        settings = (VariableSettings) zs[0];
        obsoleteNames = (Collection<String>) zs[1];
        project = (Project) zs[2];
    }

    @Override
    public Component createButtonPanel() {
        return null;
    }

    @Override
    public Component createMainPanel() {
        boolean showRevisions = settings.isLocal();

        Collection<ScopeRow> rowlist = new ArrayList<ScopeRow>();
        for (Variable var : settings.getVariables()) {
            ScopeRow row;

            if (showRevisions) {
                // Local variables carry their revision diff settings, looked up by name; global
                // rows get null.
                row = new ScopeRow(var, settings.getRevisionSettings(var.name));
            } else {
                row = new ScopeRow(var, null);
            }

            rowlist.add(row);
        }

        ScopeRow[] rows = rowlist.toArray(new ScopeRow[rowlist.size()]);
        ScopeTableModel model = new ScopeTableModel(rows, showRevisions);

        JTable table = new ObsoleteAwareTable(this, model);

        ((DefaultCellEditor) table.getDefaultEditor(Boolean.class)).setClickCountToStart(1);

        // Name cells are Strings and use the obsolete-aware renderer; other Object cells use the
        // revision renderer and VariableCellEditor.
        table.setDefaultRenderer(String.class, new ObsoleteVariableRenderer(this));
        table.setDefaultEditor(Object.class, new VariableCellEditor(this));
        table.setDefaultRenderer(Object.class, new RevisionCellRenderer(this));

        // Row height is raised to at least 16 scaled pixels, never lowered.
        int mit_faktor = UiScale.getInstance().scale(16);
        if (table.getRowHeight() < mit_faktor) table.setRowHeight(mit_faktor);

        // Stored before the listeners below, which read table and tableModel from the dialog.
        this.table = table;
        this.tableModel = model;

        // A double click on a local variable's revision cell chooses the revision and scope its
        // revision diff compares (the revision scope dialog), for a project with a revision before
        // its current one on the team server.
        if (showRevisions) {
            table.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent event) {
                    int row = table.rowAtPoint(event.getPoint());
                    int column = table.columnAtPoint(event.getPoint());
                    // Indices are converted to model order before the rows are looked up.
                    if (event.getClickCount() == 2 && row > -1 && table.convertColumnIndexToModel(column) == ScopeTableModel.REVISION
                            && app.revision.RevisionServiceLocator.getInstance().getService().getCurrentRevision(project.getConfigHolder().getId()) > 1) {
                        RevisionScopeDialog.show(model.rows[table.convertRowIndexToModel(row)].revisionSettings, project, table);
                        table.repaint();
                    }
                }
            });
        }

        if (model.getColumnCount() > 2) {
            // Sizes column 2 to fit its header plus four spaces.
            HtmlTextArea.setColumnWidthForText(table, 2, model.getColumnName(2) + "    ");
        }

        if (this.obsoleteNames != null && !this.obsoleteNames.isEmpty()) {
            this.table.addMouseListener(new ObsoleteVariableMouseAdapter(this));
        }

        return new JScrollPane(table);
    }

    @Override
    protected void apply() {
        // Stops an edit in progress so its value reaches the row before the rows are read.
        if (table.isEditing() && table.getCellEditor() != null) {
            table.getCellEditor().stopCellEditing();
        }

        super.apply();

        for (ScopeRow row : tableModel.rows) {
            Variable var = row.variable;

            // Comparison stops at the first change found; e.g. a variable that used its default
            // and a row that no longer does marks the dialog changed.
            if (!changed) {
                if (var.isUseDefault() != row.useDefault) changed = true;
                else if (row.useDefault == false && !var.hasValue(row.getValue())) changed = true;
            }

            // Every row is written back, changed or not.
            if (row.useDefault) {
                var.setUseDefault(true);
            } else {
                var.setUseDefault(false);
                var.setValue(row.getValue());
            }
        }

        // Rows removed through the obsolete popup are deleted from the settings by name, and any
        // removal counts as a change.
        for (ScopeRow row : tableModel.removedRows) {
            Variable var = row.variable;
            settings.removeVariable(var.name);
            changed = true;
        }

        close();
    }

    @Override
    protected void cancel() {
        super.cancel();

        // Cancel reports no change, whatever an earlier apply recorded.
        this.changed = false;
        close();
    }

    private boolean isChanged() {
        return this.changed;
    }
}
