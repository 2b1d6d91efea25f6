/*
 * Checks that template tags parsed from XML become renderers that fill a document when rendered
 * against a model element. Each test reads tag strings through a factory and links the renderers
 * into a tree with addChild. It then renders once and inspects the nodes the document holds, in
 * order. The cases are a Model tag holding a row with two cells, a root whose only child is
 * unsupported, a wrapper given a target with and without an element, and label nodes with a style
 * or their own text.
 */
package app.diagram.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import app.diagram.document.BreakMarker;
import app.diagram.document.CellElement;
import app.diagram.document.Document;
import app.diagram.document.Node;
import app.diagram.document.RowElement;
import app.diagram.document.Table;
import app.output.LabelElement;
import app.diagram.runtime.Context;
import app.project.Project;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.variables.VariableStore;

/** A template's tags read into renderers and rendered against a model element into a document. */
class TemplateRenderTest {

    /**
     * Parses the XML and takes its root element as the tag. The factory then builds the renderer
     * from an AttributeReader over that tag, with a new VariableStore on each call.
     */
    private static BaseRenderer read(HandlerFactory factory, String xml) {
        XmlElement tag = new XmlDocument().parse(xml).getRoot();
        return factory.build(new AttributeReader(tag, new VariableStore()));
    }

    @Test
    void rowAndCellsRenderAgainstAnElementBetweenBreakMarkers() {
        Project project = new Project();
        ModelElement2 lane = project.getProjectModel().createElement("EALane");
        lane.setName("Analyst");

        // A height of -4 is expected back as 0 on the rendered row, red as Color.RED, and
        // singlePage as isSinglePage true.
        BaseRenderer row = read(new TableRowFactory(), "<Row height=\"-4\" backgroundColor=\"red\" singlePage=\"true\"/>");
        row.addChild(read(new TableCellFactory(), "<Cell colspan=\"3\" topBorderEnable=\"false\"/>"));
        // The second cell holds a Row of its own, which the assertions at the end expect to find
        // wrapped in a Table inside that cell.
        BaseRenderer nested = read(new TableCellFactory(), "<Cell/>");
        nested.addChild(read(new TableRowFactory(), "<Row/>"));
        row.addChild(nested);
        BaseRenderer model = read(new ModelRendererFactory(), "<Model/>");
        model.addChild(row);
        // The RenderContext is the root that renderRoot starts from; the Model tag and the row
        // hang below it.
        RenderContext root = new RenderContext(VariableSettings.create());
        root.addChild(model);

        Document doc = root.renderRoot(new ModelTarget(lane, null), new Context(project.getProjectModel()), new RenderOptions(false));

        Node[] out = doc.toArray();
        // Five nodes: an outer pair of markers of type 3, start first, then an inner pair of type
        // 2 around the single row. The count shows nothing else is added.
        assertEquals(5, out.length);
        BreakMarker open = (BreakMarker) out[0];
        BreakMarker close = (BreakMarker) out[4];
        assertEquals(3, open.getType());
        assertTrue(open.isStart());
        assertEquals(2, ((BreakMarker) out[1]).getType());
        assertEquals(2, ((BreakMarker) out[3]).getType());
        assertEquals(3, close.getType());
        assertFalse(close.isStart());

        RowElement r = (RowElement) out[2];
        assertEquals(0, r.getHeight());
        assertEquals(Color.RED, r.getBackground());
        assertTrue(r.isSinglePage());
        Node[] cells = r.toArray();
        assertEquals(2, cells.length);
        assertEquals(3, ((CellElement) cells[0]).getColspan());
        // getTopBorder returns a Boolean object, so the test compares it with Boolean.FALSE rather
        // than a primitive.
        assertEquals(Boolean.FALSE, ((CellElement) cells[0]).getTopBorder());
        // a row rendered into a cell is put in a table of its own
        Node[] inner = cells[1].toArray();
        assertEquals(1, inner.length);
        assertEquals(1, assertInstanceOf(Table.class, inner[0]).getRows().length);
    }

    @Test
    void unsupportedFirstTagGivesNoMarkersAndAnEmptyWrappedTargetNoOutput() {
        Project project = new Project();
        Context context = new Context(project.getProjectModel());
        ModelElement2 lane = project.getProjectModel().createElement("EALane");

        RenderContext unsupported = new RenderContext(VariableSettings.create());
        BaseRenderer first = new UnsupportedRenderer();
        unsupported.addChild(first);
        // With an UnsupportedRenderer as the root's only child, renderRoot returns a document with
        // no nodes at all, not even the break markers the first test sees.
        assertEquals(0, unsupported.renderRoot(new ModelTarget(lane, null), context, new RenderOptions(false)).toArray().length);

        // a wrapped target without an element renders nothing below it
        BaseRenderer wrapper = read(new ModelWrapperRendererFactory(), "<Wrapper/>");
        wrapper.addChild(read(new TableRowFactory(), "<Row/>"));
        Document doc = new Document(true);
        // The same Document takes both renders, so the count of 1 after the second render is what
        // the lane target alone added.
        wrapper.render(doc, new ModelTarget((ModelElement2) null, null), VariableSettings.create(), context, new RenderOptions(false));
        assertEquals(0, doc.toArray().length);
        wrapper.render(doc, new ModelTarget(lane, null), VariableSettings.create(), context, new RenderOptions(false));
        assertEquals(1, doc.toArray().length);
    }

    @Test
    void labelsWriteTheirStyledTextOrTheirOwnTextAsItalicPlainTextAndNothingWhenHidden() {
        Context context = new Context(new Project().getProjectModel());
        // A target with no element; the labels below take their text from a style or from setText,
        // not from the target.
        ModelElement none = new ModelTarget((ModelElement2) null, null);
        // Per the assertions below, this gives the text Analyst, bold and not italic; setColors
        // then sets the blue foreground.
        NodeStyle style = new NodeStyle("Analyst", true, false, null);
        style.setColors(Color.BLUE, null);
        Document doc = new Document(true);

        LabelNode styled = new LabelNode(style);
        styled.setHighlighted(true);
        styled.render(doc, none, VariableSettings.create(), context, new RenderOptions(false));
        LabelNode own = new LabelNode();
        // Two tab characters as the label's own text come back unchanged, marked italic and plain
        // text.
        own.setText("\t\t");
        own.render(doc, none, VariableSettings.create(), context, new RenderOptions(false));
        // Rendering again with options built from true adds no node, which the count of 2 below
        // checks.
        own.render(doc, none, VariableSettings.create(), context, new RenderOptions(true));

        Node[] out = doc.toArray();
        assertEquals(2, out.length);
        LabelElement name = (LabelElement) out[0];
        assertEquals("Analyst", name.getText());
        assertTrue(name.isBold());
        assertFalse(name.isItalic());
        assertEquals(Color.BLUE, name.getForeground());
        assertTrue(name.isHighlighted());
        LabelElement indent = (LabelElement) out[1];
        assertEquals("\t\t", indent.getText());
        assertTrue(indent.isItalic());
        assertTrue(indent.isPlainText());
    }
}
