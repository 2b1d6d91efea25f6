/*
 * Checks relationship wrappers over the project model. A sequence flow's wrapper writes a
 * description, a PM status, a user ID and referencing diagram ids, and the test reads them back
 * after a save and reopen. A reference added through the references panel is then read through the
 * wrapper. Finally, a transformation rule between two baggage owners must show up in each owner's
 * from and to relationship arrays.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vp.plugin.model.IPMStatus;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.SimpleRelationshipModel;

/** A relationship of a process diagram's model read and written through its wrapper. */
class RelationshipWrapperTest {

    @TempDir
    Path dir;

    @Test
    void relationshipKeepsItsDescriptionAndProjectFieldsThroughSaveAndOpen() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelElement2 start = model.createElement("BPStartEvent");
        // FROM is set to the start event so the flow can be found again after reopening, through
        // that event's id.
        SimpleRelationshipModel flow = (SimpleRelationshipModel) model.createElement("BPSequenceFlow");
        flow.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, start);
        SimpleRelationshipImpl relationship = (SimpleRelationshipImpl) ModelElementWrapper.wrap(flow);
        relationship.setDescription("a < b");
        // Without an argument getHTMLDescription gives null. With true it builds HTML and escapes
        // the text, so "a < b" becomes "<html><body>a &lt; b</body></html>".
        assertNull(relationship.getHTMLDescription());
        assertEquals("<html><body>a &lt; b</body></html>", relationship.getHTMLDescription(true));
        // The status is a "PMStatus" model element named "Done", wrapped so it can be passed to
        // setPmStatus.
        IPMStatus done = (IPMStatus) ModelElementWrapper.wrap(model.createModelElement("PMStatus", "Done"));
        relationship.setPmStatus(done);
        relationship.setUserID("R-7");
        relationship.setReferencedByDiagramIds(new String[] {"d1", "d2"});

        File file = dir.resolve("flows.vpp").toFile();
        project.saveToProjectFile(file, null);
        Project opened = new Project();
        opened.openProject(file, false);
        // The start event keeps its id across save and open, so its old id finds it in the
        // reopened model.
        ModelElement2 openedStart = opened.getProjectModel().findElement(start.getId());
        // The flow is the start event's only outgoing relationship, so it sits at index 0.
        SimpleRelationshipImpl reopened = (SimpleRelationshipImpl) ModelElementWrapper.wrap(openedStart.toFromRelationshipArray()[0]);
        assertEquals("a < b", reopened.getDescription());
        assertEquals("Done", ((ModelElementWrapper) reopened.getPmStatus()).getModelElement().getName());
        assertEquals("R-7", reopened.getUserID());
        assertArrayEquals(new String[] {"d1", "d2"}, reopened.getReferencedByDiagramIds());
        // Passing null clears the status, and getPmStatus then returns null.
        reopened.setPmStatus(null);
        assertNull(reopened.getPmStatus());
        // FROM in the reopened flow points to the very element found by id, not to a copy.
        assertSame(openedStart, reopened.getModelElement().getModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM));
    }

    @Test
    void aReferenceAddedOnTheReferencesPageIsReadThroughTheRelationship() throws Exception {
        ModelElement2 flow = new Project().getProjectModel().createElement("BPSequenceFlow");
        // The panel is a Swing component, so it is built and used on the event thread.
        // invokeAndWait blocks until the reference exists, and only then does the wrapper read it.
        javax.swing.SwingUtilities.invokeAndWait(() -> new app.references.ReferencesPanel(flow)
                .addReference(app.references.ReferencesPanel.URL, "spec", "http://localhost/spec"));
        SimpleRelationshipImpl relationship = (SimpleRelationshipImpl) ModelElementWrapper.wrap(flow);
        assertEquals(1, relationship.referenceCount());
        // The reference's element takes its name from the caption given to addReference.
        assertEquals("spec", ((ModelElementWrapper) relationship.getReferenceByIndex(0)).getModelElement().getName());
    }

    @Test
    void aTransformationBetweenBaggageOwnersIsFoundFromItsEnds() {
        ModelRepository model = new Project().getProjectModel();
        BaggageOwnerContainerImpl owners = (BaggageOwnerContainerImpl) ModelElementWrapper.wrap(model.createElement("BaggageOwnerContainer"));
        BaggageOwnerImpl source = (BaggageOwnerImpl) owners.createBaggageOwner();
        BaggageOwnerImpl target = (BaggageOwnerImpl) owners.createBaggageOwner();
        // The rule's ends are set with the unwrapped elements of the two owners.
        app.workitem.transit.ModelRule rule = (app.workitem.transit.ModelRule) model.createElement("BaggageOwnerRelationship");
        rule.setFrom((app.workitem.transit.BaggageOwnerElement) source.getModelElement());
        rule.setTo((app.workitem.transit.BaggageOwnerElement) target.getModelElement());
        // The unwrapped elements are compared, not the wrapper objects.
        assertSame(rule, ((ModelElementWrapper) source.toFromRelationshipArray()[0]).getModelElement());
        assertSame(rule, ((ModelElementWrapper) target.toToRelationshipArray()[0]).getModelElement());
    }
}
