/*
 * Writes element attributes into one shared PropertyNode through the attribute writers, then reads
 * them back into fresh attributes through an ExportContext built over the same project model.
 * Values and names round-trip, and an attribute with nothing in the node keeps the value it
 * already had. A reference writer also records the target's id in the ExportSession under the
 * owning ProcessNode. Sort-ordered id lists are only put in order in the second, postReadAttribute
 * pass, using the sort order the test sets on the context's model.
 */
package app.attribute;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.diagram.ElementAttribute;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import diagram.export.ProcessNode;
import diagram.export.SortOrder;
import v.cgr.ExportSession;
import v.chf.ExportContext;
import v.chf.ExportModel;
import v.dpi.PropertyNode;

/** An element's attributes written into an export's node and read back by the attribute writers. */
class AttributeWritersTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with its own project,
     * context, session and node.
     */
    private final Project project = new Project();
    /**
     * The context wraps the same project model that model() creates elements in, so readers can
     * resolve the ids the tests write.
     */
    private final ExportContext context = new ExportContext(new ExportModel(project.getProjectModel()));
    private final ExportSession session = new ExportSession();
    private final PropertyNode node = new PropertyNode("Element");

    /**
     * Creates an element of type "Model" with the given name, whose id stands in the written lists
     * and references.
     */
    private ModelElement2 model(String name) {
        return project.getProjectModel().createModelElement("Model", name);
    }

    @Test
    void valuesComeBackAsWrittenAndAnAbsentOneLeavesTheValue() {
        ElementAttribute color = new ElementAttribute("Class", "fillColor", new Color(10, 20, 30, 40));
        ElementAttribute font = new ElementAttribute("Class", "font", new Font("Dialog", Font.BOLD, 13));
        ElementAttribute name = new ElementAttribute("Class", "name", "Order");
        new ColorWriter().writeAttribute(color, node, session, new ProcessNode());
        new FontWriter().writeAttribute(font, node, session, new ProcessNode());
        new NameWriter().writeAttribute(name, node, session, new ProcessNode());

        // The read-side attributes start with placeholder values (white, null) so the assertions
        // show that reading replaced them.
        ElementAttribute colorRead = new ElementAttribute("Class", "fillColor", Color.WHITE);
        ElementAttribute fontRead = new ElementAttribute("Class", "font", null);
        ElementAttribute nameRead = new ElementAttribute("Class", "name", null);
        // Nothing was written under documentation, so reading it must leave "kept" in place.
        ElementAttribute docRead = new ElementAttribute("Class", "documentation", "kept");
        new ColorWriter().readAttribute(node, colorRead, context);
        new FontWriter().readAttribute(node, fontRead, context);
        new NameWriter().readAttribute(node, nameRead, context);
        new DocumentationWriter().readAttribute(node, docRead, context);

        assertEquals(new Color(10, 20, 30, 40), colorRead.getColor());
        assertEquals(new Font("Dialog", Font.BOLD, 13), fontRead.getFont());
        assertEquals("Order", nameRead.getDisplayName());
        assertEquals("kept", docRead.getDocumentation());
    }

    @Test
    void aReferenceIsKeptInTheSessionAndResolvedInTheModel() {
        ModelElement2 target = model("Target");
        ProcessNode owner = new ProcessNode();
        new ReferenceNameWriter().writeAttribute(new ElementAttribute("Class", "parent", target), node, session, owner);
        // The session keys references by the owning ProcessNode; here the set holds only the
        // target's id.
        assertEquals(Set.of(target.getId()), session.getReferences(owner));

        ElementAttribute read = new ElementAttribute("Class", "parent", "before");
        new ReferenceNameWriter().readAttribute(node, read, context);
        assertEquals(target.getId(), read.getReferenceName());
        // No value was written under "other", so the reader must leave "before" as it was.
        ElementAttribute missing = new ElementAttribute("Class", "other", "before");
        new ReferenceNameWriter().readAttribute(node, missing, context);
        assertEquals("before", missing.getReferenceName());
    }

    @Test
    void aSortedListIsReadInTheSecondPassByTheElementsNames() {
        ModelElement2 c = model("Charlie");
        ModelElement2 a = model("alpha");
        ModelElement2 b = model("Bravo");
        // "gone" names no element in the model; the expected results place it last in both sort
        // directions.
        String[] written = { c.getId(), "gone", a.getId(), b.getId() };
        new SortOrderWriter().writeAttribute(new ElementAttribute("Package", "children", written), node, session, new ProcessNode());
        // The sort order is set after writing and before reading, so the reader takes it from the
        // context's model and not from the node.
        context.model.getSortOrders().setSortOrder("Package", "children", SortOrder.Ascending);

        ElementAttribute read = new ElementAttribute("Package", "children", null);
        new SortOrderWriter().readAttribute(node, read, context);
        // With a sort order set, the first pass leaves the value unset and the ordering waits for
        // postReadAttribute.
        assertNull(read.getSortOrderValue());
        new SortOrderWriter().postReadAttribute(node, read, context);
        // Ascending gives alpha, Bravo, Charlie; that order holds only if case is ignored, since
        // in plain character order Bravo and Charlie sort before alpha.
        assertArrayEquals(new String[] { a.getId(), b.getId(), c.getId(), "gone" }, read.getSortOrderValue());

        context.model.getSortOrders().setSortOrder("Package", "children", SortOrder.Descending);
        // The extra writer fills the extra sort value from the same node: Descending gives
        // Charlie, Bravo, alpha, still followed by "gone".
        new SortOrderExtraWriter().postReadAttribute(node, read, context);
        assertArrayEquals(new String[] { c.getId(), b.getId(), a.getId(), "gone" }, read.getExtraSortOrderValue());
    }

    @Test
    void anUnsortedListIsReadAsWrittenInTheFirstPassAndTheCustomisedOrderIsSkipped() {
        String[] written = { "z", "a" };
        new SortOrderWriter().writeAttribute(new ElementAttribute("Package", "children", written), node, session, new ProcessNode());
        new SortOrderWriter().writeAttribute(new ElementAttribute("Package", "customizedSortDiagramElementIds", written), node, session, new ProcessNode());
        // The customised order list is written like children, yet the node must hold no value
        // under its name.
        assertNull(node.getValue("customizedSortDiagramElementIds"));

        ElementAttribute read = new ElementAttribute("Package", "children", null);
        new SortOrderWriter().readAttribute(node, read, context);
        assertArrayEquals(written, read.getSortOrderValue());
        // Kept so the second pass can be checked against the first pass's contents.
        String[] first = read.getSortOrderValue();
        new SortOrderWriter().postReadAttribute(node, read, context);
        assertArrayEquals(first, read.getSortOrderValue());
        // With no sort order ever set, the model reports the None instance itself for this pair.
        assertSame(SortOrder.None, context.model.getSortOrders().getSortOrder("Package", "children"));
    }
}
