/*
 * Shows a work-package table artifact as a two-column Swing table (name and description) and,
 * while editable, lets the user add projects and work packages, remove rows and edit cells in
 * place. The rows list is the flat display order that reload rebuilds from the artifact's project
 * children, each project followed by its own work packages; the inner Rows table model reads and
 * writes elements through that list. Adding and removing go to the model elements first and then
 * call reload, which refreshes the whole table, while a cell edit writes straight to its element
 * and redraws only that row.
 */
package app.workpackage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.i18n.Messages;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TransitNodeLink;

/**
 * The table of a work-package table artifact: the projects the artifact holds ("EAWorkProject"),
 * each followed by its work packages ("AlvoTorWorkPackage"), by name and description. While
 * editable, the cells are edited in place and projects and work packages are added and removed.
 */
public class WorkPackageTableEditor extends DialogBase {

    static final String PROJECT_TYPE = "EAWorkProject";
    static final String WORK_PACKAGE_TYPE = "AlvoTorWorkPackage";

    private final TransitNodeLink artifact;
    private final boolean editable;
    /**
     * Row i of the table is rows.get(i), since no sorter is set, so selection indices index
     * straight into this list.
     */
    private final List<ModelElement2> rows = new ArrayList<>();
    final Rows model = new Rows();
    final JTable table = new JTable(model);

    public WorkPackageTableEditor(boolean editable, Project project, TransitNodeLink artifact) {
        this.artifact = artifact;
        this.editable = editable;
        // The model and table fields are initialized before the constructor body runs, so reload
        // can already fill rows and fire the change here.
        reload();
        JButton addProject = new JButton(Messages.translate("Add Project"));
        addProject.addActionListener(e -> add(artifact, PROJECT_TYPE, "Project"));
        JButton addPackage = new JButton(Messages.translate("Add Work Package"));
        // Does nothing when selectedProject finds no project, for example with no row selected.
        addPackage.addActionListener(e -> {
            ModelElement2 project1 = selectedProject();
            if (project1 != null) {
                add(project1, WORK_PACKAGE_TYPE, "Work Package");
            }
        });
        JButton remove = new JButton(Messages.translate("Remove"));
        remove.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row >= 0) {
                // The list is rebuilt after the delete so that rows and the table match the model
                // again.
                rows.get(row).delete();
                reload();
            }
        });
        JButton close = new JButton(Messages.translate("Close"));
        close.addActionListener(e -> closeDialog());
        setDefaultButton(close);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Only the Close button is shown when the table is read-only.
        if (editable) {
            buttons.add(addProject);
            buttons.add(addPackage);
            buttons.add(remove);
        }
        buttons.add(close);
        setLayout(new BorderLayout(4, 4));
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setDialogTitle(artifact.getName());
        setDialogSize(600, 400);
    }

    /** Shows the artifact's table in a modal dialog. */
    public static DialogBuilder showEditor(Component parent, boolean editable, Project project, TransitNodeLink artifact) {
        DialogBuilder builder = DialogBuilder.create(parent, true, 2);
        builder.setContent(new WorkPackageTableEditor(editable, project, artifact));
        builder.showDialog();
        return builder;
    }

    /** The project of the selected row (the row's own, or the one a work package belongs to). */
    private ModelElement2 selectedProject() {
        int row = table.getSelectedRow();
        // Walks upward from the selected row to the nearest project row; since reload lists each
        // project before its packages, that is the project of a selected package. With no
        // selection the row is -1, the loop never runs and null is returned.
        for (int i = row; i >= 0; i--) {
            if (PROJECT_TYPE.equals(rows.get(i).getModelType())) {
                return rows.get(i);
            }
        }
        return null;
    }

    private void add(ModelElement2 parent, String type, String name) {
        // The default name numbers the new child by how many children of that type the parent
        // already has: with two projects, the new one is "Project 3" (name translated).
        ModelElement2 created = parent.createChild(type, Messages.translate(name) + " " + (parent.toChildrenArray(type).length + 1));
        reload();
        // Finds the new element's place in the rebuilt list so that it becomes the selected row.
        int row = rows.indexOf(created);
        table.getSelectionModel().setSelectionInterval(row, row);
    }

    void reload() {
        rows.clear();
        for (ModelElement2 project : artifact.toChildrenArray(PROJECT_TYPE)) {
            rows.add(project);
            for (ModelElement2 workPackage : project.toChildrenArray(WORK_PACKAGE_TYPE)) {
                rows.add(workPackage);
            }
        }
        // A full data change is fired because rows may have been inserted or removed anywhere in
        // the list.
        model.fireTableDataChanged();
    }

    class Rows extends AbstractTableModel {

        /**
         * The column headers are translated once, when the model is created.
         */
        private final String[] columns = { Messages.translate("Name"), Messages.translate("Description") };

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            ModelElement2 element = rows.get(row);
            if (column == 0) {
                // Work packages are indented under their project.
                return (WORK_PACKAGE_TYPE.equals(element.getModelType()) ? "    " : "") + element.getName();
            }
            String description = element.getModelPropertyAsString("description");
            // A missing description is shown as an empty cell.
            return description == null ? "" : description;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Either every cell can be edited or none can, as the editable flag says.
            return editable;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            ModelElement2 element = rows.get(row);
            // Edited text is trimmed, and a null value is stored as an empty string.
            String text = value == null ? "" : value.toString().trim();
            if (column == 0) {
                element.setName(text);
            } else {
                element.setModelPropertyAsString("description", text);
            }
            // Only this row is redrawn, because an edit changes neither the order nor the number
            // of rows.
            fireTableRowsUpdated(row, row);
        }
    }
}
