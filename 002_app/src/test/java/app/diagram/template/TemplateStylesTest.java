/*
 * Checks the older table and icon styles as their tags render them. The covered styles are
 * database columns, decision tables, rule tables, icons, diagrams, and the sequence flows in and
 * out of events. Each test builds elements in a fresh project's repository and renders one tag
 * built from XML against a ModelTarget or DiagramTarget2. It then flattens each table row with
 * text, which writes every label's text followed by a bar. Expected strings thus show cells in
 * order, with an empty cell showing as a bare bar.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.diagram.document.Document;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.xml.XmlDocument;
import v.variables.VariableStore;

/** The older table and icon styles rendered by their template tags. */
class TemplateStylesTest {

    /**
     * Walks depth first. A label adds its text and a bar; any other node adds the flattened text
     * of its children, so nested cells become one string per row. A row of labels id, Yes, No and
     * native gives "id|Yes|No|native|".
     */
    private static String text(Node node) {
        StringBuilder text = new StringBuilder();
        for (Node child : node.toArray()) {
            text.append(child instanceof LabelElement ? ((LabelElement) child).getText() + "|" : text(child));
        }
        return text.toString();
    }

    /**
     * Builds a renderer from one XML tag, with a new VariableStore on each call.
     */
    private static BaseRenderer tag(HandlerFactory factory, String xml) {
        return factory.build(new AttributeReader(new XmlDocument().parse(xml).getRoot(), new VariableStore()));
    }

    @Test
    void aDatabaseTableRendersItsColumnsDetails() {
        ModelRepository repository = new Project().getProjectModel();
        // A table with two columns: id is a primary key with the native generator, and name is
        // nullable.
        ModelElement2 table = repository.createElement("DBTable", "Customer");
        ModelElement2 id = table.createChild("DBColumn", "id");
        id.setModelPropertyAsBoolean("primaryKey", true);
        id.setModelPropertyAsString("idGenerator", "native");
        table.createChild("DBColumn", "name").setModelPropertyAsBoolean("nullable", true);

        BaseRenderer style = tag(new TableStyleReader(), "<TableStyle headerIsBold=\"true\" contentAlignment=\"right\"/>");
        Document doc = new Document(true);
        style.render(doc, new ModelTarget(table, null), VariableSettings.create(), new Context(repository), new RenderOptions(false));
        Table rendered = assertInstanceOf(Table.class, doc.toArray()[0]);
        List<String> rows = new ArrayList<>();
        for (RowElement row : rendered.getRows()) {
            rows.add(text(row));
        }
        // A header row, then one row per column in creation order. Unset boolean properties read
        // No, and name has no generator, so its last cell is empty and the row ends in "||".
        assertEquals(List.of("Name|Primary Key|Nullable|ID Generator|", "id|Yes|No|native|", "name|No|Yes||"), rows);

        Document none = new Document(true);
        // Rendering the same style against a column rather than the table writes nothing.
        style.render(none, new ModelTarget(id, null), VariableSettings.create(), new Context(repository), new RenderOptions(false));
        assertEquals(0, none.toArray().length, "a column is no table: nothing");
    }

    @Test
    void aDecisionTableRendersItsConditionsActionsAndRules() {
        ModelRepository repository = new Project().getProjectModel();
        ModelElement2 table = repository.createElement(app.workitem.transit.ConditionModel.MODEL_TYPE, "Loan");
        // values holds one line per rule: Adult has three (Y, Y, N) and Employed two. The rule
        // numbers 1 to 3 below match the longest list, and Employed's missing third value comes
        // out empty.
        table.createChild(app.workitem.transit.ConditionModel.CONDITION, "Adult").setModelPropertyAsString("values", "Y\nY\nN");
        table.createChild(app.workitem.transit.ConditionModel.CONDITION, "Employed").setModelPropertyAsString("values", "Y\nN");
        table.createChild(app.workitem.transit.ConditionModel.ACTION, "Approve").setModelPropertyAsString("values", "X");

        BaseRenderer grid = tag(new TableGridBuilderFactory(), "<DecisionTable/>");
        Document doc = new Document(true);
        grid.render(doc, new ModelTarget(table, null), VariableSettings.create(), new Context(repository), new RenderOptions(false));
        Node[] out = doc.toArray();
        assertEquals("Loan", ((LabelElement) out[0]).getText(), "the table's name above it");
        Table rendered = assertInstanceOf(Table.class, out[1]);
        List<String> rows = new ArrayList<>();
        for (RowElement row : rendered.getRows()) {
            rows.add(text(row));
        }
        // A Rules heading row, then Conditions with rule numbers and rows prefixed C1. and C2.,
        // then Actions with A1. Approve has a value only for rule 1, so its last two cells are
        // empty.
        assertEquals(List.of("|Rules|", "Conditions|1|2|3|", "C1.|Adult|Y|Y|N|", "C2.|Employed|Y|N||",
                "Actions|1|2|3|", "A1.|Approve|X|||"), rows);
    }

