/*
 * Checks grid-column elements through a save and load, the metamodel's lookup from type name to
 * class, and the ArrayUtil helpers for display names, captions and finding referencing elements.
 * It also checks the events an element collection sends to its listeners. The value given to
 * setKind is read back through getType, and the one given to setFieldName through getPropertyName.
 * An unknown type name gives null from the class lookup and comes back unchanged from
 * toDisplayName.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import app.MetaModel;

class ModelRowsTest {

    @Test
    void gridColumnsAreCreatedByTypeAndKeepWhatTheyShowThroughSaveAndLoad() throws Exception {
        ModelRepository model = new ModelRepository();
        AttributeDefinition related = (AttributeDefinition) model.createElement("GridDiagramColumn");
        related.setName("Related Use Cases");
        related.setKind(3);
        // The nested column is a child of related, so it is saved along with it and found again
        // after the load under its own id.
        AttributeDefinition nested = (AttributeDefinition) related.createChild("GridDiagramColumn");
        nested.setFieldName("userID");
        nested.setSourceName("useCases");
        // findById also accepts the element's address and resolves it to the same object.
        assertSame(related, model.findById(related.getAddress()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        model.save(out);
        ModelRepository opened = new ModelRepository();
        opened.load(new ByteArrayInputStream(out.toByteArray()));
        AttributeDefinition related2 = (AttributeDefinition) opened.findById(related.getId());
        AttributeDefinition nested2 = (AttributeDefinition) opened.findById(nested.getId());
        assertEquals(3, related2.getType());
        assertEquals("userID", nested2.getPropertyName());
        assertEquals("useCases", nested2.getSourceName());
        // setKind was never called on the nested column, so its kind reads 0 after the load.
        assertEquals(0, nested2.getKind());
        assertEquals(AttributeDefinition.class, MetaModel.instance.getSchemaClassByModelType("GridDiagramColumn"));
        assertNull(MetaModel.instance.getSchemaClassByModelType("NoSuchType"));
        // "EAViewpointProperty" shortens to "Property" for display, and its property valueType is
        // captioned "Value Type".
        assertEquals("Property", ArrayUtil.toDisplayName("EAViewpointProperty"));
        assertEquals("Value Type", ArrayUtil.getPropertyCaption("EAViewpointProperty", "valueType", true));
        assertEquals("NoSuchType", ArrayUtil.toDisplayName("NoSuchType"));
    }

    @Test
    void referencingElementsAreFoundThroughTheBackLinksOfTheNamedProperty() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 otherLane = model.createElement("EALane");
        lane.setModelPropertyAsMetaModelElement("phase", phase);
        otherLane.setModelPropertyAsMetaModelElement("phase", phase);
        // Both lanes refer to the phase through "phase", but only lane is listed in the phase's
        // "lanes" collection.
        phase.getModelPropertyAsMetaModelElementCollection("lanes", true).addMetaModelElement(lane);

        // Both lanes are found through the back links of their "phase" references, in the order
        // those references were set.
        assertArrayEquals(new ModelElement2[] {lane, otherLane}, ArrayUtil.findReferencingElements(phase, "EALane", "phase", true));
        // Through a collection property: lane is found from the phase that lists it in "lanes".
        assertSame(phase, ArrayUtil.findReferencingElement(lane, "EAPhase", "lanes"));
        // No EAPhase refers to phase through a "phase" property, so the lookup returns null.
        assertNull(ArrayUtil.findReferencingElement(phase, "EAPhase", "phase"));
        lane.delete();
        // Deleting lane removes its back link, so only otherLane is still found.
        assertArrayEquals(new ModelElement2[] {otherLane}, ArrayUtil.findReferencingElements(phase, "EALane", "phase", true));
    }

    @Test
    void collectionListenersAreToldOfAddedRemovedAndReorderedElements() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 lane = model.createElement("EALane");
        ModelElement2 other = model.createElement("EALane");
        ElementCollection lanes = phase.getModelPropertyAsMetaModelElementCollection("lanes", true);
        StringBuilder told = new StringBuilder();
        // The listener appends "+" or "-" followed by the element's tag, and "~" for a general
        // change, so the string keeps the order of the events.
        ElementCollectionListener listener = new ElementCollectionListener() {
            public void elementAdded(ElementCollection source, ModelElement2 element) {
                told.append("+").append(element == lane ? "lane" : "other");
            }

            public void elementRemoved(ElementCollection source, ModelElement2 element) {
                told.append("-").append(element == lane ? "lane" : "other");
            }

            public void collectionChanged(ElementCollection source) {
                told.append("~");
            }
        };
        lanes.addMetaModelElementCollectionListener(listener);
        lanes.addMetaModelElement(lane);
        lanes.addMetaModelElement(other);
        // A move is reported as a whole-collection change "~", not as a removal followed by an
        // addition.
        lanes.moveMetaModelElementToIndex(other, 0);
        lanes.removeMetaModelElement(lane);
        lanes.removeMetaModelElementCollectionListener(listener);
        // The listener has already been removed, so this removal leaves no mark.
        lanes.removeMetaModelElement(other);
        // Trace: adding lane, adding other, the move, then removing lane give "+lane+other~-lane";
        // the final removal adds nothing.
        assertEquals("+lane+other~-lane", told.toString());
    }
}
