/*
 * Renders template tags into a Document and checks the tables they produce. TableHandler builds a
 * DataTable tag and TableDrawerReader a GridTable tag, each from XML attributes parsed through
 * AttributeReader, and each renderer writes labels and tables for a DiagramTarget2. The data table
 * tests use a DiagramPart whose table queries EAPhase elements. The grid tests use a use case grid
 * and check how the columnHeaders, colWidths and contentAlignment attributes shape the header and
 * cells.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.diagram.DiagramPart;
import app.diagram.ModelGrid;
import app.diagram.document.CellElement;
import app.diagram.document.Document;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.AttributeProperties;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableColumn;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.xml.XmlDocument;
import datatable.model.ColumnLayout;
import v.variables.VariableStore;

/** A data table diagram and a grid rendered by their template tags into document tables. */
class TemplateDataTableTest {

    /**
     * Collects label text depth-first and recurses into every other node. A row therefore yields
     * its cells' text joined with no separator, which is why the element columns read "ClerkPay".
     */
    private static String text(Node node) {
        StringBuilder text = new StringBuilder();
        for (Node child : node.toArray()) {
            text.append(child instanceof LabelElement ? ((LabelElement) child).getText() : text(child));
        }
        return text.toString();
    }

    /** The diagram's data table, listing the phases. */
    private static DataTable phaseTable(DiagramPart diagram) {
        DataTable table = diagram.findPart(true, diagram.getModelRepository());
        // A single query for EAPhase decides which children of the table become its rows.
        ElementRefProperties query = (ElementRefProperties) diagram.getModelRepository().createElement("DataTableQuery");
        table.getOrCreateQueries(true).addElement(query);
        query.setElementModelType("EAPhase");
        return table;
    }

    @Test
    void dataTableRendersItsCaptionHeaderAndOneRowPerElement() {
        DiagramPart diagram = (DiagramPart) new Project().getDiagramSet().createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, "Costs", false, false);
        ModelRepository repository = diagram.getModelRepository();
        DataTable table = phaseTable(diagram);
        // One column of kind 0 shows the element property "name" under the caption Phase.
        DataTableColumn column = new ColumnLayout(table, false).addColumn();
        column.setCaption("Phase");
        column.setKind(0);
        AttributeProperties property = (AttributeProperties) repository.createElement("DataTableProperty");
        property.setName("name");
        column.setProperty(property);
        table.createChild("EAPhase", "Inception");
        table.createChild("EAPhase", "Elaboration");

        // The tableStyle value is rendered as the caption label placed just before the table.
        BaseRenderer tag = new TableHandler().build(new AttributeReader(
                new XmlDocument().parse("<DataTable tableStyle=\"Phases\"/>").getRoot(), new VariableStore()));
        Document doc = new Document(true);
        tag.render(doc, new DiagramTarget2(diagram), VariableSettings.create(), new Context(repository), new RenderOptions(false));

        Node[] out = doc.toArray();
        assertEquals("Phases", ((LabelElement) out[0]).getText(), "the caption above the table");
        Table rendered = assertInstanceOf(Table.class, out[1]);
        List<String> rows = new ArrayList<>();
        for (RowElement row : rendered.getRows()) {
            rows.add(text(row));
        }
        // The header row holds the caption, followed by one row per EAPhase child in creation
        // order.
        assertEquals(List.of("Phase", "Inception", "Elaboration"), rows);
        assertEquals("", ((LabelElement) out[2]).getText(), "an empty line closes the table");

