/*
 * Builds template renderers, either from small XML tags through their factories or set up directly
 * in code, and renders each against a model element, a diagram or the project. The cases check the
 * nodes that come out. Every case goes through the two helpers: read turns one tag into a
 * renderer, and render runs a renderer into a fresh document and returns its top-level nodes.
 * Children are added before rendering, so a check or loop shows up as a count of child nodes. Each
 * pass gives one row or label, and a check that fails gives none.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.document.Document;
import app.diagram.document.IconElement;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.diagram.expression.Expression;
import app.diagram.runtime.Context;
import app.output.LabelElement;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.variables.VariableStore;

/** Template tables, contents blocks and the sub-diagram check, read from tags and rendered. */
class TemplateTablesAndChecksTest {

    /**
     * Parses the tag text and takes only its root element, so each call builds exactly one
     * renderer. The attribute reader gets a new variable store on every call, so one tag never
     * sees another tag's variables.
     */
    private static BaseRenderer read(HandlerFactory factory, String xml) {
        XmlElement tag = new XmlDocument().parse(xml).getRoot();
        return factory.build(new AttributeReader(tag, new VariableStore()));
    }

    /**
     * Renders into a new document with fresh variable settings, a context over the project's model
     * and render options built with false, then returns the document's top-level nodes for the
     * tests to count and cast. The property-text case needs options built with true, so it renders
     * without this helper.
     */
    private static Node[] render(BaseRenderer renderer, Project project, ModelElement target) {
        Document doc = new Document(true);
        renderer.render(doc, target, VariableSettings.create(), new Context(project.getProjectModel()), new RenderOptions(false));
        return doc.toArray();
    }

    /**
     * Four rows sit under a two-colour list, and the colour follows each row's position, not a
     * count of uncoloured rows. Indexes 0 to 3 would take red, blue, red, blue. The third row's
     * own green wins over its red, and the fourth still gets blue because it is at index 3. A bare
     * firstColumnWidth of 120 comes out as 120px, repeatTableHeader true as REPEAT_ALWAYS, and
     * rowsPerPage 3 as a pagination of 3.
     */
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

