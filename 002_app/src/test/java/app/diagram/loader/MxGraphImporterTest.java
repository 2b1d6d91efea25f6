/*
 * Tests MxGraphImporter, driven by GraphModelParser over a fixed mxGraph document. The first
 * import creates a diagram registered under the document's vpId and named from the DTO, with its
 * shapes, model elements, styles, positions and one connector. A second import into the same
 * project reuses that diagram, renames it and reports each of its three cells to the listener. A
 * separate test shows that a document without a diagram type creates no diagram.
 */
package app.diagram.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.Project;
import app.workitem.transit.Task;

/** A web diagram's mxGraph XML becomes a diagram of the project, and a second import updates it in place. */
class MxGraphImporterTest {

    /**
     * Two BPTask vertices (User and Script types) at x -10.7 and 200, a sequence flow from cell 2
     * to cell 3 with one waypoint, and a bare vertex cell 4 with no UserObject.
     */
    private static final String XML = "<mxGraphModel vpId=\"D1\" diagramType=\"BusinessProcessDiagram\"><root>"
            + "<mxCell id=\"0\"/>"
            + "<UserObject vpId=\"S1\" modelVpId=\"M1\" label=\"Pay\" type=\"User\">"
            + "<mxCell id=\"2\" vertex=\"1\" style=\"shape=BPTask;fillColor=#FF0000;fontStyle=5;dashed=1;dashPattern=1 4\">"
            + "<mxGeometry x=\"-10.7\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"S2\" modelVpId=\"M2\" label=\"Ship\" type=\"Script\">"
            + "<mxCell id=\"3\" vertex=\"1\" style=\"shape=BPTask\">"
            + "<mxGeometry x=\"200\" y=\"40\" width=\"120\" height=\"60\" as=\"geometry\"/></mxCell></UserObject>"
            + "<UserObject vpId=\"E1\" modelVpId=\"M3\" label=\"\">"
            + "<mxCell id=\"5\" edge=\"1\" source=\"2\" target=\"3\" style=\"shape=BPSequenceFlow\">"
            + "<mxGeometry relative=\"1\" as=\"geometry\"><Array as=\"points\"><mxPoint x=\"150\" y=\"20\"/></Array></mxGeometry></mxCell></UserObject>"
            + "<mxCell id=\"4\" vertex=\"1\" style=\"fillColor=#00FF00\"><mxGeometry x=\"0\" y=\"0\" width=\"5\" height=\"5\" as=\"geometry\"/></mxCell>"
            + "</root></mxGraphModel>";

    /**
     * Records each cell the importer reports through onCellImported, and the last diagram passed
     * to onModelParsed.
     */
    private static final class Listener implements ImportListener {
        final List<DiagramElement2> updated = new ArrayList<>();
        Diagram parsed;

        @Override
        public void onCellImported(DiagramElement2 cell) {
            updated.add(cell);
        }

        @Override
        public void onModelParsed(Diagram diagram) {
            parsed = diagram;
        }
    }

    /**
     * Each call uses a fresh DTO that carries only the name. The listener is read as soon as parse
     * returns.
     */
    private static Listener importInto(Project project, String name) {
        WDDiagramDTO dto = new WDDiagramDTO();
        dto.setName(name);
        Listener listener = new Listener();
        new GraphModelParser(new MxGraphImporter(listener, project, dto), XML).parse();
        return listener;
    }

    @Test
    void webDiagramBecomesDiagramAndReimportUpdatesIt() {
        Project project = new Project();
        Listener first = importInto(project, "Orders");
        Diagram diagram = first.parsed;
        assertNotNull(diagram);
        assertEquals("Orders", diagram.getName());
        assertSame(diagram, project.getDiagramSet().getDiagram("D1"));
        // A first import reports no cells; the second import below reports all three, so
        // onCellImported marks cells that already existed.
        assertEquals(0, first.updated.size());

        ChildElement pay = (ChildElement) diagram.getElementById("S1");
        Task task = (Task) pay.getModelElement();
        assertSame(task, project.getProjectModel().findById("M1"));
        assertEquals("Pay", task.getName());
        // The UserObject type "User" turns the BPTask into a task whose activity type is
        // BPUserTask.
        assertEquals("BPUserTask", task.getActivityTypeModel().getModelType());
        // The cell style gives the fill, the bold and italic bits of the font and the dash style.
        assertEquals(Color.RED, pay.getFill().getFillColor());
        assertEquals(Font.BOLD, pay.getFont().getStyle());
        assertEquals(3, pay.getShapeElement().getLineStyle());
        // The cell left of the origin moves the whole diagram right, so the leftmost lies at 0.
        assertEquals(0, pay.getX());
        // Moving every element right by 10.7 puts S2 at 200 + 10.7 = 210.7, which reads back as
        // 210.
        assertEquals(210, diagram.getElementById("S2").getX());
        DeployedObject flow = (DeployedObject) diagram.getElementById("E1");
        assertSame(pay, flow.getFrom());
        assertSame(diagram.getElementById("S2"), flow.getTo());
        // A cell without a user object (no vpId) is not imported.
        assertEquals(3, diagram.getDiagramElements().length);

        Listener second = importInto(project, "Orders renamed");
        assertSame(diagram, second.parsed);
        assertEquals("Orders renamed", diagram.getName());
        // The same three cells come back as updates, and the element count stays at three, so
        // nothing is duplicated.
        assertEquals(3, second.updated.size());
        assertEquals(3, diagram.getDiagramElements().length);
        // The model element is kept, not recreated, across the reimport.
        assertSame(task, diagram.getElementById("S1").getModelElement());
    }

    @Test
    void modelWithoutDiagramTypeIsNotImported() {
        Project project = new Project();
        WDDiagramDTO dto = new WDDiagramDTO();
        dto.setName("Lost");
        Listener listener = new Listener();
        new GraphModelParser(new MxGraphImporter(listener, project, dto),
                "<mxGraphModel vpId=\"D9\"><root><mxCell id=\"0\"/></root></mxGraphModel>").parse();
        assertNull(listener.parsed);
        assertNull(project.getDiagramSet().getDiagram("D9"));
    }
}
