/*
 * Checks the maturity chart's geometry and factor ordering without opening a window. The model
 * helper builds a maturity model with one factor child per name, in argument order, so index i of
 * toFactorArray is the i-th name given. The tests compare stage polygon vertices with axisPoint
 * results rounded to whole pixels. They also move NodeBoxes on a loaded DiagramPane and read the
 * factor order back from the model, and they swap the diagram's target to see the box list follow
 * the new model and its later children. Each test builds its own Project, so no state passes
 * between them.
 */
package ui.zoompane;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

import app.diagram.MaturityAnalysis;
import app.project.Project;
import app.render.RenderContext;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.MaturityFactorContainer;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.MaturityStageContainer;

/** The rules the maturity chart rests on: where a stage's values fall and how factors are moved. */
class MaturityChartRulesTest {

    /**
     * Creates the "Readiness" model through the project's model, then adds the factor containers
     * in the order given; the tests' index positions depend on that order.
     */
    private static MaturityModelElement model(Project project, String... factors) {
        MaturityModelElement model = (MaturityModelElement) project.getProjectModel()
                .createModelElement(MaturityModelElement.MODEL_TYPE, "Readiness");
        for (String name : factors) {
            model.createChild(MaturityFactorContainer.MODEL_TYPE, name);
        }
        return model;
    }

    @Test
    void aStagesValuesAreKeptOnTheirAxesBetweenTheCentreAndTheCircle() {
        MaturityModelElement model = model(new Project(), "Cost", "Skills", "Tools", "Data");
        MaturityFactor[] factors = model.getFactorContainer(false).toFactorArray();
        MaturityStage stage = (MaturityStage) model.createChild(MaturityStageContainer.MODEL_TYPE, "Now");
        // 1.5 lies above the 0..1 range, so the vertex is expected at fraction 1, the outer
        // circle.
        stage.setValue(factors[0], 1.5);
        // A negative value is expected at the centre, the same point as a value of 0.
        stage.setValue(factors[1], -1);
        // 0.5 is inside the range, so it is expected exactly at axisPoint(2, 4, 0.5).
        stage.setValue(factors[2], 0.5);
        // Vertex i of the polygon belongs to factors[i]; the assertions below rely on that order.
        Polygon polygon = DiagramLayer.stagePolygon(stage, factors);
        // At fraction 0 the axis index does not matter, so this one point serves as the expected
        // centre for vertices 1 and 3.
        Point2D centre = DiagramLayer.axisPoint(0, 4, 0);
        // more than 1 stays on the circle (top axis), less than 0 at the centre
        assertEquals(rounded(DiagramLayer.axisPoint(0, 4, 1)), new Point(polygon.xpoints[0], polygon.ypoints[0]));
        // Polygon coordinates are ints while axisPoint gives doubles, so every expected point goes
        // through rounded() first.
        assertEquals(rounded(centre), new Point(polygon.xpoints[1], polygon.ypoints[1]));
        assertEquals(rounded(DiagramLayer.axisPoint(2, 4, 0.5)), new Point(polygon.xpoints[2], polygon.ypoints[2]));
        // no value is 0: the fourth point is the centre too
        assertEquals(rounded(centre), new Point(polygon.xpoints[3], polygon.ypoints[3]));
    }

    @Test
    void factorsMoveWithinTheirListAndNotPastItsEnds() {
        Project project = new Project();
        MaturityModelElement model = model(project, "Cost", "Skills", "Tools");
        // The diagram is given its target before the pane is built and loaded, so loading finds
        // three factors to box.
        MaturityAnalysis diagram = (MaturityAnalysis) project.getDiagramSet()
                .createDiagram(MaturityAnalysis.DIAGRAM_TYPE_NAME, "Readiness", false, false);
        diagram.setTarget(model);
        DiagramPane pane = new DiagramPane(diagram, new RenderContext(true, true));
        pane.ensureDiagramLoaded();
        // With three factors, index 2 is the last box.
        NodeBox last = pane.diagramLayer.getBoxes().get(2);
        // Moving the last box down must leave the order as it was: Tools stays third.
        last.moveDown();
        assertEquals("Tools", model.getFactorContainer(false).toFactorArray()[2].getNickname());
        // Moving the first box up must also change nothing.
        pane.diagramLayer.getBoxes().get(0).moveUp();
        assertEquals("Cost", model.getFactorContainer(false).toFactorArray()[0].getNickname());
        // Moving the first box down swaps it with the second: Cost, Skills, Tools becomes Skills,
        // Cost, Tools.
        pane.diagramLayer.getBoxes().get(0).moveDown();
        assertEquals("Skills", model.getFactorContainer(false).toFactorArray()[0].getNickname());
        assertEquals("Cost", model.getFactorContainer(false).toFactorArray()[1].getNickname());
        // Moves reorder the boxes but never add or drop one.
        assertEquals(3, pane.diagramLayer.getBoxes().size());
    }

    @Test
    void theChartFollowsTheMaturityModelTheDiagramIsGiven() {
        Project project = new Project();
        MaturityAnalysis diagram = (MaturityAnalysis) project.getDiagramSet()
                .createDiagram(MaturityAnalysis.DIAGRAM_TYPE_NAME, "Readiness", false, false);
        diagram.setTarget(model(project, "Cost", "Skills", "Tools"));
        DiagramPane pane = new DiagramPane(diagram, new RenderContext(true, true));
        pane.ensureDiagramLoaded();
        MaturityModelElement next = model(project, "People", "Process", "Data", "Tools");
        // The target is replaced after loading, with no second ensureDiagramLoaded call, so the
        // pane must rebuild its boxes from the new model by itself.
        diagram.setTarget(next);
        assertEquals(4, pane.diagramLayer.getBoxes().size());
        assertEquals("People", pane.diagramLayer.getBoxes().get(0).getNickname());
        // A factor added to the current target after the switch must show as a fifth box, so the
        // pane follows the model's children too.
        next.createChild(MaturityFactorContainer.MODEL_TYPE, "Budget");
        assertEquals(5, pane.diagramLayer.getBoxes().size());
    }

    /**
     * Rounds each coordinate to the nearest int with Math.round, which rounds halves up: 2.5 gives
     * 3 and -2.5 gives -2.
     */
    private static Point rounded(Point2D p) {
        return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
    }
}
