/*
 * Exercises ChildElementBuilder over one parent element. resolveBinding turns a condition such as
 * name=Ann into a new child of the given type. findElements and filterElements select among the
 * children, or among given elements, by condition. readAttribute and writeAttribute go through
 * attribute names. The second test pairs elements with ParentChildRelationship and checks its
 * computed isDirectParentChild attribute.
 */
package chart.transform;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.tagging.ValueResult;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A mapping's element side under one parent: counterparts created from a condition text, found again
 * by type and condition, their values read and written by attribute name.
 */
class ChildElementBuilderTest {

    @Test
    void createsCounterpartsFromConditionsAndFindsThemByCondition() {
        ModelRepository model = new ModelRepository();
        ModelElement2 parent = model.createElement("EARole");
        ChildElementBuilder children = new ChildElementBuilder(parent, null);

        ElementBinding ann = children.resolveBinding("EARole", "name=Ann");
        ElementBinding bob = children.resolveBinding("EARole", "name=Bob");
        // A third child, so the null condition below has three elements to return.
        children.resolveBinding("EARole", "name=Cid");
        assertSame(parent, ann.element.getParent());
        assertNull(ann.presentation);
        // The name from the condition text is set on the new element.
        assertEquals("Ann", ann.element.getNickname());

        // Groups are alternatives; the kept elements stay in their order under the parent.
        assertArrayEquals(new ModelElement2[] { ann.element, bob.element },
                children.findElements("EARole", "name=Bob OR name=Ann"));
        // A null condition matches every child of the type.
        assertEquals(3, children.findElements("EARole", null).length);
        // A condition that no child meets yields an empty array, not null.
        assertEquals(0, children.findElements("EARole", "name=Dan").length);

        children.writeAttribute(bob.element, "name", new ValueResult("Bert", null, false));
        assertEquals("Bert", children.readAttribute(bob.element, "name").value);
    }

    @Test
    void aParentChildPairTellsWhetherTheChildIsDirectlyBelow() {
        ModelRepository model = new ModelRepository();
        ModelElement2 top = model.createElement("EARole");
        ModelElement2 middle = top.createChild("EARole");
        ModelElement2 bottom = middle.createChild("EARole");
        ChildElementBuilder children = new ChildElementBuilder(top, null);

        ParentChildRelationship direct = new ParentChildRelationship(top, middle);
        // bottom sits two levels under top, so this pair is not direct.
        ParentChildRelationship deep = new ParentChildRelationship(top, bottom);
        assertArrayEquals(new ModelElement2[] { direct },
                children.filterElements(new ModelElement2[] { direct, deep }, "isDirectParentChild=true"));
        // The computed flag cannot be written over.
        children.writeAttribute(deep, "isDirectParentChild", new ValueResult("true", null, false));
        // Still false after writing true: the value comes from the pair's positions, not from a
        // stored property.
        assertEquals("false", children.readAttribute(deep, "isDirectParentChild").value);
    }
}
