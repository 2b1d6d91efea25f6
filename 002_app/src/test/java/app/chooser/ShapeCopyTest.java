/*
 * Copies one shape between two projects in a started workbench. The second project is written to a
 * temporary file first and holds only an activity diagram named "Target". The first project gets a
 * project file, a model element and a shape that uses both. The shape is selected on the active
 * surface and copied, then the second project is opened. The test checks what the cache held after
 * the read, then pastes into Target and checks the new shape's type, position, image data and
 * model owner.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * Edit > Copy Shapes and Paste Shapes across projects: the shapes copied in one project are pasted
 * into a diagram of the project opened after it, with the image file they show (its data read by
 * DataTypeExporter as the second project was read) and a model element of the same type and name.
 */
class ShapeCopyTest {

    /**
     * JUnit creates this directory for the test and removes it afterwards. "other.vpp" is written
     * inside it.
     */
    @TempDir
    File dir;

    /**
     * Workbench.start opens its own windows and the test keeps no handle on them, so every window
     * is disposed to stop them leaking into later tests.
     */
    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void copiedShapesArePastedIntoAnotherProjectWithTheirFiles() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        File other = new File(dir, "other.vpp");
        assertTrue(onEdt(() -> {
            Project next = new Project();
            next.getDiagramSet().createDiagram("ActivityDiagram", "Target", false, false);
            return next.saveProjectAs(other);
        }));
        Project first = context.getProject();
        // Four arbitrary bytes, compared by content after the paste.
        byte[] logo = {1, 2, 3, 4};
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        onEdt(() -> {
            first.getProjectFiles().create("logo.png").setData(logo);
            ModelElement2 order = first.getProjectModel().createModelElement("Viewpoint", "Order");
            DiagramElement flow = (DiagramElement) first.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement shape = (ChildElement) flow.createShape("EAPhase");
            shape.setBounds(10, 10, 80, 40);
            shape.setImageFile("logo.png");
            shape.setModelElement(order);
            // The shape is added to the diagram and the diagram is brought to the front before
            // selection, because figureOf and copyShapes both work on the active surface.
            flow.addElement(shape);
            context.goToDiagram(flow);
            editors.getActiveSurface().getSelectionModel().add(editors.getActiveSurface().figureOf(shape));
            // copyShapes acts on the current selection; the assertion expects it to report
            // success.
            assertTrue(editors.copyShapes());
            return null;
        });

        assertTrue(onEdt(() -> context.openProject(other)));
        Project second = context.getProject();
        assertNotSame(first, second);
        // the second project read, the copied shape's image was read into the cache, and the reader let go
        app.editor.DiagramShape copied = (app.editor.DiagramShape) app.cache.DataTypeCache.getInstance().shapeIterator().next();
        // The cache key is the string form of the view element's hash code together with the file
        // name, and the bytes stored under it must equal the logo.
        assertArrayEquals(logo, app.cache.DataTypeCache.getInstance().get(String.valueOf(copied.getViewElement().hashCode()), "logo.png"));
        // After the read, the editor no longer holds a project listener.
        assertEquals(null, editors.projectListener);
        List<ChildElement> pasted = onEdt(() -> {
            context.goToDiagram(second.getDiagramSet().getDiagramByName("Target"));
            return editors.pasteShapes();
        });
        assertEquals(1, pasted.size());
        ChildElement shape = pasted.get(0);
        assertEquals("EAPhase", shape.getShapeType());
        // The copied shape was placed at x 10, so the pasted shape at x 30 shows that paste moves
        // it.
        assertEquals(30, shape.getX());
        assertEquals("logo.png", shape.getImageName());
        assertArrayEquals(logo, second.getProjectFiles().find("logo.png").getData());
        assertEquals("Order", shape.getModelElement().getName());
        // The identity check proves the pasted model element belongs to the second project's
        // model, not to the first project's.
        assertTrue(shape.getModelElement().getModelRepository() == second.getProjectModel());
    }
}
