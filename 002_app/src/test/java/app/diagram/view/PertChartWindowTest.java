/*
 * Drives the PERT Chart button of a business process diagram's window in a full workbench, with a
 * team server started on a port read back after start, and checks the chart that opens. Each model
 * is built inside onEdt: a phase with one lane, steps with tasks, and a process diagram whose
 * shapes and connectors come from the shape and connect helpers. Clicks that end in a message
 * dialog are posted with invokeLater and the dialog is found by polling. Clicks that open the
 * chart run inside onEdt. After each test the session is signed in with null, the server stopped,
 * the application context reset and the main window disposed.
 */
package app.diagram.view;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.taskpool.TaskPoolManager;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;
import teamserver.TeamServer;

/**
 * The PERT chart of a phase's business process, made from the process diagram's window (its tool
 * bar's PERT Chart): refused while no team server is signed in to; then a PERT task for the task
 * and one for the deliverable reached from the start event, placed by the phase's lanes, the
 * deliverable's task depending on the task's, coloured by a legend of the process's task pool on
 * the server. Made again, the chart is brought up to date, not doubled.
 */
class PertChartWindowTest {

    /**
     * Both are set by a test and cleaned up in close; either may still be null if the test stopped
     * early.
     */
    private ProjectContext context;
    private TeamServer server;

    @AfterEach
    void close() throws Exception {
        // The session comes from a shared locator instance, so the sign-in a test made is reset
        // here with null before the server it pointed at is stopped.
        RevisionServiceLocator.getInstance().getSession().signIn(null);
        if (server != null) {
            server.stop();
        }
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void processDiagramGetsItsPertChartOfTasksAndDeliverables() throws Exception {
        // Port 0 is passed, and the port actually used is read back through getPort when signing
        // in.
        server = new TeamServer(0);
        server.start();
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        Object[] made = onEdt(() -> {
            ModelRepository model = context.getProject().getProjectModel();
            EAPhaseModel phase = (EAPhaseModel) model.createElement("EAPhase");
            ConnectorRef lane = (ConnectorRef) phase.createChild("EALane", "L1");
            // The lane is both made under the phase and added to its aspects; the step is likewise
            // added to the lane's activities.
            phase.getAspects(true).addMetaModelElement(lane);
            EAProcessStepModel step = (EAProcessStepModel) lane.createChild("EAProcessStep", "Plan");
            lane.getActivities(true).addMetaModelElement(step);
            Task task = (Task) model.createElement("BPTask", "Plan");
            step.setTask(task);
            ActivityElement data = (ActivityElement) model.createElement("BPDataObject", "Plan Document");
            ArtifactDocument document = (ArtifactDocument) model.createElement("EADeliverable", "Plan Document");
            // The data object and the deliverable point at each other, and the lane names the
            // deliverable.
            document.setActivity(data);
            data.setArtifact(document);
            lane.setDeliverable(document);

            Diagram process = diagrams.createDiagram("BusinessProcessDiagram", "Process", false, false);
            // The process diagram's parent is the phase, which gives the chart the phase's lanes
            // to place tasks by.
            process.setParentId(phase.getId());
            ChildElement start = shape(process, "BPStartEvent", null, 10);
            ChildElement taskShape = shape(process, "BPTask", task, 100);
            ChildElement dataShape = shape(process, "BPDataObject", data, 200);
            // The start event leads to the task by a sequence flow, and the task to the data
            // object by an association; these links are what the chart follows from the start
            // event.
            connect(process, "BPSequenceFlow", start, taskShape);
            connect(process, "BPAssociation", taskShape, dataShape);
            diagrams.openDiagram(process);
            return new Object[] {process, task, data};
        });
        Diagram process = (Diagram) made[0];
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        AbstractButton pertButton = onEdt(() -> button(window, "PERT Chart"));

        // The click is posted rather than run through onEdt because the refusal opens a modal
        // message, and a click made inside onEdt would not return until the dialog closed.
        // shownMessage then finds the dialog by polling.
        SwingUtilities.invokeLater(pertButton::doClick);
        JOptionPane refused = shownMessage();
        assertEquals("Please login Teamwork Server first.", refused.getMessage());
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(refused).dispose();
            return null;
        });
        // The process diagram is still the active one after the refusal, so no chart was made.
        assertSame(process, onEdt(diagrams::getActiveDiagram));

