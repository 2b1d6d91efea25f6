/*
 * Builds process steps, each with a work item whose working and new revisions hold artifact
 * definitions, and checks what a WorkItemTree shows. Under each step it lists the working
 * revision's definitions, narrowed by a filter of elements or by a chosen process, and checking a
 * step checks its artifacts. names renders a subtree as strings such as "Define scope[Scope,
 * Plan]", so one assertion compares a whole level with everything below it.
 */
package app.checktree;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/** The work-item tree: the artifact definitions of a process's work items, with check boxes. */
class WorkItemTreeTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty project
     * model.
     */
    private final ModelRepository model = new Project().getProjectModel();

    /** A step of the given process with a work item whose working and new revisions hold the given definitions. */
    private EAProcessStepModel step(ArchitectureElement process, String name, String[] working, String[] newer) {
        // The step points at its process; its work item gets two revisions, and each revision is
        // told its work item before being set as the working or the new one.
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", name);
        step.setEnterpriseArchitecture(process);
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", name + " item");
        Revision workingRevision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        workingRevision.setWorkItem(workItem);
        workItem.setWorkingRevision(workingRevision);
        Revision newRevision = (Revision) workItem.createChild("EAWorkItemRevision", "r2");
        newRevision.setWorkItem(workItem);
        workItem.setNewRevision(newRevision);
        // Each definition is written "Type:Name" and split at the colon, so
        // "EAWorkItemFileArtifactDefinition:Plan" makes a file artifact definition named Plan; a
        // string without a colon throws ArrayIndexOutOfBoundsException.
        for (String definition : working) {
            workingRevision.createChild(definition.split(":")[0], definition.split(":")[1]);
        }
        for (String definition : newer) {
            newRevision.createChild(definition.split(":")[0], definition.split(":")[1]);
        }
        return step;
    }

    /**
     * A leaf gives just its name; an inner node gives its name followed by its children's names in
     * brackets. below is worked out for every child but used only when the child has children.
     */
    private static List<String> names(DefaultMutableTreeNode node) {
        List<String> names = new ArrayList<>();
        for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
            String below = names(child).toString();
            names.add(((MetaModelProxy) child.getUserObject()).getName() + (child.isLeaf() ? "" : below));
        }
        return names;
    }

    @Test
    void aFilterKeepsOnlyTheArtifactsItNamesUntilItIsCleared() {
        ArchitectureElement elsatra = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "ELSATRA");
        step(elsatra, "Define scope", new String[] { "EAWorkItemTextArtifactDefinition:Scope", "EAWorkItemFileArtifactDefinition:Plan" },
                new String[0]);
        WorkItemTree tree = new WorkItemTree(model, null, true, false);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getTree().getModel().getRoot();

        // The filter holds every file artifact definition in the model, so Plan stays and the text
        // artifact Scope goes; the step itself is still shown.
        tree.setFilter(model.getModelElements(new String[] { "EAWorkItemFileArtifactDefinition" }));
        assertEquals(List.of("Define scope[Plan]"), names(root));
        // A null filter restores both artifacts in their original order.
        tree.setFilter(null);
        assertEquals(List.of("Define scope[Scope, Plan]"), names(root));
    }

    @Test
    void theTreeShowsTheWorkingArtifactsOfTheProcessStepsAndChecksWithChildren() {
        ArchitectureElement elsatra = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "ELSATRA");
        ArchitectureElement other = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Other");
        EAProcessStepModel scope = step(elsatra, "Define scope",
                new String[] { "EAWorkItemTextArtifactDefinition:Scope", "EAWorkItemFormArtifactDefinition:Form" },
                new String[] { "EAWorkItemHtmlTextArtifactDefinition:Draft" });
        // A step of a second process, so that setting the process below has something to leave
        // out.
        step(other, "Elsewhere", new String[] { "EAWorkItemFileArtifactDefinition:Plan" }, new String[0]);
        // A diagram artifact under a form artifact is no choice of its own.
        for (ModelElement2 element : model.getModelElements(new String[] { "EAWorkItemFormArtifactDefinition" })) {
            element.createChild("EAWorkItemDiagramArtifactDefinition", "Map");
        }

        // Counts how many times the tree reports a change to its listener.
        AtomicInteger changes = new AtomicInteger();
        WorkItemTree tree = new WorkItemTree(model, changes::incrementAndGet, false, false);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getTree().getModel().getRoot();
        // The root holds the project itself, not a proxy.
        assertSame(model.getProject(), root.getUserObject());
        // Draft, which is only in the new revision, is not shown, and Form appears as a leaf, so
        // the diagram artifact Map below it gets no node.
        assertEquals(List.of("Define scope[Scope, Form]", "Elsewhere[Plan]"), names(root));

        tree.setProcess(scope);
        tree.refresh();
        // With the process set to the Define scope step and the tree refreshed, the step of the
        // other process is gone.
        assertEquals(List.of("Define scope[Scope, Form]"), names(root));

        // Checking the step checks its artifacts; the selection is the checked artifacts.
        DefaultMutableTreeNode stepNode = (DefaultMutableTreeNode) root.getChildAt(0);
        tree.setChecked(stepNode.getUserObject(), true, true, true);
        // The selection lists the checked artifacts in tree order, without the step that was
        // checked.
        assertEquals(List.of("Scope", "Form"),
                java.util.Arrays.stream(tree.getSelectedItems()).map(MetaModelProxy::getName).toList());
        // the listener hears the refresh and the check once each, not once more per artifact
        assertEquals(2, changes.get());
    }
}
