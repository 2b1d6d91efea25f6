/*
 * Each test builds a small project model, saves it to a file as the earlier revision, changes the
 * live model, and reopens the file into a second Project so that CompareModel can set the reopened
 * model against the current one. RevDiffTreeBuilder turns that comparison into a
 * RevDiffCompareResult, whose element nodes the tests look up by element id and check for their
 * kind and changed properties. The saved file is the only link between the two projects, so each
 * test saves before it changes the model; a change made before the save would sit on both sides
 * and drop out of the report.
 */
package report.revdiff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.compare.CompareModel;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.project.Project;
import app.settings.RevisionDiffSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** The revision-diff report: a saved revision of a project compared with the project as it is now. */
class RevisionDiffTest {

    /**
     * JUnit supplies a new temporary directory for each test, so the project files saved by
     * different tests never clash.
     */
    @TempDir
    Path dir;

    @Test
    void savedRevisionComparedWithCurrentModelGivesTreeOfChanges() throws Exception {
        // The current project: its model is the newer side of the comparison and takes every
        // change made after the save.
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 phase = model.createElement("EAPhase");
        phase.setName("Inception");
        ModelElement2 lane = model.createElement("EALane");
        lane.setName("Analyst");
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setName("Plan");
        diagram.setDiagramType("ActivityDiagram");
        // The shape places the phase on the diagram, so moving the shape later marks the diagram
        // as changed while the phase itself is renamed.
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        shape.setModelElement(phase);
        shape.setBounds(10, 20, 100, 50);
        diagram.addElement(shape);
        File file = dir.resolve("plan.vpp").toFile();
        // The saved file records the earlier revision: the phase named Inception, the Analyst
        // lane, and the shape at x 10.
        assertTrue(project.saveToProjectFile(file, null));

        // the revision saved, then the model changed: a rename, a new element, a removal, a move
        phase.setName("Elaboration");
        ModelElement2 added = model.createElement("EALane");
        added.setName("Tester");
        removeElement(model, lane);
        // Only x changes, from 10 to 40; the width and height stay 100 by 50.
        shape.setBounds(40, 20, 100, 50);

        // Reopening the saved file gives a separate model in the old state, which serves as the
        // older side of the comparison.
        Project revision = new Project();
        assertTrue(revision.openProject(file, false));
        RevisionDiffSettings settings = new RevisionDiffSettings();
        // The revision number 1 given here is the one that appears in the report title checked
        // below.
        settings.setRevision("plan", 1);
        // The reopened model goes first as the old side and the live model second as the new side;
        // the same settings go to both the comparison and the tree builder.
        CompareModel compare = new CompareModel(revision.getProjectModel(), model, settings);
        RevDiffCompareResult result = new RevDiffTreeBuilder(settings, compare, project).getCompareResult();

        assertEquals("Compare from rev. 1", result.getName());
        // Nodes are keyed by element id, and the test relies on the ids of the live elements
        // matching the ids of the nodes built from the reopened file.
        Map<String, RevDiffModelElement> byId = new HashMap<>();
        for (RevDiffModelElement element : result.getModelElements()) {
            byId.put(element.getElementId(), element);
        }
        // Exactly three elements: the added Tester lane, the removed Analyst lane and the renamed
        // phase; the diagram is reported separately through getDiagrams.
        assertEquals(3, byId.size());
        assertEquals("Added", byId.get(added.getId()).getElementKind());
        assertEquals("Removed", byId.get(lane.getId()).getElementKind());
        RevDiffModelElement renamed = byId.get(phase.getId());
        assertEquals("Changed", renamed.getElementKind());
        // The rename is the phase's first listed property and holds both the old name and the new
        // name.
        RevDiffProperty name = renamed.getProperties()[0];
        assertEquals("Name", name.getName());
        assertEquals("Inception", name.getOldValue());
        assertEquals("Elaboration", name.getNewValue());

        RevDiffDiagram[] diagrams = result.getDiagrams();
        assertEquals(1, diagrams.length);
        assertEquals("Changed", diagrams[0].getDiagramKind());
        // The label is the diagram type, not the diagram's name Plan.
        assertEquals("ActivityDiagram", diagrams[0].getDiagramLabel());
        // the moved shape's element is the same report node as in the element list
        assertSame(renamed, diagrams[0].getModelElements()[0]);
    }