        RevisionServiceLocator.getInstance().getSession().signIn("http://127.0.0.1:" + server.getPort());
        // a process without a start event has nothing to follow
        DiagramElement2 start = process.findElementsByType("BPStartEvent")[0];
        DeployedObject flow = process.getConnectors()[0];
        onEdt(() -> {
            ((ChildElement) start).remove(null);
            return null;
        });
        SwingUtilities.invokeLater(pertButton::doClick);
        JOptionPane noStart = shownMessage();
        assertEquals("Start event not found.", noStart.getMessage());
        onEdt(() -> {
            SwingUtilities.getWindowAncestor(noStart).dispose();
            // With start event and flow back in place, the click runs inside onEdt, since no
            // message is expected this time.
            process.addElement(start);
            process.addElement(flow);
            pertButton.doClick();
            return null;
        });
        Diagram pert = onEdt(diagrams::getActiveDiagram);
        assertEquals("PERTChart", pert.getDiagramType());
        assertEquals("Process PERT Chart", pert.getName());
        DiagramElement2[] tasks = pert.findElementsByType("PERTTask");
        assertEquals(2, tasks.length);
        ChildElement planTask = task(tasks, "Plan");
        ChildElement documentTask = task(tasks, "Plan Document");
        // one lane, one step: the task centred, the deliverable at the right end of the row
        assertEquals(new Rectangle(80, 50, 250, 90), bounds(planTask));
        // The plan task spans x 80 to 330. The expression works out to 80 + 250 = 330, so the
        // deliverable's box starts at the task's right edge, at the same y of 50 and with the same
        // 250 by 90 size.
        assertEquals(new Rectangle(80 + (330 + 330 - 250 - 160), 50, 250, 90), bounds(documentTask));
        DeployedObject[] dependencies = pert.getConnectors();
        assertEquals(1, dependencies.length);
        // The one dependency runs from the task to the deliverable, matching the association from
        // task to data object.
        assertSame(planTask, dependencies[0].getFrom());
        assertSame(documentTask, dependencies[0].getTo());
        // The colours come from a task pool on the server: there is one pool, and a legend named
        // after the process records pool id 1 and has the style address the task shape uses.
        assertEquals(1, TaskPoolManager.getInstance().getTaskPools().length);
        ColorLegend legend = pert.getLegendHolder(false).getColorLegends(false).findLegend("Process");
        assertEquals(1, legend.getTaskPoolId());
        assertEquals(legend.getAddress(), planTask.getStyleAddress());
        // The process diagram keeps the chart's id as its linked diagram.
        assertEquals(pert.getId(), process.getLinkedDiagramId());

        onEdt(() -> {
            // Reopening the process and clicking again brings back the same chart, with no extra
            // tasks, connectors or pools and no legend named Other.
            diagrams.openDiagram(process);
            pertButton.doClick();
            return null;
        });
        assertSame(pert, onEdt(diagrams::getActiveDiagram));
        assertEquals(2, pert.findElementsByType("PERTTask").length);
        assertEquals(1, pert.getConnectors().length);
        assertEquals(1, TaskPoolManager.getInstance().getTaskPools().length);
        assertNull(pert.getLegendHolder(false).getColorLegends(false).findLegend("Other"));

