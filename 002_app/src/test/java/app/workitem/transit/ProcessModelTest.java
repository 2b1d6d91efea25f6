/*
 * Two tests of the model repository. The first links a lane, an AND gateway, a data object and a
 * directed association, saves the repository to bytes and loads them into a new repository. It
 * then looks each element up by id to check that the references, subtype and direction survived,
 * and that deleting the loaded lane clears the diagram lane's link. The second checks that
 * findChild searches only the root elements, so a folder nested in another is reached through its
 * parent's getChildByName.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class ProcessModelTest {

    @Test
    void processDiagramElementsKeepTheirLinksKindsAndLanesThroughSaveAndLoad() throws Exception {
        ModelRepository model = new ModelRepository();
        ProcessElement diagramLane = (ProcessElement) model.createElement("BPLane");
        ConnectorRef lane = (ConnectorRef) model.createElement("EALane");
        diagramLane.setLane(lane);
        ShapeProperties gateway = (ShapeProperties) model.createElement("BPGateway");
        gateway.setSubtype(model.createElement("BPGatewayAND", true));
        ActivityElement dataObject = (ActivityElement) model.createElement("BPDataObject");
        ConnectorStyle association = (ConnectorStyle) model.createElement("BPAssociation");
        association.setSource(gateway);
        association.setTarget(dataObject);
        association.setDirection(1);
        // setLane and getConnectorRef go through the same link; checking it before saving
        // separates a setter failure from a round-trip failure.
        assertSame(lane, diagramLane.getConnectorRef());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        // A fresh repository, so every lookup below must come from the loaded bytes and not from
        // objects still held by the first model.
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        ProcessElement diagramLane2 = (ProcessElement) opened.findById(diagramLane.getId());
        ShapeProperties gateway2 = (ShapeProperties) opened.findById(gateway.getId());
        ConnectorStyle association2 = (ConnectorStyle) opened.findById(association.getId());
        assertSame(opened.findById(lane.getId()), diagramLane2.getConnectorRef());
        assertEquals("BPGatewayAND", gateway2.getSubtypeModel().getModelType());
        assertEquals(1, association2.getDirection());
        assertSame(gateway2, association2.getModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM));
        assertSame(opened.findById(dataObject.getId()), association2.getModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO));

        // Deleting the target in the loaded model must also clear the reference held by
        // diagramLane2, so the loaded lane is known as one that points at it.
        opened.findById(lane.getId()).delete();
        assertNull(diagramLane2.getConnectorRef());
    }

    @Test
    void relationshipFoldersAreFoundByTypeAndNameAmongTheRoots() {
        ModelRepository model = new ModelRepository();
        assertNull(model.findChild("ModelRelationshipContainer", "relationships"));
        ModelElement2 folder = model.createModelElement("ModelRelationshipContainer", "relationships");
        ModelElement2 inner = folder.createChild("ModelRelationshipContainer", "BPAssociation");
        assertSame(folder, model.findChild("ModelRelationshipContainer", "relationships"));
        // Null because findChild looks only among the root elements, and this folder sits under
        // another folder.
        assertNull(model.findChild("ModelRelationshipContainer", "BPAssociation"));
        assertSame(inner, folder.getChildByName("ModelRelationshipContainer", "BPAssociation"));
    }
}
