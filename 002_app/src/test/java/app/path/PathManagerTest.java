package app.path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.model.ItemDefinition;
import app.model.Model;
import app.model.ModelAttribute;
import app.model.ModelItem;
import app.modelimpl.NestedModel;
import app.table.DataTable;

/**
 * Paths through a model: a fork is followed on both branches and a join once both reach it; a
 * join that a branch can never reach closes its path with an error shown on the join; the table
 * has a group per column spec and a row per completed element.
 */
class PathManagerTest {

    private static final ItemDefinition TASK = new ItemDefinition("Task");
    private static final ItemDefinition GATEWAY = new ItemDefinition("Gateway");

    private static ModelItem item(ItemDefinition definition, String name) {
        ModelItem item = new ModelItem(definition);
        item.setValue("name", name);
        return item;
    }

    @Test
    void forkAndJoinAreFollowedOnceAndTabled() {
        ModelItem start = item(GATEWAY, "fork");
        ModelItem pack = item(TASK, "pack");
        ModelItem bill = item(TASK, "bill");
        ModelItem join = item(GATEWAY, "join");
        ModelItem ship = item(TASK, "ship");
        start.addNext(pack);
        start.addNext(bill);
        pack.addNext(join);
        bill.addNext(join);
        join.addNext(ship);
        bill.setValue("Animation 3", false);
        Model model = new NestedModel(new Model(), start, pack, bill, join, ship);
        PathManager manager = new PathManager(new ModelHandle(model), new PathOptions(10),
                new ColumnSpec[] {new ColumnSpec(TASK, new ModelAttribute("name"))});

        manager.addItem(start);
        manager.finishPaths();

        List<PathElement> elements = manager.getElements();
        assertEquals(5, elements.size());
        assertSame(start, elements.get(0).getItem());
        assertSame(join, elements.get(3).getItem());
        assertSame(ship, elements.get(4).getItem());
        // the third completed element, bill, is left out of animation 3
        assertEquals(4, manager.listElements(true).size());
        assertNull(manager.getLastPendingElement());

        DataTable table = manager.buildTable(model);
        assertEquals(1, table.getDepth());
        assertEquals("Task", table.getGroups().get(0).getName());
        assertArrayEquals(new Object[] {null}, table.getRows().get(0));
        assertArrayEquals(new Object[] {"pack"}, table.getRows().get(1));
    }

    @Test
    void joinNoBranchCanReachIsShownAsPending() {
        ModelItem start = item(TASK, "start");
        ModelItem never = item(TASK, "never");
        ModelItem join = item(GATEWAY, "join");
        start.addNext(join);
        never.addNext(join);
        PathManager manager = new PathManager(new ModelHandle(new Model(start, never, join)), new PathOptions(10), null);

        manager.addItem(start);
        manager.finishPaths();

        assertEquals(1, manager.getElements().size());
        PathElement pending = manager.getLastPendingElement();
        assertSame(join, pending.getItem());
        assertEquals(List.of("Gateway: Element waiting for unreachable path"), pending.getErrors());
    }

    /** A linked element goes on in the other model at the first item of its definition; none there, nothing is followed. */
    @Test
    void linkFollowsTheFirstItemOfTheSameDefinitionInTheOtherModel() {
        ModelItem call = item(TASK, "call");
        PathManager manager = new PathManager(new ModelHandle(new Model(call)), new PathOptions(10), null);
        manager.addItem(call);
        manager.finishPaths();
        PathElement linked = manager.getElements().get(0);

        ModelItem gate = item(GATEWAY, "gate");
        ModelItem first = item(TASK, "first");
        ModelItem second = item(TASK, "second");
        first.addNext(second);
        Model other = new Model(gate, first, second);
        assertTrue(manager.linkMatchingElement(other, linked, new PathSource(other)));
        manager.finishPaths();
        List<PathElement> elements = manager.getElements();
        assertEquals(3, elements.size());
        assertSame(first, elements.get(1).getItem());
        assertSame(linked, elements.get(1).getMemberOf());
        assertSame(second, elements.get(2).getItem());

        assertFalse(manager.linkMatchingElement(new Model(gate), linked, null));
        // the path that found nothing is settled as temporary: no element waits for it
        manager.finishPaths();
        assertEquals(3, manager.getElements().size());
        assertNull(manager.getLastPendingElement());
    }
}
