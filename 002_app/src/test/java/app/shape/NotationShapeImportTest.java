package app.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;

import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramElement2;
import app.diagram.element.NodeItem;
import app.diagram.element.PoolElement;
import app.diagram.loader.GraphModelParser;
import app.diagram.loader.ImportListener;
import app.diagram.loader.MxGraphImporter;
import app.project.Project;

/**
 * A web diagram imported into the project passes each shape to its notation's handler
 * (ShapeRegistry): a cell's show option goes to the shape that keeps one, else to its diagram's
 * option for the type; an image cell shows its image; a pool's title bar is its caption box; a
 * second import updates them.
 */
class NotationShapeImportTest {

    private static String xml(int nodeOption) {
        return "<mxGraphModel vpId=\"D1\" diagramType=\"AlvoTorDiagram\"><root><mxCell id=\"0\"/>"
                + cell("S1", 2, "shape=AlvoTorNode;showOption=" + nodeOption, 0, 0, 80, 40)
                + cell("S2", 3, "shape=AlvoTorApplicationComponent;showOption=3", 100, 0, 80, 40)
                + cell("S3", 4, "shape=AlvoTorDevice", 200, 0, 80, 40)
                + cell("S4", 5, "shape=image;image=img/logo.png", 300, 0, 40, 40)
                + cell("S5", 6, "shape=BPPool;horizontal=0;startSize=30", 0, 100, 300, 120)
                + "</root></mxGraphModel>";
    }

    private static String cell(String vpId, int id, String style, int x, int y, int w, int h) {
        return "<UserObject vpId=\"" + vpId + "\" label=\"\"><mxCell id=\"" + id + "\" vertex=\"1\" style=\"" + style + "\">"
                + "<mxGeometry x=\"" + x + "\" y=\"" + y + "\" width=\"" + w + "\" height=\"" + h + "\" as=\"geometry\"/></mxCell></UserObject>";
    }

    private static Diagram importInto(Project project, String xml) {
        Diagram[] parsed = new Diagram[1];
        new GraphModelParser(new MxGraphImporter(new ImportListener() {
            public void onCellImported(DiagramElement2 cell) {
            }

            public void onModelParsed(Diagram diagram) {
                parsed[0] = diagram;
            }
        }, project, new WDDiagramDTO()), xml).parse();
        return parsed[0];
    }

    @Test
    void notationHandlersTakeTheCellsShowOptionImageAndTitleBar() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) importInto(project, xml(3));

        NodeItem node = (NodeItem) diagram.getElementById("S1");
        assertEquals(3, node.getOption());
        assertTrue(node.isModified());
        // an application component keeps no option of its own: its diagram shows the type so
        assertEquals(3, diagram.getShowApplicationComponentOption());
        // a cell without the key leaves its type's option as it was
        assertEquals(2, diagram.getShowDeviceOption());
        assertEquals("img/logo.png", ((ChildElement) diagram.getElementById("S4")).getImageName());
        PoolElement pool = (PoolElement) diagram.getElementById("S5");
        app.diagram.CaptionBounds title = pool.getCaptionBounds();
        assertEquals(30, title.getWidth());
        assertEquals(120, title.getHeight());

        importInto(project, xml(2));
        assertEquals(2, node.getOption());
    }
}