    @Test
    void aRuleTableRendersItsConditionsSubConditionsFirstAndItsRules() {
        ModelRepository repository = new Project().getProjectModel();
        ModelElement2 table = repository.createElement(app.workitem.transit.RuleModel.MODEL_TYPE, "Discount");
        table.setModelPropertyAsString("conclusion", "Rate");
        table.createChild(app.workitem.transit.RuleModel.CONDITION, "Total");
        // Member is marked as a sub-condition and comes first in the header, even though it is
        // created after Total.
        table.createChild(app.workitem.transit.RuleModel.CONDITION, "Member").setModelPropertyAsBoolean("subCondition", true);
        ModelElement2 rule = table.createChild(app.workitem.transit.RuleModel.RULE, "r1");
        rule.setModelPropertyAsString("pattern", "R1");
        // One line per condition, each with an operator and a value separated by a tab. The first
        // line, ">= 100", lines up with Total and the second, "= yes", with Member. In the output
        // row Member's pair therefore comes first, matching the header order.
        rule.setModelPropertyAsString("cells", ">=\t100\n=\tyes");
        rule.setModelPropertyAsString("conclusion", "10%");
        rule.setModelPropertyAsString("note", "loyal");

        BaseRenderer rules = tag(new TableRuleNodeFactory(), "<RuleTable/>");
        Document doc = new Document(true);
        rules.render(doc, new ModelTarget(table, null), VariableSettings.create(), new Context(repository), new RenderOptions(false));
        Table rendered = assertInstanceOf(Table.class, doc.toArray()[0]);
        List<String> rows = new ArrayList<>();
        for (RowElement row : rendered.getRows()) {
            rows.add(text(row));
        }
        // The rule row holds the pattern R1, Member's operator and value, Total's operator and
        // value, the conclusion 10%, and finally the note, loyal, which has no header column of
        // its own.
        assertEquals(List.of("Sub-Conditions|Conditions|Conclusion|", "Rule Pattern|Member|Total|Rate|",
                "R1|=|yes|>=|100|10%|loyal|"), rows);
    }

