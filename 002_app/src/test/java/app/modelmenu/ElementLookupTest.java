/*
 * Checks ElementLookup against a project with a nested package and a linked, saved project. It
 * resolves elements by plain id, by a "$" name path, and by a linked project's prefix. It also
 * reads a saved element's XML, reaching a part through its owner, including when the text names a
 * DTD that is not present.
 */
package app.modelmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.id.ElementId;
import app.project.Project;
import app.properties.PropertySet;
import app.reference.ProjectReference;
import app.workitem.transit.ModelElement2;

/**
 * An element path resolves in the project, a part through its owner's set, and a path that names
 * a linked project ("Linked:path") in that project.
 */
class ElementLookupTest {

    @Test
    void pathsResolveInTheProjectInItsPartsAndInLinkedProjects(@TempDir File dir) throws Exception {
        Project shared = new Project();
        ModelElement2 common = shared.getProjectModel().createElement("UseCase", "Common");
        File file = new File(dir, "Shared.vpp");
        // The shared project must be on disk, since the link refers to it by its file's absolute
        // path.
        assertTrue(shared.saveToProjectFile(file, null));

        Project project = new Project();
        ModelElement2 shop = project.getProjectModel().createElement("Package", "Shop");
        ModelElement2 order = project.getProjectModel().createElement("UseCase", "Order");
        // Putting Order under Shop is what lets the path "Shop$Order" find it.
        shop.addChild(order);
        project.getLinkProjectsInfo(true).addReference(new ProjectReference(file.getAbsolutePath()));

        assertEquals(order.getId(), ElementLookup.resolveElement(project, new ElementId(order.getId())).getId());
        assertSame(order, ElementLookup.findModelByName(project, "Shop$Order"));
        // The prefix "Shared" matches the linked file Shared.vpp. "Other" names no linked project,
        // so resolving gives null.
        assertEquals(common.getId(), ElementLookup.resolveElement(project, new ElementId("Shared:" + common.getId())).getId());
        assertNull(ElementLookup.resolveElement(project, new ElementId("Other:" + common.getId())));

        // a part of a saved element, found through its owner's set
        PropertySet owner = ElementLookup.findElementByPath("<Model type=\"Package\" id=\"p1\"><Property name=\"parts\" kind=\"list\" of=\"PropertySet\">"
                + "<Item kind=\"set\"><Model type=\"Column\" id=\"c1\"/></Item></Property></Model>");
        // The list property "parts" holds one set item with Column c1, and it becomes the owner's
        // first child.
        assertEquals("c1", ((PropertySet) owner.getChildren()[0]).getId());
    }

    @Test
    void aSavedElementWhoseDoctypeNamesADtdThatIsNotThereIsRead() throws Exception {
        // The DOCTYPE names model.dtd, which does not exist, and the element is still read with id
        // p1.
        PropertySet set = ElementLookup.findElementByPath("<!DOCTYPE Model SYSTEM \"model.dtd\"><Model type=\"Package\" id=\"p1\"/>");
        assertEquals("p1", set.getId());
    }
}