        // The table is the first node rendered; its rows are read back through getRows, not as
        // separate top-level nodes.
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
        // With neither repeatTableHeader nor rowsPerPage in the tag, the mode falls back to
        // REPEAT_FOLLOW_OPTION and the pagination to 0.
        assertEquals(Table.REPEAT_FOLLOW_OPTION, second.getRepeatMode());
        assertEquals(0, second.getPagination());
        // Even with no rows at all the table still renders as a node, so the width that is no
        // length can be checked on its own.
        Table wide = (Table) render(read(new TableElementFactory(), "<Table firstColumnWidth=\"wide\"/>"), project, new ModelTarget(lane, null))[0];
        assertNull(wide.getFirstColumnWidth());
    }

    /**
     * With one row child, the contents tag renders as a single IconElement, and that row's output
     * nests inside it rather than sitting beside it among the top-level nodes.
     */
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
        // The lane's one sub-diagram is a business process diagram named Flow; every check below
        // passes or fails against this type and name.
        lane.addSubDiagram(project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Flow", false, false));
        ModelTarget target = new ModelTarget(lane, null);

        BaseRenderer has = read(new ElementNameFilterReader(), "<HasSubDiagramChecker diagramType=\"BusinessProcessDiagram\"/>");
        has.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(1, render(has, project, target).length);

        BaseRenderer other = read(new ElementNameFilterReader(), "<HasSubDiagramChecker diagramType=\"ZachmanDiagram\"/>");
        other.addChild(read(new TableRowFactory(), "<Row/>"));
        // The lane has no sub-diagram of ZachmanDiagram type, so the check fails and its row is
        // not rendered.
        assertEquals(0, render(other, project, target).length);

        // Setting flag to false turns the check round: it passes where no sub-diagram of the type
        // exists, both on the lane and on the project target.
        BaseRenderer none = read(new ElementNameFilterReader(), "<HasSubDiagramChecker flag=\"false\" diagramType=\"ZachmanDiagram\"/>");
        none.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(1, render(none, project, target).length);
        assertEquals(1, render(none, project, new ProjectTarget(project)).length, "no project diagram of that type");

        // with a property, only the sub-diagram that it names counts
        BaseRenderer named = read(new ElementNameFilterReader(), "<HasSubDiagramChecker property=\"name\"/>");
        named.addChild(read(new TableRowFactory(), "<Row/>"));
        // The property is read from the element itself: the name Analyst names no sub-diagram, so
        // nothing renders until the lane is renamed Flow.
        assertEquals(0, render(named, project, target).length);
        lane.setName("Flow");
        assertEquals(1, render(named, project, target).length);

        // the project holds a diagram of the first type only
        assertEquals(1, render(has, project, new ProjectTarget(project)).length);
        assertEquals(0, render(other, project, new ProjectTarget(project)).length);
    }

    /**
     * The checker is built in code. Its title names the property, and setExpectDefault(true) makes
     * it pass while the value is at its default. The second checker, never given that setting,
     * passes only once the value has changed.
     */
    @Test
    void defaultValueCheckPassesByWhetherTheNamedPropertyIsStillAtItsDefault() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        ModelTarget target = new ModelTarget(lane, null);
        DefaultValueChecker isDefault = new DefaultValueChecker();
        isDefault.setTitle("laneId");
        isDefault.setExpectDefault(true);
        isDefault.addChild(read(new TableRowFactory(), "<Row/>"));
        DefaultValueChecker changed = new DefaultValueChecker();
        changed.setTitle("laneId");
        changed.addChild(read(new TableRowFactory(), "<Row/>"));

        assertEquals(1, render(isDefault, project, target).length);
        assertEquals(0, render(changed, project, target).length);
        // rejects is the same test seen directly: it answers true here, where render gives no rows
        // because laneId is still unset.
        assertEquals(true, changed.rejects(target, VariableSettings.create(), new Context(project.getProjectModel())));
        // Setting laneId to any value moves it off its default, so the two checkers swap results.
        lane.setModelPropertyAsString("laneId", "L-7");
        assertEquals(0, render(isDefault, project, target).length);
        assertEquals(1, render(changed, project, target).length);
        // an unknown property or a target that is no element counts as changed
        changed.setTitle("noSuchProperty");
        assertEquals(1, render(changed, project, target).length);
        // A project target is no element, so it counts as changed and the checker expecting a
        // default renders nothing.
        assertEquals(0, render(isDefault, project, new ProjectTarget(project)).length);
    }

    /**
     * Builds a loop in code. A type or name left null sets no expression, and allLevel decides
     * whether elements deeper than the direct children count. One label reading item is written
     * per pass, so the node count equals the number of elements selected.
     */
    private static ElementFilter loop(String types, String name, boolean allLevel) {
        ElementFilter filter = new ElementFilter(true);
        filter.setModelTypesExpr(types == null ? null : new Expression(types));
        filter.setNameExpr(name == null ? null : new Expression(name));
        filter.setAllLevel(allLevel);
        LabelNode label = new LabelNode();
        label.setText("item");
        filter.addChild(label);
        return filter;
    }

    @Test
    void iterationBlockRendersItsTagsForEachSelectedElement() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        ModelElement2 inception = lane.createChild("EAPhase", "Inception");
        // Sub-lane sits between the lane and Deep, so Deep is an EAPhase two levels down; the
        // direct children are Inception, Sub-lane and Elaboration.
        lane.createChild("EALane", "Sub-lane").createChild("EAPhase", "Deep");
        lane.createChild("EAPhase", "Elaboration");
        ModelTarget target = new ModelTarget(lane, null);
        Context context = new Context(project.getProjectModel());

        // Counting direct children only, Inception and Elaboration give 2. Adding EALane to the
        // semicolon-separated types adds Sub-lane, for 3. allLevel instead reaches Deep, also for
        // 3. A name filter with no type keeps just Elaboration.
        assertEquals(2, render(loop("EAPhase", null, false), project, target).length);
        assertEquals(3, render(loop("EAPhase; EALane", null, false), project, target).length);
        assertEquals(3, render(loop("EAPhase", null, true), project, target).length);
        assertEquals(1, render(loop(null, "Elaboration", false), project, target).length);
        // as a check: rejects a target below which it selects nothing
        assertEquals(false, loop("EAPhase", null, false).rejects(target, VariableSettings.create(), context));
        // Inception has no children, so the loop selects nothing below it and rejects it.
        assertEquals(true, loop("EAPhase", null, false).rejects(new ModelTarget(inception, null), VariableSettings.create(), context));

        // on a diagram: the elements its shapes show, reached through their shapes
        Diagram diagram = project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Flow", false, false);
        DiagramElement2 shape = diagram.createShape("EAPhase");
        // The shape is linked to Inception, so looping over the diagram reaches that model element
        // through the shape and writes one label.
        shape.setModelElement(inception);
        diagram.addElement(shape);
        Node[] onDiagram = render(loop("EAPhase", null, false), project, new DiagramTarget2(diagram));
        assertEquals(1, onDiagram.length);
        assertEquals("item", ((LabelElement) onDiagram[0]).getText());
        // a grid's elements are handed on disabled: their labels are hidden
        Diagram grid = project.getDiagramSet().createDiagram("GridDiagram", "Grid", false, false);
        DiagramElement2 row = grid.createShape("EAPhase");
        row.setModelElement(inception);
        grid.addElement(row);
        assertInstanceOf(app.diagram.ModelGrid.class, grid);
        assertEquals(0, render(loop("EAPhase", null, false), project, new DiagramTarget2(grid)).length);
        // the project: its model's top elements
        assertEquals(1, render(loop("EALane", null, false), project, new ProjectTarget(project)).length);
    }

    @Test
    void iterationBlockTagWritesItsBreakBetweenElementsAndKeepsThoseOfItsPropertyValue() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.createChild("EAPhase", "Inception");
        lane.createChild("EAPhase", "Elaboration");
        ModelTarget target = new ModelTarget(lane, null);
        // The %s slot takes extra attributes. It is empty in the first tag and holds a property
        // and value in the second, so both tags share modelType EAPhase and the break string.
        String tag = "<IterationBlock modelType=\"EAPhase\" breakString=\" | \"%s><Text/></IterationBlock>";

        BaseRenderer all = read(new ElementFilterDeep(), String.format(tag, ""));
        // The item label is taken from a helper-built loop and added as this block's child, so
        // each selected phase renders item.
        all.addChild(loop(null, null, false).getChild(0));
        Node[] out = render(all, project, target);
        // Two phases with one break between them give item, break text, item: three nodes, with no
        // break before the first or after the last.
        assertEquals(3, out.length);
        assertEquals(" | ", ((LabelElement) out[1]).getText());

        BaseRenderer one = read(new ElementFilterDeep(), String.format(tag, " property=\"name\" value=\"Elaboration\""));
        one.addChild(loop(null, null, false).getChild(0));
        // Only Elaboration has the name Elaboration, so one element passes and no break is
        // written.
        assertEquals(1, render(one, project, target).length);
    }

    @Test
    void childConditionRendersByWhetherElementsOfTheTypesAreBelowAndPassTheNamedCheck() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.createChild("EAPhase", "Inception");
        lane.createChild("EAPhase", "Elaboration");
        ModelTarget target = new ModelTarget(lane, null);
        Context context = new Context(project.getProjectModel());

        // The source value names the child type to look for below the target; the lane has two
        // EAPhase children, so the check passes.
        ConditionFilter has = new ConditionFilter();
        has.setSourceValue(new Expression("EAPhase"));
        has.addChild(read(new TableRowFactory(), "<Row/>"));
        assertEquals(1, render(has, project, target).length);
        // A flag of false turns the check round, and a flag that is neither true nor false, such
        // as maybe, also renders nothing.
        has.setFlagValue("false");
        assertEquals(0, render(has, project, target).length);
        assertEquals(true, has.rejects(target, VariableSettings.create(), context));
        has.setFlagValue("maybe");
        assertEquals(0, render(has, project, target).length);

        // a check held by the template's root under an id must pass one of the selected elements
        has.setFlagValue("true");
        has.setValueConditionCheckerId("late");
        // The filter finds its value check through the template's root, so it is added under a
        // RenderContext, and the id names a NodeChecker registered there later. Before anything is
        // registered, the lookup finds no check and the filter still passes.
        RenderContext root = new RenderContext(VariableSettings.create());
        root.addChild(has);
        assertEquals(1, render(has, project, target).length, "no check under the id: passes");
        // This checker passes only Elaboration, one of the two children, which is enough.
        // Registering a checker that always fails under the same id then makes the filter render
        // nothing.
        root.register("late", (NodeChecker) (element, variables, ctx) -> "Elaboration".equals(((ModelTarget) element).modelElement.getName()));
        assertEquals(1, render(has, project, target).length);
        root.register("late", (NodeChecker) (element, variables, ctx) -> false);
        assertEquals(0, render(has, project, target).length);
    }

    @Test
    void propertyTextWritesTheElementsTextTheReferredNicknameInBoldOrTheDefault() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.setName("Analyst");
        ModelElement2 phase = project.getProjectModel().createElement("EAPhase");
        phase.setNickname("P1");
        ModelTarget target = new ModelTarget(lane, null);

        // The lane's own name comes out plain, not bold, and anchorMark gives the label the lane's
        // id as its link id.
        LabelElement name = (LabelElement) render(read(new TextNodeFactory(),
                "<Text property=\"name\" forcePlainText=\"true\" anchorMark=\"true\" foreColor=\"blue\"/>"), project, target)[0];
        assertEquals("Analyst", name.getText());
        assertEquals(false, name.isBold());
        assertEquals(lane.getId(), name.getLinkId());

        // The lane has no phase, so defaultValue is written. Once phase refers to an element, that
        // element's nickname P1 is written in bold instead.
        BaseRenderer referred = read(new TextNodeFactory(), "<Text property=\"phase\" forcePlainText=\"true\" defaultValue=\"(none)\"/>");
        assertEquals("(none)", ((LabelElement) render(referred, project, target)[0]).getText());
        lane.setModelPropertyAsMetaModelElement("phase", phase);
        LabelElement nickname = (LabelElement) render(referred, project, target)[0];
        assertEquals("P1", nickname.getText());
        assertEquals(true, nickname.isBold());

        // no element, or hidden options: nothing
        assertEquals(0, render(referred, project, new ModelTarget((ModelElement2) null, null)).length);
        // A null element gives no label at all, not even the default text. The hidden-options case
        // builds its own document because the render helper always passes false.
        Document doc = new Document(true);
        referred.render(doc, target, VariableSettings.create(), new Context(project.getProjectModel()), new RenderOptions(true));
        assertEquals(0, doc.toArray().length);
    }

    @Test
    void conditionsCheckRendersWhereTheElementsValuesHoldAndFlagFalseTurnsItRound() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.setName("Analyst");
        ModelTarget target = new ModelTarget(lane, null);
        // The conditions are an OR of two value checks on the name: they hold for Analyst or
        // Tester and fail for Designer.
        String conditions = "<ConditionsChecker><Conditions type=\"OR\"><ValueChecker property=\"name\" value=\"Analyst\"/>"
                + "<ValueChecker property=\"name\" value=\"Tester\"/></Conditions></ConditionsChecker>";
        AttributeReader reader = new AttributeReader(new XmlDocument().parse(conditions).getRoot(), new VariableStore());
        ConditionsChecker holds = new ConditionsChecker();
        // Both checkers take conditions built from the same reader over the parsed tag.
        holds.setConditions(ResolverSupport.create(reader));
        holds.addChild(read(new TableRowFactory(), "<Row/>"));
        ConditionsChecker fails = new ConditionsChecker();
        // setNegated(false) gives the opposite of a checker left as constructed: this one renders
        // while the conditions fail and nothing while they hold.
        fails.setNegated(false);
        fails.setConditions(ResolverSupport.create(reader));
        fails.addChild(read(new TableRowFactory(), "<Row/>"));

        assertEquals(1, render(holds, project, target).length);
        assertEquals(0, render(fails, project, target).length);
        lane.setName("Designer");
        assertEquals(0, render(holds, project, target).length);
        assertEquals(1, render(fails, project, target).length);
        // After the rename to Designer the conditions fail, so the unchanged checker rejects the
        // lane.
        assertEquals(true, holds.rejects(target, VariableSettings.create(), new Context(project.getProjectModel())));
    }
}
