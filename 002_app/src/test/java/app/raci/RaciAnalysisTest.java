package app.raci;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.chart.ChartRelationships;
import app.checktree.Scope;
import app.checktree.ScopeModel;
import app.diagram.ChartDiagram;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.project.Project;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * The RACI analysis a chart's configuration runs over a business process diagram: a task the lane
 * holds is its Responsible, a task whose flow comes into the lane Informs it, a sub-process the
 * lane's flow goes to Consults it. The chart's column headers name the task types; a second
 * analysis reuses them and links nothing twice.
 */
class RaciAnalysisTest {

    @Test
    void linksTheLaneToItsTasksByTheirFlows() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        DiagramElement process = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Orders", false, false);
        ChartDiagram chart = (ChartDiagram) project.getDiagramSet().createDiagram(ChartDiagram.DIAGRAM_TYPE_NAME, "RACI", false, false);
        chart.setRelationshipSetId(ChartRelationships.getRaciSet(model, true).getId());

        ModelElement2 sales = model.createModelElement("BPLane", "Sales");
        ChildElement lane = shape(process, "BPLane", sales);
        ModelElement2 quote = model.createModelElement("BPTask", "Quote");
        sales.addChild(quote);
        shape(process, "BPTask", quote);
        ModelElement2 bill = model.createModelElement("BPTask", "Bill");
        connect(process, shape(process, "BPTask", bill), lane);
        ModelElement2 ship = model.createModelElement("BPSubProcess", "Ship");
        connect(process, lane, shape(process, "BPSubProcess", ship));

        ScopeModel scope = new ScopeModel(Scope.Diagrams);
        scope.updateDiagrams(new Diagram[] { process });
        new RaciDiagramCreator().populateRaciDiagram(project, scope, chart, true);

        assertEquals(List.of("I"), codes(bill, sales));
        assertEquals(List.of("C"), codes(ship, sales));
        assertEquals(List.of("R"), codes(quote, sales));
        String[] columns = chart.getColumnHeaderConfig();
        assertEquals("BPTask", ((MetaModelLink) model.findElement(columns[0])).getTargetName());
        assertEquals("BPSubProcess", ((MetaModelLink) model.findElement(columns[1])).getTargetName());

        // A second analysis keeps the chart's headers and adds no link twice.
        new RaciDiagramCreator().populateRaciDiagram(project, scope, chart, true);
        assertArrayEquals(columns, chart.getColumnHeaderConfig());
        assertEquals(List.of("R"), codes(quote, sales));
        assertEquals(List.of("I"), codes(bill, sales));
    }

    private static ChildElement shape(DiagramElement diagram, String type, ModelElement2 model) {
        ChildElement shape = diagram.createChildElement(type);
        shape.setModelElement(model);
        return shape;
    }

    private static void connect(DiagramElement diagram, ChildElement from, ChildElement to) {
        DeployedObject flow = (DeployedObject) diagram.createShape("BPSequenceFlow");
        flow.setFrom(from);
        flow.setTo(to);
        diagram.addElement(flow);
    }

    /** The codes of the chart relationships from the task to the lane. */
    private static List<String> codes(ModelElement2 task, ModelElement2 lane) {
        List<String> codes = new ArrayList<>();
        for (ChartRelationship r : task.toFromChartRelationshipArray()) {
            if (r.getTarget() == lane) {
                codes.add(r.getAttribute().getCode());
            }
        }
        return codes;
    }
}
