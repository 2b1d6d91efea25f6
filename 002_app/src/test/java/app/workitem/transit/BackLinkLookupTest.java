/*
 * Builds small models and checks the reverse lookups an element answers from the references that
 * point at it. These cover chart relationships that start or end at an element, the phase and
 * process step that refer to a task, and links made with RelationUtil. Two tests save the model to
 * memory, load it into a new repository and match elements by id, which shows the reverse links
 * are rebuilt on load. Each case ends with a delete and checks that the back link is gone.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.project.ElementHolder;
import app.project.RelationUtil;

/** Lookups that an element answers from the references that point at it. */
class BackLinkLookupTest {

    @Test
    void chartRelationshipsAreFoundFromTheirEndsAfterSaveAndOpenAndGoWhenDeleted() throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 role = model.createElement("EARole");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 responsible = model.createElement("EARole");
        ChartRelationship relation = (ChartRelationship) model.createElement("ChartRelationship");
        // role is only the source and lane only the target, so each should appear in exactly one
        // direction.
        relation.setSource(role);
        relation.setTarget(lane);
        relation.setRelationshipType(responsible);

        // Loading into a second repository makes the lookups run on rebuilt objects, not on the
        // ones that built the links.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        ModelElement2 role2 = opened.findById(role.getId());
        ModelElement2 lane2 = opened.findById(lane.getId());
        ChartRelationship relation2 = (ChartRelationship) opened.findById(relation.getId());

        assertArrayEquals(new ChartRelationship[] { relation2 }, role2.toFromChartRelationshipArray());
        assertEquals(0, role2.toToChartRelationshipArray().length);
        assertArrayEquals(new ChartRelationship[] { relation2 }, lane2.toToChartRelationshipArray());
        // The relationship-type reference resolves to the loaded copy of responsible.
        assertSame(opened.findById(responsible.getId()), relation2.getRelationshipType());
        relation2.delete();
        assertEquals(0, role2.toFromChartRelationshipArray().length);
        assertEquals(0, lane2.toToChartRelationshipArray().length);
    }

    @Test
    void aTaskFindsThePhaseAndTheStepThatStandForIt() {
        ModelRepository model = new ModelRepository();
        Task task = (Task) model.createElement("BPTask");
        // No phase refers to the task yet, so its phase lookup starts out as null.
        assertNull(task.getPhaseModel());
        ModelElement2 phase = model.createElement("EAPhase");
        // Only the phase's "task" property is set; the task finds the phase through that reference
        // alone, with nothing called on the task.
        phase.setModelPropertyAsMetaModelElement("task", task);
        EAProcessStepModel step = (EAProcessStepModel) model.createElement("EAProcessStep");
        step.setTask(task);
        assertSame(phase, task.getPhaseModel());
        assertSame(step, task.getChildList());
        // Clearing the step's task drops its back link, so the task's step lookup returns to null.
        step.setTask(null);
        assertNull(task.getChildList());
    }

    @Test
    void anElementKnowsTheElementsMadeFromItAndTheyKnowItAfterSaveAndOpen() throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 source = model.createElement("EARole");
        ModelElement2 copy = model.createElement("EARole");
        RelationUtil.link(source, null, copy, null, false);
        // The same link is made a second time, yet after the round trip the source has only one
        // outgoing relation.
        RelationUtil.link(source, null, copy, null, false);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        ModelElement2 source2 = opened.findById(source.getId());
        ModelElement2 copy2 = opened.findById(copy.getId());

        ElementHolder[] made = RelationUtil.getOutgoingRelations(source2);
        assertEquals(1, made.length);
        assertSame(copy2, made[0].getElement());
        assertSame(source2, RelationUtil.getIncomingRelations(copy2)[0].getElement());
        // Links are directed: the source has an outgoing relation but no incoming one.
        assertEquals(0, RelationUtil.getIncomingRelations(source2).length);
        // Deleting the target also removes the relation from its source.
        copy2.delete();
        assertEquals(0, RelationUtil.getOutgoingRelations(source2).length);
    }
}
