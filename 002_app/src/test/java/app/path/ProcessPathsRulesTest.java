/*
 * Builds a business process diagram in a bare ModelRepository, with no window, and checks the
 * table that ProcessPaths produces from it. Sequence flows chain Plan to Build to Note, and an
 * association runs back from Note to Plan. With no start event, only Plan, which no flow enters,
 * can begin a path. The rows follow the flow order, and the table's single group is named after
 * the task type.
 */
package app.path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.table.DataTable;
import app.workitem.transit.ModelRepository;

/**
 * The paths of a process without a start event begin at the shapes no sequence flow leads to;
 * other connectors (an association) lead nowhere.
 */
class ProcessPathsRulesTest {

    /**
     * Each task shape gets a model element that carries its name, and that name becomes the row
     * value in the table.
     */
    private static ChildElement task(DiagramElement diagram, String name) {
        ChildElement shape = (ChildElement) diagram.createShape("BPTask");
        shape.setModelElement(diagram.getModelRepository().createElement("BPTask", name));
        diagram.addElement(shape);
        return shape;
    }

    private static void connect(DiagramElement diagram, String type, ChildElement from, ChildElement to) {
        DeployedObject connector = (DeployedObject) diagram.createShape(type);
        connector.setFrom(from);
        connector.setTo(to);
        diagram.addElement(connector);
    }

    @Test
    void withoutAStartEventPathsBeginWhereNoFlowLeads() {
        DiagramElement diagram = (DiagramElement) new ModelRepository().createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement plan = task(diagram, "Plan");
        ChildElement build = task(diagram, "Build");
        ChildElement note = task(diagram, "Note");
        // The flows are added out of order, so the row order Plan, Build, Note has to come from
        // following the flows, not from the order they were added.
        connect(diagram, "BPSequenceFlow", build, note);
        connect(diagram, "BPSequenceFlow", plan, build);
        // If the association counted as a flow, every task would have an incoming connector, and
        // the Note-to-Plan link would close a loop.
        connect(diagram, "BPAssociation", note, plan);

        DataTable table = new ProcessPaths(diagram).getTable();
        assertEquals(List.of("BPTask"), List.of(table.getGroups().get(0).getName()));
        List<Object[]> rows = table.getRows();
        assertEquals(3, rows.size());
        assertArrayEquals(new Object[] {"Plan"}, rows.get(0));
        assertArrayEquals(new Object[] {"Build"}, rows.get(1));
        assertArrayEquals(new Object[] {"Note"}, rows.get(2));
    }
}
