/*
 * Tests RelationUtil on a bare ModelRepository. relate links a from-element to a to-element.
 * getRelations lists an element's outgoing relations first, in the order they were made, and then
 * its incoming ones; the result can also be held as an ElementHolder array. Calling addRelation
 * twice for the same pair records one relation, which is visible from both ends.
 */
package app.project;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** An element's transit relations both ways, as the artifact list and the model merge read them. */
class RelationsTest {

    @Test
    void relationsListTheElementsMadeFromItThenThoseItWasMadeFrom() {
        ModelRepository model = new ModelRepository();
        ModelElement2 requirement = model.createElement("EARole");
        ModelElement2 design = model.createElement("EALane");
        ModelElement2 test = model.createElement("EALane");
        ModelElement2 source = model.createElement("EARole");
        // Three links are made: requirement to design, requirement to test, and source to
        // requirement. So requirement has two outgoing relations and one incoming.
        RelationUtil.relate(requirement, null, design, null);
        RelationUtil.relate(requirement, null, test, null);
        RelationUtil.relate(source, null, requirement, null);

        ModelReferenceHolder[] relations = RelationUtil.getRelations(requirement);
        assertEquals(3, relations.length);
        assertSame(design, relations[0].getElement());
        assertTrue(relations[0].isOutgoing());
        assertSame(test, relations[1].getElement());
        // The incoming relation from source comes after both outgoing ones, even though source was
        // created last.
        assertSame(source, relations[2].getElement());
        assertFalse(relations[2].isOutgoing());
        // read as plain holders too (the model merge does)
        ElementHolder[] holders = RelationUtil.getRelations(design);
        assertEquals(1, holders.length);
        assertSame(requirement, holders[0].getElement());
        // An element with no relations gives an empty array rather than null.
        assertEquals(0, RelationUtil.getRelations(model.createElement("EARole")).length);
    }

    @Test
    void anAddedRelationIsRecordedOnceAndReadFromBothEnds() {
        ModelRepository model = new ModelRepository();
        ModelElement2 item = model.createElement("EARole");
        ModelElement2 artifact = model.createElement("EALane");
        RelationUtil.addRelation(item, null, artifact, null, false);
        // The second, identical call is the duplicate case; item still ends up with a single
        // holder.
        RelationUtil.addRelation(item, null, artifact, null, false);
        assertEquals(1, RelationUtil.getElementHolders(item).length);
        assertSame(item, RelationUtil.getElementHolders(artifact)[0].getElement());
    }
}