        // the deliverable no longer reached from the start event: its PERT task goes
        onEdt(() -> {
            ((DeployedObject) process.findElementsByType("BPAssociation")[0]).detach(new app.workitem.transit.DeleteContext());
            diagrams.openDiagram(process);
            pertButton.doClick();
            return null;
        });
        // Only the Plan task is left, so an update removes tasks as well as adding them.
        assertEquals("Plan", pert.findElementsByType("PERTTask")[0].getModelElement().getName());
        assertEquals(1, pert.findElementsByType("PERTTask").length);
    }

    /**
     * Start leads to Draft, Draft to Review, and Review back to Draft, so the flow has a cycle.
     * The chart still gets two tasks and only the one Draft to Review dependency; the link back
     * adds none.
     */
    @Test
    void aProcessThatLoopsBackGetsItsPertChart() throws Exception {
        server = new TeamServer(0);
        server.start();
        context = onEdt(() -> Workbench.start(new String[0]));
        RevisionServiceLocator.getInstance().getSession().signIn("http://127.0.0.1:" + server.getPort());
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        onEdt(() -> {
            ModelRepository model = context.getProject().getProjectModel();
            EAPhaseModel phase = (EAPhaseModel) model.createElement("EAPhase");
            ConnectorRef lane = (ConnectorRef) phase.createChild("EALane", "L1");
            phase.getAspects(true).addMetaModelElement(lane);
            Diagram process = diagrams.createDiagram("BusinessProcessDiagram", "Process", false, false);
            process.setParentId(phase.getId());
            ChildElement previous = shape(process, "BPStartEvent", null, 10);
            ChildElement first = null;
            for (String name : new String[] {"Draft", "Review"}) {
                EAProcessStepModel step = (EAProcessStepModel) lane.createChild("EAProcessStep", name);
                lane.getActivities(true).addMetaModelElement(step);
                Task task = (Task) model.createElement("BPTask", name);
                step.setTask(task);
                // Draft is placed at x 100 while first is still null; Review, made once first
                // holds Draft, goes at x 200.
                ChildElement taskShape = shape(process, "BPTask", task, first == null ? 100 : 200);
                connect(process, "BPSequenceFlow", previous, taskShape);
                // first keeps the Draft shape for the closing link, while previous moves to each
                // new shape so the next sequence flow starts from it.
                first = first == null ? taskShape : first;
                previous = taskShape;
            }
            // the review sends the draft back
            connect(process, "BPSequenceFlow", previous, first);
            diagrams.openDiagram(process);
            return null;
        });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        onEdt(() -> {
            button(window, "PERT Chart").doClick();
            return null;
        });
        Diagram pert = onEdt(diagrams::getActiveDiagram);
        assertEquals("PERTChart", pert.getDiagramType());
        DiagramElement2[] tasks = pert.findElementsByType("PERTTask");
        assertEquals(2, tasks.length);
        DeployedObject[] dependencies = pert.getConnectors();
        assertEquals(1, dependencies.length);
        assertSame(task(tasks, "Draft"), dependencies[0].getFrom());
        assertSame(task(tasks, "Review"), dependencies[0].getTo());
    }

    /**
     * Makes a 40 by 40 shape at the given x and y 10 and adds it to the diagram. A null element,
     * as passed for start events, leaves the shape without a model element.
     */
    private static ChildElement shape(Diagram diagram, String type, app.workitem.transit.ModelElement2 element, int x) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        if (element != null) {
            shape.setModelElement(element);
        }
        shape.setBounds(x, 10, 40, 40);
        diagram.addElement(shape);
        return shape;
    }

    /**
     * The connector is made as a shape of the given type, joined at both ends and added like any
     * other element.
     */
    private static void connect(Diagram diagram, String type, ChildElement from, ChildElement to) {
        DeployedObject connector = (DeployedObject) diagram.createShape(type);
        connector.setFrom(from);
        connector.setTo(to);
        diagram.addElement(connector);
    }

    /**
     * Finds a PERT task by its model element's name. Failing with an AssertionError instead of
     * returning null makes a missing task report its name.
     */
    private static ChildElement task(DiagramElement2[] tasks, String name) {
        for (DiagramElement2 task : tasks) {
            if (name.equals(task.getModelElement().getName())) {
                return (ChildElement) task;
            }
        }
        throw new AssertionError("no PERT task " + name);
    }

    private static Rectangle bounds(ChildElement shape) {
        return new Rectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
    }

    /**
     * Searches depth first for the first button whose text equals the given text exactly; returns
     * null if there is none.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times with a 50 ms sleep before each look, about five seconds in all. Each
     * look scans the showing JDialogs inside onEdt for a JOptionPane. The dialog is left open for
     * the caller to dispose.
     */
    private static JOptionPane shownMessage() throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            JOptionPane found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find(((JDialog) w).getContentPane());
                        if (pane != null) {
                            return pane;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no message shown");
    }

    /**
     * Uses the same depth-first walk as button, stopping at the first JOptionPane.
     */
    private static JOptionPane find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof Container) {
                JOptionPane found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
