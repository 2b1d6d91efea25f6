package app.bpmn.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.model.PertTaskModel;
import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/** The exchange handlers turn the user objects of an exchanged process into the properties of its elements. */
class HandlerRegistryTest {

    /** The cell of a user object, as the importer hands it to the registry. */
    private static XmlElement cell(String attributes) {
        XmlDocument doc = new XmlDocument().parse("<root><UserObject " + attributes + "><mxCell id=\"2\"/></UserObject></root>");
        return doc.getRootElement().getChild(0).getChild(0);
    }

    /** A PERT task's dates come as milliseconds or as a day (the import's job test covers the other kinds). */
    @Test
    void pertTaskDatesAreMillisecondsOrADay() {
        ModelRepository model = new Project().getProjectModel();
        PertTaskModel pert = (PertTaskModel) model.createElement("PERTTask");
        HandlerRegistry.getInstance().load(pert, cell("label=\"Build\" taskId=\"T1\" startDate=\"2016-11-01\" finishDate=\"1478044800000\""));
        assertNotNull(pert.getStartDate());
        assertEquals(1478044800000L, pert.getFinishDate().getTime());
    }

    @Test
    void resetReplacesTheKindOnlyWhenItChanged() {
        ModelRepository model = new Project().getProjectModel();
        Task task = (Task) model.createElement("BPTask");
        HandlerRegistry.getInstance().load(task, cell("label=\"Pay\" type=\"User\""));
        ModelElement2 userType = task.getActivityType();
        HandlerRegistry.getInstance().reset(task, cell("label=\"Renamed\" type=\"User\""));
        assertTrue(userType == task.getActivityType());
        // Reset does not take the label again.
        assertEquals("Pay", task.getNickname());
        HandlerRegistry.getInstance().reset(task, cell("label=\"Pay\" type=\"Script\""));
        assertEquals("BPScriptTask", task.getActivityTypeModel().getModelType());
        // A type the exchange does not know leaves the task without one.
        HandlerRegistry.getInstance().reset(task, cell("label=\"Pay\" type=\"Unknown\""));
        assertNull(task.getActivityType());
    }
}