    @Test
    void diagramScopeLeavesModelElementsOutAndUnchangedModelGivesEmptyReport() throws Exception {
        // The test makes two reports from one saved file: the first with nothing changed, the
        // second with an element added and the diagram renamed but the scope narrowed to that
        // diagram.
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        model.createElement("EAPhase").setName("Inception");
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setName("Plan");
        File file = dir.resolve("same.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project revision = new Project();
        assertTrue(revision.openProject(file, false));

        RevisionDiffSettings settings = new RevisionDiffSettings();
        // With default settings and no change since the save, both lists in the report are empty.
        RevDiffCompareResult same = new RevDiffTreeBuilder(settings, new CompareModel(revision.getProjectModel(), model, settings), project).getCompareResult();
        assertEquals(0, same.getModelElements().length);
        assertEquals(0, same.getDiagrams().length);

        // In a project scope this new lane would be listed as Added; the diagram scope below must
        // leave it out.
        model.createElement("EALane").setName("Tester");
        diagram.setName("Plan 2");
        settings.setDiagrams(new app.diagram.Diagram[] { diagram });
        // The comparison is built again so that it sees the later changes and the narrowed scope.
        RevDiffCompareResult scoped = new RevDiffTreeBuilder(settings, new CompareModel(revision.getProjectModel(), model, settings), project).getCompareResult();
        assertEquals(0, scoped.getModelElements().length);
        // The diagram node carries the current name, Plan 2, rather than the saved one.
        assertEquals("Plan 2", scoped.getDiagrams()[0].getName());
        // The diagram holds no shapes, so its node lists no model elements.
        assertEquals(0, scoped.getDiagrams()[0].getModelElements().length);
    }

    @Test
    void propertyReferringToElementsShowsTheirReportNodes() throws Exception {
        // When a property's value is an element, here the work item's working revision, the report
        // gives report nodes on both the old side and the new side.
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        app.workitem.transit.AbstractWorkItem item = (app.workitem.transit.AbstractWorkItem) model.createElement("EAWorkItem");
        item.setName("Charter");
        // The first revision exists when the file is saved, so it belongs to the old model.
        app.workitem.transit.Revision first = (app.workitem.transit.Revision) model.createElement("EAWorkItemRevision");
        item.setWorkingRevision(first);
        File file = dir.resolve("item.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        // The second revision is created after the save, so the report lists it as Added.
        app.workitem.transit.Revision second = (app.workitem.transit.Revision) model.createElement("EAWorkItemRevision");
        item.setWorkingRevision(second);

        Project revision = new Project();
        assertTrue(revision.openProject(file, false));
        RevisionDiffSettings settings = new RevisionDiffSettings();
        RevDiffCompareResult result = new RevDiffTreeBuilder(settings, new CompareModel(revision.getProjectModel(), model, settings), project).getCompareResult();
        // Both nodes are found by id, and any other node in the result is skipped.
        RevDiffModelElement changed = null;
        RevDiffModelElement added = null;
        for (RevDiffModelElement element : result.getModelElements()) {
            if (element.getElementId().equals(item.getId())) {
                changed = element;
            } else if (element.getElementId().equals(second.getId())) {
                added = element;
            }
        }
        RevDiffProperty working = null;
        for (RevDiffProperty property : changed.getProperties()) {
            // The working-revision property is picked out by its attribute name, not by its place
            // in the property list.
            if (app.workitem.transit.AbstractWorkItem.workingRevisionName.equals(property.getPropertyInfo().getAttributeName())) {
                working = property;
            }
        }
        // The old value is the node for the first revision; it is checked by id because it comes
        // from the reopened model.
        assertEquals(first.getId(), ((RevDiffModelElement) working.getOldValue()).getElementId());
        // The new value is the very node listed as Added, not an equal copy.
        assertSame(added, working.getNewValue());
    }

    /**
     * Removal goes through TicketedElement's delete, so the element passed in must have that type,
     * as the Analyst lane does.
     */
    private static void removeElement(ModelRepository model, ModelElement2 element) {
        ((app.workitem.transit.TicketedElement) element).delete();
    }
}
