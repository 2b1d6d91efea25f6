/*
 * Drives the work-package table editor as a user would. It clicks Add Project, selects the new
 * row, clicks Add Work Package, then edits the work package's first and second columns and checks
 * that the rename reached the model under the artifact. Removing the selected project empties the
 * table. An editor opened read-only has no Add Project button and no editable cells.
 */
package app.workpackage;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.project.Project;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitNodeLink;

/** The work-package table of a diagram artifact: projects and their work packages, edited in place. */
class WorkPackageTableEditorTest {

    @Test
    void projectsAndWorkPackagesAreAddedRenamedAndRemoved() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        Revision revision = (Revision) model.createElement("EAWorkItemRevision");
        TransitNodeLink artifact = (TransitNodeLink) revision.createChild("EAWorkItemDiagramArtifact", "Projects and Work Packages");

        WorkPackageTableEditor editor = new WorkPackageTableEditor(true, project, artifact);
        Components.find(editor, AbstractButton.class, "Add Project").doClick();
        // The work package is added under the selected row, so the project row is selected first.
        editor.table.getSelectionModel().setSelectionInterval(0, 0);
        Components.find(editor, AbstractButton.class, "Add Work Package").doClick();
        assertEquals(2, editor.model.getRowCount());
        assertEquals("Project 1", editor.model.getValueAt(0, 0));
        // A work package shows in the first column indented by four spaces under its project's
        // row.
        assertEquals("    Work Package 1", editor.model.getValueAt(1, 0), "a work package under its project");

        editor.model.setValueAt("Migrate billing", 1, 0);
        editor.model.setValueAt("Move the billing system", 1, 1);
        // The first column's edit lands as the name of the first AlvoTorWorkPackage under the
        // first EAWorkProject of the artifact.
        assertEquals("Migrate billing", artifact.toChildrenArray("EAWorkProject")[0].toChildrenArray("AlvoTorWorkPackage")[0].getName());

        editor.table.getSelectionModel().setSelectionInterval(0, 0);
        Components.find(editor, AbstractButton.class, "Remove").doClick();
        assertEquals(0, editor.model.getRowCount(), "the project goes with its work packages");

        // Passing false as the first constructor argument opens the editor read-only.
        WorkPackageTableEditor readOnly = new WorkPackageTableEditor(false, project, artifact);
        assertNull(Components.find(readOnly, AbstractButton.class, "Add Project"));
        assertFalse(readOnly.model.isCellEditable(0, 0));
    }
}
