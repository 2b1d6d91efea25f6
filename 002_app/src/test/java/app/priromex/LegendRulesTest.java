/*
 * Tests the rules behind diagram legends on plain Project objects, with no window. Colour legends
 * are made through ColorElementUtils inside an UndoTransaction, and their styles are read back
 * through FigureSupport from their address holders. Other tests cover editing, usage lookup and
 * deletion, copying legends between diagrams, saving and reopening a shape's legend style, listing
 * model element names by shape type, and shape legends made by AddLegendHandler. Undo always goes
 * through the shared ApplicationContext history, which the after-each hook resets.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.figure.FigureSupport;
import app.project.Project;
import app.undo.UndoTransaction;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.ViewpointLegend;

/** The rules under the legend: styles read back, usages, deletes, imports, undo, saving. */
class LegendRulesTest {

    /**
     * The singleton history that every test undoes through; it is shared between tests, hence the
     * reset after each.
     */
    private final ApplicationContext history = ApplicationContext.getInstance();

    @AfterEach
    void clear() {
        history.reset();
    }

    /**
     * One transaction around the creation makes it a single undo step. The fill is the given
     * colour, the second colour blue, and the foreground white, with a stroke 2 wide dashed 4 on,
     * 2 off.
     */
    private static ColorLegend colour(DiagramElement diagram, String name, Color fill) {
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        ColorLegend legend = ColorElementUtils.createColorElement(diagram, name, fill, Color.BLUE, Color.WHITE,
                new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 2f}, 0f));
        transaction.commit();
        return legend;
    }

    @Test
    void aColourLegendKeepsItsStyleAndIsUndoneAsOneStep() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        ColorLegend legend = colour(diagram, "Critical", Color.RED);

        // The fill comes back as the background and white as the foreground.
        assertEquals(Color.RED, FigureSupport.getBackground(legend.getAddressHolder()));
        assertEquals(Color.WHITE, FigureSupport.getForeground(legend.getAddressHolder()));
        BasicStroke stroke = FigureSupport.getStroke(legend.getAddressHolder());
        assertEquals(2f, stroke.getLineWidth());
        // The first two dash entries, 4 and 2, are read back unchanged.
        assertEquals(List.of(4f, 2f), List.of(stroke.getDashArray()[0], stroke.getDashArray()[1]));
        assertEquals(1, diagram.getLegendHolder(false).getColorLegends(false).metaModelElementCount());

        // One undo takes the legend count from 1 to 0, because creation was one transaction.
        history.undo();
        assertEquals(0, diagram.getLegendHolder(false).getColorLegends(false).metaModelElementCount());
    }

    @Test
    void anEditedColourLegendShowsItsNewNameAndStyleUntilUndone() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        ColorLegend legend = colour(diagram, "Critical", Color.RED);
        ColorElementEditor editor = new ColorElementEditor(project, false, false, new com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO[0], null);
        // setElement loads the legend's name and fill into the editor.
        editor.setElement(legend);
        assertEquals("Critical", editor.getDisplayName());
        assertEquals(Color.RED, editor.getElementFill());

        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        // Renaming and refilling in one transaction changes the legend itself, not only the
        // editor.
        ColorElementUtils.applyStyle(editor, "Blocked", Color.ORANGE, Color.BLACK, Color.BLACK, new BasicStroke(1f));
        transaction.commit();
        assertEquals("Blocked", legend.getLabel());
        assertEquals(Color.ORANGE, editor.getElementFill());

        // One undo restores both the name and the fill.
        history.undo();
        assertEquals("Critical", legend.getLabel());
        assertEquals(Color.RED, editor.getElementFill());
    }

    @Test
    void aColourLegendInUseIsFoundAndAFreeOneIsDeleted() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
        ColorLegend used = colour(diagram, "Critical", Color.RED);
        ColorLegend free = colour(diagram, "Minor", Color.GREEN);
        ChildElement shape = diagram.createChildElement("EAPhase");
        DiagramEditor surface = new DiagramEditor(project, diagram);
        // loadDiagram builds the figures, so figureOf finds the shape's figure; styling that
        // figure ties the shape to the used legend.
        surface.loadDiagram();
        surface.figureOf(shape).applyStyle(used.getAddressHolder());

        // findUsages answers an array: the single shape for the used legend, none for the free
        // one.
        assertEquals(List.of(shape), List.of(ColorElementUtils.findUsages(diagram, used)));
        assertEquals(0, ColorElementUtils.findUsages(diagram, free).length);
        // Only the legend without usages is deleted.
        ColorElementUtils.deleteColorElement(free);
        assertTrue(free.isDeleted());
        // the style of a legend with no colours of its own is the project's legend style
        assertEquals(app.settings.ProjectStyle.getLegendBackground(project),
                ColorElementUtils.fillColor((ColorLegend) project.getProjectModel().createElement("ColorLegend"), project));
    }

    @Test
    void anotherDiagramsLegendsAreCopiedAndASavedShapeKeepsItsLegendsStyle(@TempDir Path dir) {
        Project project = new Project();
        DiagramElement source = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Source", false, false);
        DiagramElement target = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Target", false, false);
        // Only the source diagram has a legend.
        colour(source, "Critical", Color.RED);

        // findLegends offers the legends of other diagrams: the target is offered the source's
        // one, and the source is offered nothing, since its own legend is not listed and the
        // target has none.
        List<ViewpointLegend> offered = ImportLegendDialog.findLegends(target, false);
        assertEquals(1, offered.size());
        assertEquals(0, ImportLegendDialog.findLegends(source, false).size());
        // The copy keeps the name given at creation as its nickname, and its red fill.
        ImportLegendDialog.copyLegends(offered, target, false);
        ColorLegend copy = (ColorLegend) target.getLegendHolder(false).getColorLegends(false).toMetaModelElementArray()[0];
        assertEquals("Critical", copy.getNickname());
        assertEquals(Color.RED, FigureSupport.getBackground(copy.getAddressHolder()));

        ChildElement shape = target.createChildElement("EAPhase");
        DiagramEditor surface = new DiagramEditor(project, target);
        surface.loadDiagram();
        surface.figureOf(shape).applyStyle(copy.getAddressHolder());
        // The file lives in a JUnit temporary directory; saveToProjectFile answers true on
        // success.
        File file = dir.resolve("legends.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // The diagram is found again by the original id. Its shape still points at the copied
        // legend's address and fills red.
        DiagramElement again = (DiagramElement) opened.getProjectModel().findElement(target.getId());
        assertEquals(copy.getAddress(), again.getChildElements()[0].getStyleAddress());
        assertEquals(Color.RED, again.getChildElements()[0].getFillColor());
        // A new colour legend in the reopened project has no stroke of its own.
        assertNull(FigureSupport.getStroke(((ColorLegend) opened.getProjectModel().createElement("ColorLegend")).getAddressHolder()));
    }

    @Test
    void theModelExtractorListsTheElementsOfTheLegendsTypeOnce() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("AlvoTorDiagram", "Motivation", false, false);
        app.workitem.transit.ModelRepository model = project.getProjectModel();
        app.workitem.transit.ModelElement2 goal = model.createModelElement("BPTask", "Grow");
        // Two goal shapes share "Grow", a third has no model element, and the driver shape has
        // "Market".
        ChildElement first = diagram.createChildElement("AlvoTorGoal");
        first.setModelElement(goal);
        ChildElement again = diagram.createChildElement("AlvoTorGoal");
        again.setModelElement(goal);
        diagram.createChildElement("AlvoTorGoal");
        ChildElement other = diagram.createChildElement("AlvoTorDriver");
        other.setModelElement(model.createModelElement("BPTask", "Market"));

        // "Grow" is listed once although two shapes refer to it; the unbound shape adds nothing,
        // and a null type gives an empty list.
        assertEquals(List.of("Grow"), ModelExtractorDialog.collect(diagram, "AlvoTorGoal"));
        assertEquals(List.of("Market"), ModelExtractorDialog.collect(diagram, "AlvoTorDriver"));
        assertEquals(List.of(), ModelExtractorDialog.collect(diagram, null));
    }

    @Test
    void aShapeLegendMadeAndRemovedIsUndoneStepByStep() {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("AlvoTorDiagram", "Motivation", false, false);
        // The handler's surface is never opened or loaded.
        AddLegendHandler handler = new AddLegendHandler(project, new DiagramEditor(project, diagram), null, diagram);
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        // The shape legend takes the given type as its model id and the fill as its background.
        handler.applyStyle("AlvoTorGoal", "Goals", Color.YELLOW, Color.BLACK, Color.BLUE, new BasicStroke(1f));
        transaction.commit();
        app.workitem.transit.PriroMexModel legend = handler.getPriroMex();
        assertEquals("AlvoTorGoal", legend.getModelId());
        assertEquals(Color.YELLOW, FigureSupport.getBackground(legend.getAddressHolder()));
        assertEquals(1, diagram.getLegendHolder(false).getLegends(false).metaModelElementCount());

        // Removal is its own undo step: the first undo brings the legend back, the second undoes
        // its creation.
        LegendDialog.removeLegend(legend);
        assertTrue(legend.isDeleted());
        assertEquals(0, diagram.getLegendHolder(false).getLegends(false).metaModelElementCount());
        history.undo();
        assertEquals(1, diagram.getLegendHolder(false).getLegends(false).metaModelElementCount());
        history.undo();
        assertEquals(0, diagram.getLegendHolder(false).getLegends(false).metaModelElementCount());
    }
}