        // a model element is no data table: nothing
        Document none = new Document(true);
        // A ModelTarget is not a diagram, so rendering against it writes no node at all.
        tag.render(none, new ModelTarget(table, null), VariableSettings.create(), new Context(repository), new RenderOptions(false));
        assertEquals(0, none.toArray().length);
    }

    @Test
    void eachElementColumnHeadsTheElementsItSelects() {
        DiagramPart diagram = (DiagramPart) new Project().getDiagramSet().createDiagram(DiagramPart.DIAGRAM_TYPE_NAME, "Costs", false, false);
        ModelRepository repository = diagram.getModelRepository();
        DataTable table = phaseTable(diagram);
        ColumnLayout layout = new ColumnLayout(table, true);
        for (String type : new String[] { "Actor", "UseCase" }) {
            ElementRefProperties selection = (ElementRefProperties) repository.createElement("DataTableQuery");
            selection.setElementModelType(type);
            // Each kind-2 column takes a selection of one element type, so one column covers the
            // actors and one covers the use cases.
            DataTableColumn column = layout.addColumn();
            column.setKind(2);
            column.setElementColumns(selection);
        }
        table.createChild("EAPhase", "Inception");
        table.createChild("Actor", "Clerk");
        table.createChild("UseCase", "Pay");

        BaseRenderer tag = new TableHandler().build(new AttributeReader(
                new XmlDocument().parse("<DataTable/>").getRoot(), new VariableStore()));
        Document doc = new Document(true);
        tag.render(doc, new DiagramTarget2(diagram), VariableSettings.create(), new Context(repository), new RenderOptions(false));

        Table rendered = null;
        for (Node out : doc.toArray()) {
            rendered = out instanceof Table ? (Table) out : rendered;
        }
        // The last table written is checked. Its first row heads the two columns with Clerk and
        // Pay, the elements each selection picks out, and text() joins them.
        assertEquals("ClerkPay", text(rendered.getRows()[0]));
    }

    @Test
    void gridRendersAHeaderRowAndOneRowPerElementWithTheTagsHeadingsAndFormat() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        // A grid that lists UseCase elements of the model.
        ModelGrid grid = GridDiagramUtil.createGridDiagramIn(model.createElement("Model"), project, null, "UseCase", null);
        ModelElement2 pay = model.createElement("UseCase", "Pay");
        // userID is what the grid's first column shows for Pay.
        pay.setModelPropertyAsString("userID", "UC-1");

        // Only two headings are given for a grid of four columns. The first two columns take Key
        // and Title, and the other two keep the grid's own headings.
        BaseRenderer tag = new TableDrawerReader().build(new AttributeReader(new XmlDocument().parse(
                "<GridTable columnHeaders=\"Key, Title\" colWidths=\"10, 20, 30, 40\" contentAlignment=\"right\"/>").getRoot(), new VariableStore()));
        Document doc = new Document(true);
        tag.render(doc, new DiagramTarget2(grid), VariableSettings.create(), new Context(model), new RenderOptions(false));
        Table rendered = assertInstanceOf(Table.class, doc.toArray()[0]);
        RowElement[] rows = rendered.getRows();
        // One header row plus one row for the single use case, Pay.
        assertEquals(2, rows.length);
        Node[] header = rows[0].toArray();
        assertEquals("Key", text(header[0]));
        assertEquals("Title", text(header[1]));
        assertEquals(4, header.length, "the other headings are the grid's own");
        // The first cell shows the userID. The second cell's label holds the name, right-aligned
        // as contentAlignment asks.
        assertEquals("UC-1", text(rows[1].toArray()[0]));
        LabelElement name = (LabelElement) ((CellElement) rows[1].toArray()[1]).toArray()[0];
        assertEquals("Pay", name.getText());
        assertEquals("right", name.getAlignment());

    }

    @Test
    void aBlankColumnHeaderKeepsTheGridsHeadingAndTheNextOnesStayOnTheirColumns() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ModelGrid grid = GridDiagramUtil.createGridDiagramIn(model.createElement("Model"), project, null, "UseCase", null);
        model.createElement("UseCase", "Pay");

        // The empty entry between the commas keeps the grid's own heading, Name, for the second
        // column. Summary stays on the third column instead of shifting left.
        BaseRenderer tag = new TableDrawerReader().build(new AttributeReader(new XmlDocument().parse(
                "<GridTable columnHeaders=\"Key, , Summary\"/>").getRoot(), new VariableStore()));
        Document doc = new Document(true);
        tag.render(doc, new DiagramTarget2(grid), VariableSettings.create(), new Context(model), new RenderOptions(false));
        Node[] header = assertInstanceOf(Table.class, doc.toArray()[0]).getRows()[0].toArray();
        assertEquals("Key", text(header[0]));
        assertEquals("Name", text(header[1]));
        assertEquals("Summary", text(header[2]));
    }
}