    @Test
    void iconsAndDiagramsRenderAsPicturesOfTheDocument() {
        Project project = new Project();
        ModelRepository repository = project.getProjectModel();
        ModelElement2 order = repository.createElement("UseCase", "Place Order");
        app.diagram.DiagramElement diagram = (app.diagram.DiagramElement) project.getDiagramSet()
                .createDiagram("UseCaseDiagram", "Ordering", false, false);
        app.diagram.ChildElement shape = (app.diagram.ChildElement) diagram.createShape("UseCase");
        shape.setModelElement(order);
        shape.setBounds(20, 20, 120, 50);
        diagram.addElement(shape);

        // A built-in mark, the icon of an element, nothing once the run is cancelled.
        Document doc = new Document(true);
        // SpecifiedIcon with kind tick and Icon each add one node to the same document. Only the
        // second is checked, as an ImageRequest without SVG data.
        tag(new SpecifiedIconFactory(), "<SpecifiedIcon kind=\"tick\"/>").render(doc, new ModelTarget(order, null),
                VariableSettings.create(), new Context(repository), new RenderOptions(false));
        tag(new IconConfig(), "<Icon/>").render(doc, new ModelTarget(order, null), VariableSettings.create(),
                new Context(repository), new RenderOptions(false));
        Node[] pictures = doc.toArray();
        assertEquals(2, pictures.length);
        assertInstanceOf(app.output.ImageRequest.class, pictures[1]);
        assertEquals(null, ((app.output.ImageRequest) pictures[1]).getSvgData(), "an icon is no drawing");
        // With the thread's interrupt flag set, the Icon render adds nothing. Thread.interrupted
        // then confirms the flag and clears it, so it does not reach later code on this thread.
        Thread.currentThread().interrupt();
        tag(new IconConfig(), "<Icon/>").render(doc, new ModelTarget(order, null), VariableSettings.create(),
                new Context(repository), new RenderOptions(false));
        assertEquals(true, Thread.interrupted());
        assertEquals(2, doc.toArray().length, "a cancelled run adds nothing");

        // The diagram drawn as SVG, limited to a largest width.
        Document drawn = new Document(true);
        // DiagramTarget2 wraps the diagram itself rather than a model element; the picture's SVG
        // text must start with <svg.
        tag(new DiagramConfig(), "<Diagram maxWidth=\"1440\"/>").render(drawn, new DiagramTarget2(diagram),
                VariableSettings.create(), new Context(repository), new RenderOptions(false));
        app.output.ImageRequest picture = assertInstanceOf(app.output.ImageRequest.class, drawn.toArray()[0]);
        org.junit.jupiter.api.Assertions.assertTrue(picture.getSvgData().startsWith("<svg"), picture.getSvgData());
    }

    @Test
    void anEndEventListsItsInFlowsAndAStartEventItsOutFlows() {
        ModelRepository repository = new Project().getProjectModel();
        ModelElement2 start = repository.createElement("BPStartEvent", "Order received");
        ModelElement2 review = repository.createElement("BPTask", "Review");
        ModelElement2 end = repository.createElement("BPEndEvent", "Done");
        // Each array gives a flow's from and to ends. This makes two flows, "Order received to
        // Review" and "Review to Done".
        for (ModelElement2[] ends : new ModelElement2[][] {{start, review, null}, {review, end, null}}) {
            ModelElement2 flow = repository.createElement("BPSequenceFlow", ends[0].getName() + " to " + ends[1].getName());
            flow.setModelPropertyAsMetaModelElement("from", ends[0]);
            flow.setModelPropertyAsMetaModelElement("to", ends[1]);
        }

        List<String> in = new ArrayList<>();
        Document doc = new Document(true);
        tag(new InFlowTableFactory(), "<InFlow/>").render(doc, new ModelTarget(end, null), VariableSettings.create(),
                new Context(repository), new RenderOptions(false));
        for (RowElement row : assertInstanceOf(Table.class, doc.toArray()[0]).getRows()) {
            in.add(text(row));
        }
        // For the end event, one row gives the source element and the next gives the flow's own
        // name.
        assertEquals(List.of("Review|", "Review to Done|"), in, "the element a flow comes from, then its relationships");

        List<String> out = new ArrayList<>();
        Document outDoc = new Document(true);
        tag(new OutFlowTableFactory(), "<OutFlow/>").render(outDoc, new ModelTarget(start, null), VariableSettings.create(),
                new Context(repository), new RenderOptions(false));
        for (RowElement row : assertInstanceOf(Table.class, outDoc.toArray()[0]).getRows()) {
            out.add(text(row));
        }
        // For the start event the order is reversed: the flow first, then the element it reaches.
        assertEquals(List.of("Order received to Review|", "Review|"), out, "the relationships, then the element they reach");

        Document none = new Document(true);
        // A task gets no table at all from the InFlow tag.
        tag(new InFlowTableFactory(), "<InFlow/>").render(none, new ModelTarget(review, null), VariableSettings.create(),
                new Context(repository), new RenderOptions(false));
        assertEquals(0, none.toArray().length, "a task is no in-flow model");
    }
}
