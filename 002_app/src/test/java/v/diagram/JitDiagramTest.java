package v.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;

/**
 * The JIT process diagram the JIT panel shows: made by its type name, it composes one process
 * (made on demand) and keeps the id of its process map on the server; the panel hears a change of
 * either, and both stay with the project through save and open.
 */
class JitDiagramTest {

    @TempDir
    Path dir;

    @Test
    void keepsItsProcessAndMapThroughSaveAndOpen() throws Exception {
        Project project = new Project();
        JitDiagram diagram = (JitDiagram) project.getDiagramSet().createDiagram(JitDiagram.DIAGRAM_TYPE_NAME, "Release", false, false);
        List<String> heard = new ArrayList<>();
        diagram.addDiagramListener((PropertyChangeEvent e) -> heard.add(e.getPropertyName()));

        assertNull(JitDiagram.resolveElement(diagram, false));
        assertEquals(0, diagram.getElementCount());
        ArchitectureElement process = JitDiagram.resolveElement(diagram, true);
        assertEquals("Release", process.getName());
        assertSame(process, JitDiagram.resolveElement(diagram, true));
        diagram.setMapId(12);
        assertEquals(12, diagram.getElementCount());
        assertTrue(heard.containsAll(List.of(JitDiagram.ARCHITECTURE_MODEL_ID, JitDiagram.MAP_ID)));

        File file = dir.resolve("jit.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        JitDiagram reopened = (JitDiagram) opened.getDiagramSet().findDiagram(diagram.getId());
        assertNotNull(reopened);
        assertEquals(12, reopened.getElementCount());
        assertEquals(process.getId(), JitDiagram.resolveElement(reopened, false).getId());

        // a deleted process is made anew only when asked
        JitDiagram.resolveElement(reopened, false).delete();
        assertNull(JitDiagram.resolveElement(reopened, false));
        assertNotNull(JitDiagram.resolveElement(reopened, true));
    }
}
