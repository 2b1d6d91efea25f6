/*
 * Tests a mind map connector whose source is a pool element. Stereotypes and a quality score set
 * through its wrapper are read back, the source end counts the connector as a from relationship,
 * and a lock refuses a later score change.
 */
package app.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vp.plugin.model.IMindConnector;

import app.project.Project;
import app.workitem.transit.MindConnectorModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/** A plug-in reads and changes a mind map connector through its wrapper, and finds it from its ends. */
class MindConnectorWrapperTest {

    @Test
    void aConnectorsStereotypesAndQualityAreKeptAndItsEndsFindIt() {
        ModelRepository model = new Project().getProjectModel();
        MindConnectorModel link = (MindConnectorModel) model.createElement(MindConnectorModel.MODEL_TYPE, "causes");
        link.setSource((app.workitem.transit.RelationEndpoint) model.createElement("BPPool", "Idea"));
        IMindConnector connector = (IMindConnector) ModelElementWrapper.wrap(link);
        // The same stereotype is added once through the interface and again through
        // addStereotypes, yet it counts only once.
        connector.addStereotype("Strong");
        ((MindConnector) connector).addStereotypes("Strong");
        ((MindConnector) connector).setQualityScore(4);
        assertTrue(connector.hasStereotype("Strong"));
        assertEquals(1, connector.stereotypeCount());
        assertEquals(4, connector.getQualityScore());
        // Setting the source alone is enough for the source element to list the connector among
        // its from relationships.
        assertEquals(1, link.getFromModelElement().fromRelationshipCount());

        link.setModelPropertyAsBoolean(TicketedElement.LOCKED, true);
        // After LOCKED is set on the connector's element, the score setter throws and the score
        // stays at 4.
        assertThrows(IllegalStateException.class, () -> ((MindConnector) connector).setQualityScore(1));
        assertEquals(4, connector.getQualityScore());
    }
}
