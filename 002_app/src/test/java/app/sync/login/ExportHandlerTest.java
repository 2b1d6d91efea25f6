/*
 * Checks ExportHandler.importElement, called through bring, on projects built in memory. It covers
 * how a SourceEntry's name parts, stored entry and owner become a ModelElement2, when nothing is
 * made, and that a shape given as the source comes back unchanged. Each call builds a fresh
 * handler and SyncController on the same project, so elements made by earlier calls stay in its
 * model.
 */
package app.sync.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import app.diagram.DiagramElement2;
import app.diagram.element.ElementShape;
import app.project.Project;
import app.storage.StorageEntry;
import app.transfer.ImportResult;
import app.workitem.transit.ModelElement2;

/** The import rules an element brought in from the team server's changes rests on. */
class ExportHandlerTest {

    private static ImportResult bring(Project project, SourceEntry entry) {
        // Both importElement arguments are null, so each case here rests only on the entry and the
        // project.
        return new ExportHandler(entry, project, new SyncController(null, project)).importElement(null, null);
    }

    @Test
    void namesIdsOwnersAndTypesOfTheElementsBroughtIn() {
        Project project = new Project();
        project.setReadonly(false);
        ModelElement2 pkg = project.getProjectModel().createModelElement("Package", "Sales");

        // name parts of one length are joined slice by slice, the rest from the last part
        ModelElement2 joined = bring(project, new SourceEntry(pkg, "abcde", "vwxyz", new StorageEntry("s-1", "Class"), "x")).getModel();
        // With "abcde" and "vwxyz", the expected "abxyz" is the first two letters of the first
        // part followed by the last three of the second.
        assertEquals("abxyz", joined.getName());
        assertEquals("s-1", joined.getId());
        // The package passed as the entry's owner becomes the new element's parent, and the stored
        // entry's id becomes its id.
        assertSame(pkg, joined.getParent());

        // parts of differing lengths: the head, as one plain line
        ModelElement2 plain = bring(project, new SourceEntry(null, "<p>Pay\n  by card</p>", "", new StorageEntry("s-2", "Class"), null)).getModel();
        // The tags are dropped, and the line break with the spaces after it becomes a single
        // space.
        assertEquals("Pay by card", plain.getName());

        // no stored entry: detached, under a new id, and without a type nothing is made
        assertNull(bring(project, new SourceEntry(null, "Loose", "", null, "Loose")));

        // Read-only is switched on only after the writable cases. findElement then shows that no
        // element with id s-3 was made at all.
        project.setReadonly(true);
        assertNull(bring(project, new SourceEntry(null, "Late", "", new StorageEntry("s-3", "Class"), "Late")), "a read-only project takes nothing");
        assertNull(project.getProjectModel().findElement("s-3"));
    }

    @Test
    void aShapeAsTheSourceIsTakenAsItIsAndItsElementStaysWhereItIs() {
        Project project = new Project();
        project.setReadonly(false);
        ModelElement2 pkg = project.getProjectModel().createModelElement("Package", "Sales");
        ModelElement2 order = project.getProjectModel().createModelElement("Class", "Order");
        app.diagram.Diagram diagram = project.getDiagramSet().createDiagram("ClassDiagram", "Model", false, false);
        DiagramElement2 shown = diagram.createElement("Class");
        shown.setModelElement(order);
        ElementShape shape = new ElementShape(diagram, shown);

        // The stored entry carries order's own id, so the existing element is returned, and the
        // pkg given as owner is not applied to it.
        ImportResult result = bring(project, new SourceEntry(pkg, "Order", "", new StorageEntry(order.getId(), "Class"), shape));
        assertSame(order, result.getModel());
        assertSame(shape, result.getShape());
        assertNotEquals(pkg, order.getParent(), "the handler accepts no element under a new owner");
    }
}
