/*
 * Covers the core of the model repository: creating elements by type name, saving a model to a
 * file or byte stream and loading it into a fresh repository, and the back links that keep
 * references consistent when an element is deleted. After a load, elements are looked up by their
 * old ids and compared by identity, so references have to resolve to objects of the new
 * repository. One test registers an extra type descriptor to show that a property absent from the
 * saved data keeps its default value.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import alvotor.metamodel.ModelClassDescriptor;

class ModelCoreTest {

    @Test
    void processModelIsSavedToAFileAndOpenedAgain(@TempDir Path dir) throws Exception {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        phase.setName("Design");
        phase.setModelPropertyAsString("phaseId", "P1");
        ((TicketedElement) phase).setModelPropertyAsBoolean("disabled", true);
        ModelElement2 lane = model.createElement("EALane");
        lane.setName("Architecture");
        lane.setNickname("arch");
        ((TicketedElement) lane).setModelPropertyAsInt("repeatedCount", 3);
        // The lane and the phase are linked both ways, through the lane's "phase" reference and
        // through an entry in the phase's "lanes" collection; both links are checked after the
        // load.
        lane.setModelPropertyAsMetaModelElement("phase", phase);
        phase.getModelPropertyAsMetaModelElementCollection("lanes", true).addMetaModelElement(lane);
        EAProcessStepModel step = (EAProcessStepModel) model.createElement("EAProcessStep");
        // The step's reference to the lane is the one the last assertion expects to be cleared
        // once the lane is deleted.
        step.setLane((ConnectorRef) lane);
        step.setCategory("Core");
        step.setProcessStepKind(2);
        ModelElement2 role = model.createElement("EARole");
        role.setName("Architect");
        phase.addChild(role);

        Path file = dir.resolve("model.bin");
        try (OutputStream out = Files.newOutputStream(file)) {
            model.save(out);
        }
        // Saving resets the modified flag.
        assertFalse(model.isModified());

        ModelRepository opened = new ModelRepository();
        try (InputStream in = Files.newInputStream(file)) {
            opened.load(in);
        }
        // Ids survive the round trip, so each element is found in the opened model under the id it
        // had before the save.
        TicketedElement phase2 = (TicketedElement) opened.findById(phase.getId());
        TicketedElement lane2 = (TicketedElement) opened.findById(lane.getId());
        // Loading recreates the concrete class for each type, EAPhaseModel for EAPhase and
        // ConnectorRef for EALane, so the casts further down succeed.
        assertInstanceOf(EAPhaseModel.class, phase2);
        assertInstanceOf(ConnectorRef.class, lane2);
        assertEquals("Design", phase2.getName());
        assertEquals("P1", phase2.getModelPropertyAsString("phaseId"));
        assertTrue(phase2.getModelPropertyAsBoolean("disabled"));
        assertEquals("arch", lane2.getNickname());
        assertEquals(3, lane2.getModelPropertyAsInt("repeatedCount"));
        assertSame(phase2, lane2.getModelPropertyAsMetaModelElement("phase"));
        assertSame(lane2, phase2.getModelPropertyAsMetaModelElementCollection("lanes", false).getMetaModelElementAt(0));
        EAProcessStepModel step2 = (EAProcessStepModel) opened.findById(step.getId());
        assertSame(lane2, step2.getLane());
        assertEquals("Core", step2.getCategory());
        assertEquals(2, step2.getProcessStepKind());
        // The role is found by name among the loaded phase's children, which shows the
        // parent-child link was rebuilt as well.
        ModelElement2 role2 = phase2.getChildByName("Architect");
        assertSame(phase2, role2.getParent());
        // the back links are there again: deleting the phase clears the lane's reference and
        // takes its child along
        phase2.delete();
        assertNull(lane2.getModelPropertyAsMetaModelElement("phase"));
        assertNull(opened.findById(role2.getId()));
        lane2.delete();
        // Deleting the lane clears the step's lane reference.
        assertNull(step2.getLane());
    }

    @Test
    void referencedByLinksFollowTheReferenceAndGoWithADeletedTarget() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 other = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");

        lane.setModelPropertyAsMetaModelElement("phase", phase);
        // Setting a reference adds one back link on the target, and that link records the owning
        // element and the property name.
        assertEquals(1, phase.toReferencedByArray().length);
        assertSame(lane, phase.toReferencedByArray()[0].getOwner());
        assertEquals("phase", phase.toReferencedByArray()[0].getPropertyName());

        lane.setModelPropertyAsMetaModelElement("phase", other);
        // Repointing the reference moves its back link: the old target loses it and the new target
        // gains it.
        assertEquals(0, phase.toReferencedByArray().length);
        assertEquals(1, other.toReferencedByArray().length);

        ElementCollection lanes = other.getModelPropertyAsMetaModelElementCollection("lanes", true);
        lanes.addMetaModelElement(lane);
        // Adding the lane to a collection also gives the lane a back link of its own.
        assertEquals(1, lane.toReferencedByArray().length);

        lane.delete();
        assertNull(model.findById(lane.getId()));
        // The deleted lane leaves the collection, and the back link its "phase" reference had put
        // on other is dropped too.
        assertEquals(0, lanes.size());
        assertEquals(0, other.toReferencedByArray().length);

        ModelElement2 lane2 = model.createElement("EALane");
        lane2.setModelPropertyAsMetaModelElement("phase", other);
        other.delete();
        // Deleting the target of a reference sets that reference to null.
        assertNull(lane2.getModelPropertyAsMetaModelElement("phase"));
    }

    @Test
    void aPropertyMissingFromTheSavedSetKeepsItsDefault() throws Exception {
        // Registering the descriptor makes "QualityAssessment" a type name that createElement
        // accepts; apart from the class and the name, the arguments are zeros, false values and
        // empty arrays.
        ModelRegistry.getInstance().register(new ModelClassDescriptor(QualityAssessment.class, "QualityAssessment",
                false, 0, new String[0], 0, false, new String[0], new String[0], false, false, false, false));
        ModelRepository model = new ModelRepository();
        QualityAssessment assessment = (QualityAssessment) model.createElement("QualityAssessment");
        assessment.setName("unscored");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));

        QualityAssessment loaded = (QualityAssessment) opened.findById(assessment.getId());
        assertEquals("unscored", loaded.getName());
        // Only the name was set before the save; the score was never set, and after the load it
        // reads -1.
        assertEquals(-1, loaded.getQualityScore());
    }

    @Test
    void elementsAreCreatedByTheirTypeName() {
        ModelRepository model = new ModelRepository();
        ModelElement2 role = model.createElement("EARole");
        assertInstanceOf(EARoleModel.class, role);
        assertEquals("EARole", role.getModelType());
        assertNotNull(role.getId());
        assertSame(role, model.findById(role.getId()));
        // An unknown type name is rejected with IllegalArgumentException instead of returning
        // null.
        assertThrows(IllegalArgumentException.class, () -> model.createElement("NoSuchType"));

        TicketedElement phase = (TicketedElement) model.createElement("EAPhase");
        // createChild makes the element and attaches it to the phase in one step, and the typed
        // children lookup finds only that element.
        ModelElement2 lane = phase.createChild("EALane", "Build");
        assertInstanceOf(ConnectorRef.class, lane);
        assertSame(phase, lane.getParent());
        assertArrayEquals(new ModelElement2[] { lane }, phase.toChildrenArray("EALane"));
    }
}
