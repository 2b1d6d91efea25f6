package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import app.diagram.document.Document;
import app.diagram.document.IconElement;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.diagram.runtime.Context;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.variables.VariableStore;

/** Template tables, contents blocks and the sub-diagram check, read from tags and rendered. */
class TemplateTablesAndChecksTest {

    private static BaseRenderer read(HandlerFactory factory, String xml) {
        XmlElement tag = new XmlDocument().parse(xml).getRoot();
        return factory.build(new AttributeReader(tag, new VariableStore()));
    }

    private static Node[] render(BaseRenderer renderer, Project project, ModelElement target) {
        Document doc = new Document(true);
        renderer.render(doc, target, VariableSettings.create(), new Context(project.getProjectModel()), new RenderOptions(false));
        return doc.toArray();
    }

    @Test
    void tableTakesItsLayoutAndColoursItsRowsInTurn() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        BaseRenderer table = read(new TableElementFactory(), "<Table tableStyle=\"Grid\" colWidths=\"10, 20\" firstColumnWidth=\"120\""
                + " rowBackgroundColors=\"red,blue\" repeatTableHeader=\"true\" rowsPerPage=\"3\"/>");
        table.addChild(read(new TableRowFactory(), "<Row/>"));
        table.addChild(read(new TableRowFactory(), "<Row/>"));
        table.addChild(read(new TableRowFactory(), "<Row backgroundColor=\"green\"/>"));
        table.addChild(read(new TableRowFactory(), "<Row/>"));

        Table out = assertInstanceOf(Table.class, render(table, project, new ModelTarget(lane, null))[0]);
        assertEquals("120px", out.getFirstColumnWidth());
        assertEquals("Grid", out.getTableStyle());
        assertEquals(Table.REPEAT_ALWAYS, out.getRepeatMode());
        assertEquals(3, out.getPagination());
        RowElement[] rows = out.getRows();
        assertEquals(Color.RED, rows[0].getBackground());
        assertEquals(Color.BLUE, rows[1].getBackground());
        assertEquals(Color.GREEN, rows[2].getBackground());
        assertEquals(Color.BLUE, rows[3].getBackground());

        // a width with its unit stays, one that is no length is dropped; one unknown colour drops them all
        BaseRenderer plain = read(new TableElementFactory(), "<Table firstColumnWidth=\"2cm\" rowBackgroundColors=\"red,nocolour\"/>");
        plain.addChild(read(new TableRowFactory(), "<Row/>"));
        Table second = (Table) render(plain, project, new ModelTarget(lane, null))[0];
        assertEquals("2cm", second.getFirstColumnWidth());
        assertNull(second.getRows()[0].getBackground());
        assertEquals(Table.REPEAT_FOLLOW_OPTION, second.getRepeatMode());
        assertEquals(0, second.getPagination());
        Table wide = (Table) render(read(new TableElementFactory(), "<Table firstColumnWidth=\"wide\"/>"), project, new ModelTarget(lane, null))[0];
        assertNull(wide.getFirstColumnWidth());
    }

    @Test
    void contentsBlockHoldsWhatItsTagsRender() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        BaseRenderer toc = read(new TableOfContentsFactory(), "<TableOfContents maxLevel=\"2\" levelStyles=\"H1, H2\"/>");
        toc.addChild(read(new TableRowFactory(), "<Row/>"));

        Node[] out = render(toc, project, new ModelTarget(lane, null));
        assertEquals(1, out.length);
        assertEquals(1, assertInstanceOf(IconElement.class, out[0]).toArray().length);
    }

    @Test
    void subDiagramCheckRendersByTheElementsAndTheProjectsDiagramsOfAType() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.setName("Analyst");
        lane.addSubDiagram(project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Flow", false, false));
        ModelTarget target = new ModelTarget(lane, null);

        BaseRenderer has = read(new ElementNameFilterReader(), "<HasSubDiagramChecker diagramType=\"BusinessProcessDiagram\"/>");
        has.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(1, render(has, project, target).length);

        BaseRenderer other = read(new ElementNameFilterReader(), "<HasSubDiagramChecker diagramType=\"ZachmanDiagram\"/>");
        other.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(0, render(other, project, target).length);

        BaseRenderer none = read(new ElementNameFilterReader(), "<HasSubDiagramChecker flag=\"false\" diagramType=\"ZachmanDiagram\"/>");
        none.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(1, render(none, project, target).length);
        assertEquals(1, render(none, project, new ProjectTarget(project)).length, "no project diagram of that type");

        // with a property, only the sub-diagram that it names counts
        BaseRenderer named = read(new ElementNameFilterReader(), "<HasSubDiagramChecker property=\"name\"/>");
        named.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(0, render(named, project, target).length);
        lane.setName("Flow");
        assertEquals(1, render(named, project, target).length);

        // the project holds a diagram of the first type only
        assertEquals(1, render(has, project, new ProjectTarget(project)).length);
        assertEquals(0, render(other, project, new ProjectTarget(project)).length);
    }
}
