/*
 * Checks how a phase's children and its lanes collection take a new order from a ModelElementList,
 * and how deletes that share a DeleteContext are recorded. The listed elements move to the front
 * in list order, and unlisted children follow in their old order. A listed element that is not a
 * child is skipped. Lanes reordered inside their property keep the back links that a later delete
 * relies on.
 */
package app.workitem.transit;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ElementOrderTest {

    @Test
    void childrenTakeTheGivenOrderAndTheUnlistedKeepTheirs() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 a = model.createModelElement("EARole", "a");
        ModelElement2 b = model.createModelElement("EARole", "b");
        ModelElement2 c = model.createModelElement("EARole", "c");
        ModelElement2 d = model.createModelElement("EARole", "d");
        ModelElement2 stranger = model.createModelElement("EARole", "x");
        // The children start in the order a, b, c, d.
        for (ModelElement2 child : new ModelElement2[] { a, b, c, d }) {
            phase.addChild(child);
        }

        ModelElementList order = new ModelElementList();
        order.addMetaModelElement(c);
        // stranger is not a child of phase; the reorder leaves it unattached, as its null parent
        // below shows.
        order.addMetaModelElement(stranger);
        order.addMetaModelElement(a);
        phase.reorderChildren(order);

        // Trace: the listed c and a come first as c, a; the unlisted b and d follow in their old
        // order, giving c, a, b, d.
        assertArrayEquals(new ModelElement2[] { c, a, b, d }, phase.toChildrenArray());
        assertNull(stranger.getParent());
        assertSame(a, phase.getChildByName("EARole", "a"));
        // The lookup matches on type as well as name, so the same name under another type finds
        // nothing.
        assertNull(phase.getChildByName("EALane", "a"));
    }

    @Test
    void lanesReorderedInTheirPropertyKeepTheirBackLinks() {
        ModelRepository model = new ModelRepository();
        EAPhaseModel phase = (EAPhaseModel) model.createElement("EAPhase");
        ModelElement2 first = model.createModelElement("EALane", "first");
        ModelElement2 second = model.createModelElement("EALane", "second");
        ElementCollection lanes = phase.getModelPropertyAsMetaModelElementCollection("lanes", true);
        lanes.addMetaModelElement(first);
        lanes.addMetaModelElement(second);

        ModelElementList order = new ModelElementList();
        order.addMetaModelElement(second);
        // Listing only second moves it to the front, and first follows it.
        lanes.reorderMetaModelElements(order);

        assertArrayEquals(new ConnectorRef[] { (ConnectorRef) second, (ConnectorRef) first }, phase.getAspects(false).getItems());
        // second has exactly one back link. Deleting it takes it out of the lanes collection and
        // leaves only first.
        assertEquals(1, second.toReferencedByArray().length);
        second.delete();
        assertArrayEquals(new ConnectorRef[] { (ConnectorRef) first }, phase.getAspects(false).getItems());
    }

    @Test
    void deletesInOneContextAreRecordedTogether() {
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        ModelElement2 role = model.createElement("EARole");
        phase.addChild(role);
        ModelElement2 lane = model.createElement("EALane");

        DeleteContext context = new DeleteContext();
        // The same context is passed to all three deletes, so it collects every element they
        // remove.
        phase.delete(context);
        lane.delete(context);
        role.delete(context);

        // role comes right after phase even though it was deleted last. Deleting phase already
        // took its child role along, and the later delete of role adds no second entry; lane comes
        // third.
        assertArrayEquals(new ModelElement2[] { phase, role, lane }, context.getDeletedElements());
        assertNull(model.findElement(lane.getId()));
        // No EARole is left in the model, because role went with its parent.
        assertEquals(0, model.countElementsByType("EARole"));
    }
}
