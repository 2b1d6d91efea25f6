/*
 * Tests the popup menus that process-diagram shapes offer, checking each menu's labels in order
 * and how the model changes when an item is chosen. Each test builds its model by hand, wiring
 * each relation both ways (phase, lane, process step, detail step, task, deliverable), and draws
 * shapes on a "BusinessProcessDiagram". It then opens a DiagramEditor with fireOpened and reads
 * the menu that the shape figure's ProcessShapeMenu listener builds. Items that raise a modal
 * dialog are clicked with invokeAndWait, so a helper thread must be started first to wait for the
 * dialog and press its button on the event thread. Two tests start the whole Workbench and must
 * reset ApplicationContext and dispose its main window afterwards.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.DiagramHolderListener;
import app.diagram.DiagramElement;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;
import app.workitem.transit.TimerEventRef;

/**
 * The shapes of a process diagram, once its surface is open, offer to skip or re-open the phase or
 * activity their task stands for.
 */
class ProcessShapeMenuTest {

    /**
     * Builds one phase with one lane and one step, the step's only detail step holding a child and
     * set detached, plus a second step "Vision" with no lane or detail step. It draws a shape for
     * each task and one task shape with no model element. The phase and the first step should
     * offer Re-open, Vision should offer Skip, and the bare shape no menu. Choosing Re-open
     * Activity and answering Yes must reattach the detail step.
     */
    @Test
    void taskShapesOfferSkipOrReopenAndReopenReattachesTheDetailSteps() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
        EAPhaseModel phase = (EAPhaseModel) model.createModelElement("EAPhase", "Preliminary");
        phase.setArchitecture(process);
        ConnectorRef lane = (ConnectorRef) model.createElement("EALane");
        lane.setPhase(phase);
        // The lane points to its phase and is also added to the phase's aspects; the step and
        // detail step below are linked the same two ways.
        phase.getAspects(true).addMetaModelElement(lane);
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        step.setLane(lane);
        lane.getActivities(true).addMetaModelElement(step);
        ChildItem detail = (ChildItem) model.createModelElement("EADetailStep", "Define scope");
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        detail.addChild(model.createModelElement("EADetailStep", "Stakeholders"));
        // This detached detail step with a child is what puts "Re-open" first on both the phase's
        // menu and the step's menu.
        detail.setDetached(true);
        Task phaseTask = (Task) model.createModelElement("BPTask", "Preliminary");
        phase.setTask(phaseTask);
        Task stepTask = (Task) model.createModelElement("BPTask", "Scope");
        step.setTask(stepTask);
        EAProcessStepModel openStep = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Vision");
        Task openTask = (Task) model.createModelElement("BPTask", "Vision");
        openStep.setTask(openTask);

        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement phaseShape = shape(diagram, phaseTask, 10);
        ChildElement stepShape = shape(diagram, stepTask, 200);
        ChildElement openShape = shape(diagram, openTask, 400);
        // No model element is set on this shape, so it stands for a task shape that belongs to no
        // phase or step.
        ChildElement note = (ChildElement) diagram.createShape("BPTask");
        diagram.addElement(note);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        // Menus are read only after fireOpened; the helpers search the figures that
        // surface.getNodes returns.
        surface.fireOpened();

        // the phase's only activity is satisfied (its detail step holds a package), so is the phase
        assertEquals(List.of("Re-open Phase", "Open Phase", "Rename...", "Hide Caption"), texts(menuOf(surface, phaseShape)));
        // Vision has no detail step, so its task is offered Skip, not Re-open.
        assertEquals(List.of("Skip Activity", "Open Activity", "Rename...", "Hide Caption"), texts(menuOf(surface, openShape)));
        // The bare shape's figure still carries a ProcessShapeMenu, but its createMenu returns
        // null. menuOfFigure is used here because menuOf would fail on its assertNotNull.
        assertNull(menuOfFigure(surface, note));
        JPopupMenu stepMenu = menuOf(surface, stepShape);
        assertEquals(List.of("Re-open Activity", "Open Activity", "Rename...", "Hide Caption"), texts(stepMenu));

        // invokeAndWait below does not return while the confirmation is open, so this thread must
        // already be running. It finds the dialog and clicks Yes through invokeLater so the press
        // happens on the event thread.
        Thread user = new Thread(() -> {
            JDialog confirm = waitForDialog();
            SwingUtilities.invokeLater(() -> button(confirm, "Yes").doClick());
        });
        user.start();
        // Component 0 is "Re-open Activity", the first label checked above.
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) stepMenu.getComponent(0)).doClick());
        // The 10-second timeout stops the test from waiting forever on the helper thread.
        user.join(10000);

        assertFalse(detail.isDetached());
    }

    /**
     * A detached detail step whose work item has a section in a deliverable marked "satisfied"
     * makes the step offer Re-open. Choosing it shows a message naming that deliverable, and the
     * step stays detached.
     */
    @Test
    void activityWhoseDeliverableIsSatisfiedFirstNamesWhatToReopen() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Vision");
        ChildItem detail = (ChildItem) model.createModelElement("EADetailStep", "Write vision");
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        detail.addChild(model.createModelElement("EADetailStep", "Goals"));
        detail.setDetached(true);
        TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Vision statement");
        detail.setWorkItem(workItem);
        ArtifactDocument deliverable = (ArtifactDocument) model.createModelElement("EADeliverable", "Architecture Vision");
        deliverable.setNickname("Architecture Vision");
        // The flag is set through the generic boolean property "satisfied"; the next test uses
        // setSatisfied.
        deliverable.setModelPropertyAsBoolean("satisfied", true);
        Classifier section = (Classifier) model.createModelElement("EADeliverableSection", "Goals");
        section.setDeliverable(deliverable);
        // The chain runs detail step, work item, section, then deliverable, which is how the
        // message reaches the deliverable's name.
        workItem.getSections(true).addMetaModelElement(section);
        Task task = (Task) model.createModelElement("BPTask", "Vision");
        step.setTask(task);
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement shape = shape(diagram, task, 10);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();

        JPopupMenu menu = menuOf(surface, shape);
        assertEquals(List.of("Re-open Activity", "Open Activity", "Rename...", "Hide Caption"), texts(menu));
        // The dialog's text is appended on the event thread and read on the test thread after join
        // returns.
        StringBuilder message = new StringBuilder();
        Thread user = new Thread(() -> {
            JDialog hint = waitForDialog();
            SwingUtilities.invokeLater(() -> {
                // The dialog's first content component is taken to be the JOptionPane that carries
                // the message.
                message.append(((JOptionPane) hint.getContentPane().getComponent(0)).getMessage());
                button(hint, "OK").doClick();
            });
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) menu.getComponent(0)).doClick());
        user.join(10000);

        assertTrue(message.toString().contains("Deliverable \"Architecture Vision\""), message.toString());
        // The hint only informs; the detail step keeps its detached state.
        assertTrue(detail.isDetached());
    }

    /**
     * A data object tied to a satisfied deliverable with one section offers Omit Deliverable
     * checked and an Omit Section submenu. Select in Tree selects the deliverable, and Omit with
     * Yes clears "satisfied".
     */
    @Test
    void dataObjectShapeReopensItsOmittedDeliverable() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ArtifactDocument deliverable = (ArtifactDocument) model.createModelElement("EADeliverable", "Architecture Vision");
        deliverable.setSatisfied(true);
        Classifier section = (Classifier) model.createModelElement("EADeliverableSection", "Goals");
        section.setNickname("Goals");
        section.setDeliverable(deliverable);
        // The section links to its deliverable and is also added to the deliverable's section
        // list; the submenu at component 1 lists it.
        deliverable.getSectionList(true).addMetaModelElement(section);
        ActivityElement dataObject = (ActivityElement) model.createModelElement("BPDataObject", "Vision");
        dataObject.setArtifact(deliverable);
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement shape = (ChildElement) diagram.createShape("BPDataObject");
        shape.setModelElement(dataObject);
        shape.setBounds(10, 10, 100, 40);
        diagram.addElement(shape);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();

        JPopupMenu menu = menuOf(surface, shape);
        assertEquals(List.of("Omit Deliverable", "Omit Section", "Request Approval When", "Select in Tree", "Generate Document...", "Rename...", "Hide Caption"), texts(menu));
        SwingUtilities.invokeAndWait(((JMenuItem) menu.getComponent(3))::doClick);
        // The current selection is read back through TermCreator's element.
        assertSame(deliverable, app.ui.TermCreator.getInstance().createFor(null, null).getElement(), "the deliverable selected");
        JMenuItem omit = (JMenuItem) menu.getComponent(0);
        assertTrue(omit.isSelected());
        // Component 1 is a JMenu; its first item, for the section "Goals", starts unchecked.
        assertFalse(((javax.swing.JMenu) menu.getComponent(1)).getItem(0).isSelected());
        Thread user = new Thread(() -> {
            JDialog confirm = waitForDialog();
            SwingUtilities.invokeLater(() -> button(confirm, "Yes").doClick());
        });
        user.start();
        SwingUtilities.invokeAndWait(omit::doClick);
        user.join(10000);

        assertFalse(deliverable.isSatisfied());
        // A fresh menu is built because the old one keeps the state it had when it was made; the
        // new one shows Omit unchecked.
        assertFalse(((JMenuItem) menuOf(surface, shape).getComponent(0)).isSelected());
    }

    /**
     * A lane shape whose BPLane element points to a process lane selects that process lane through
     * Select in Tree.
     */
    @Test
    void laneShapeSelectsItsProcessLaneInTheTrees() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        app.workitem.transit.ConnectorRef processLane = (app.workitem.transit.ConnectorRef) model.createModelElement("EALane", "Sales");
        app.workitem.transit.ProcessElement laneModel = (app.workitem.transit.ProcessElement) model.createModelElement("BPLane", "Sales");
        laneModel.setLane(processLane);
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement lane = (ChildElement) diagram.createShape("BPLane");
        lane.setModelElement(laneModel);
        lane.setBounds(10, 10, 300, 100);
        diagram.addElement(lane);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();

        JPopupMenu menu = menuOf(surface, lane);
        assertEquals(List.of("Select in Tree", "Repeat Lane", "Open Process", "Rename...", "Hide Caption"), texts(menu));
        SwingUtilities.invokeAndWait(((JMenuItem) menu.getComponent(0))::doClick);
        assertSame(processLane, app.ui.TermCreator.getInstance().createFor(null, null).getElement());
    }

    /**
     * Repeat Lane asks first. With No nothing is archived; with Yes the process lane's archive
     * count becomes 1 and the lane's step's detail step gets one "EAArchive" child.
     */
    @Test
    void repeatLaneArchivesTheDetailStepsOfTheLanesActivitiesOnceConfirmed() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAPhaseModel phase = (EAPhaseModel) model.createModelElement("EAPhase", "Preliminary");
        // The lane is made as a child of the phase, as well as pointing to it with setPhase.
        ConnectorRef processLane = (ConnectorRef) phase.createChild("EALane", "Sales");
        processLane.setPhase(phase);
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        step.setLane(processLane);
        step.setTask((Task) model.createModelElement("BPTask", "Scope"));
        processLane.getActivities(true).addMetaModelElement(step);
        ChildItem detail = (ChildItem) model.createModelElement("EADetailStep", "Define scope");
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        app.workitem.transit.ProcessElement laneModel = (app.workitem.transit.ProcessElement) model.createModelElement("BPLane", "Sales");
        laneModel.setLane(processLane);
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement lane = (ChildElement) diagram.createShape("BPLane");
        lane.setModelElement(laneModel);
        lane.setBounds(10, 10, 300, 100);
        diagram.addElement(lane);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();

        JMenuItem repeat = (JMenuItem) menuOf(surface, lane).getComponent(1);
        // answer starts its thread before the click, which blocks until the dialog is answered.
        answer("No");
        SwingUtilities.invokeAndWait(repeat::doClick);
        assertEquals(0, processLane.getArchiveCount());
        // Both counts stay 0 after No.
        assertEquals(0, detail.toChildrenArray("EAArchive").length);

        answer("Yes");
        // The same menu item is clicked again; the menu is not rebuilt between the two answers.
        SwingUtilities.invokeAndWait(repeat::doClick);
        assertEquals(1, processLane.getArchiveCount());
        assertEquals(1, detail.toChildrenArray("EAArchive").length);
    }

    /**
     * Open Process on a lane opens the diagram whose id equals the process's id when the process
     * has kind 3. With kind 2 a message titled "Process" is shown and no diagram opens.
     */
    @Test
    void laneShapeOpensTheProcessDiagramOfItsProject() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        DiagramHolder holder = project.getDiagramSet();
        List<Diagram> opened = new ArrayList<>();
        // The handler records each diagram the holder opens, so the test can see exactly what was
        // opened.
        holder.setOpenHandler(new DiagramHolderListener() {
            public void diagramOpened(Diagram diagram) {
                opened.add(diagram);
            }

            public void diagramClosed(Diagram diagram) {
            }
        });
        ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
        process.setKind(3);
        app.diagram.SubDiagram processDiagram = (app.diagram.SubDiagram) holder.createDiagram("BusinessProcessDiagram", "Method", false, false);
        // Giving the process diagram the process's id is what links it to the process.
        processDiagram.setId(process.getId());
        ConnectorRef processLane = (ConnectorRef) model.createModelElement("EALane", "Sales");
        app.workitem.transit.ProcessElement laneModel = (app.workitem.transit.ProcessElement) model.createModelElement("BPLane", "Sales");
        laneModel.setLane(processLane);
        DiagramElement diagram = (DiagramElement) holder.createDiagram("BusinessProcessDiagram", "Sales", false, false);
        ChildElement lane = (ChildElement) diagram.createShape("BPLane");
        lane.setModelElement(laneModel);
        diagram.addElement(lane);
        DiagramEditor surface = new DiagramEditor(project, diagram);
        surface.fireOpened();

        JPopupMenu menu = menuOf(surface, lane);
        ((JMenuItem) menu.getComponent(texts(menu).indexOf("Open Process"))).doClick();
        assertEquals(List.of(processDiagram), opened);

        // with no imported process (kind 3) the user is told so and nothing opens
        process.setKind(2);
        List<String> told = new ArrayList<>();
        Thread user = new Thread(() -> {
            JDialog message = waitForDialog();
            told.add(message.getTitle());
            SwingUtilities.invokeLater(() -> button(message, "OK").doClick());
        });
        user.start();
        // A new menu is built, but the index comes from the first menu's labels, which are the
        // same.
        SwingUtilities.invokeAndWait(((JMenuItem) menuOf(surface, lane).getComponent(texts(menu).indexOf("Open Process")))::doClick);
        user.join(10000);
        assertEquals(List.of("Process"), told);
        // The list still holds only the diagram opened under kind 3.
        assertEquals(List.of(processDiagram), opened);
    }

    /**
     * On a ProcessDiagram surface whose diagram is owned by a process, a task with no phase gets
     * Add Phase. Choosing it makes a phase named after the task, under that process. Repeatable
     * Lane is a check item that sets the process lane's "repeatable" property.
     */
    @Test
    void onAProcessDiagramATaskBecomesAPhaseAndALaneIsMadeRepeatable() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
        DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Method", false, false);
        // The owner id is how the new phase finds its process in the assertSame below.
        diagram.setOwnerId(process.getId());
        Task task = (Task) model.createModelElement("BPTask", "Design");
        ChildElement taskShape = shape(diagram, task, 10);
        ConnectorRef processLane = (ConnectorRef) model.createModelElement("EALane", "Sales");
        app.workitem.transit.ProcessElement laneModel = (app.workitem.transit.ProcessElement) model.createModelElement("BPLane", "Sales");
        laneModel.setLane(processLane);
        ChildElement lane = (ChildElement) diagram.createShape("BPLane");
        lane.setModelElement(laneModel);
        lane.setBounds(10, 100, 300, 100);
        diagram.addElement(lane);
        // The ProcessDiagram subclass is used instead of the plain DiagramEditor that the other
        // tests use.
        DiagramEditor surface = new app.shapes.ProcessDiagram(project, diagram);
        surface.fireOpened();

        JPopupMenu taskMenu = menuOf(surface, taskShape);
        assertTrue(texts(taskMenu).contains("Add Phase"));
        SwingUtilities.invokeAndWait(((JMenuItem) taskMenu.getComponent(texts(taskMenu).indexOf("Add Phase")))::doClick);
        EAPhaseModel phase = task.getPhaseModel();
        assertNotNull(phase);
        assertEquals("Design", phase.getName());
        assertSame(process, phase.getArchitectureElement());

        JPopupMenu laneMenu = menuOf(surface, lane);
        JMenuItem repeatable = (JMenuItem) laneMenu.getComponent(texts(laneMenu).indexOf("Repeatable Lane"));
        // Starts unchecked because "repeatable" was never set on the process lane.
        assertFalse(repeatable.isSelected());
        SwingUtilities.invokeAndWait(repeatable::doClick);
        assertTrue(processLane.getModelPropertyAsBoolean("repeatable"));
    }

    /**
     * Runs on the real Workbench window and reaches the menu through a real right click. Skip with
     * No changes nothing, and Skip with Yes sets the detail step's skip flag and makes the step
     * ALL_SKIPPED. The menu then offers Re-open, which with Yes clears the flag again.
     */
    @Test
    void skipActivityOnTheWorkbenchsDiagramWindowSkipsItsDetailStepsOnceConfirmedAndReopenReopensThem() throws Exception {
        // OnEdt.onEdt runs the block on the event thread and returns its value; here that value is
        // the started Workbench's project context.
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            Project project = context.getProject();
            ModelRepository model = project.getProjectModel();
            // an imported process (kind 3): its step's detail step holds its work item, as WorkItemBuilder makes it
            ArchitectureElement process = app.archive.ArchiveSupport.createProcess(project, "Method", 3);
            EAPhaseModel phase = (EAPhaseModel) process.createChild("EAPhase", "Preliminary");
            phase.setArchitecture(process);
            process.getPhases(true).addMetaModelElement(phase);
            ConnectorRef lane = (ConnectorRef) phase.createChild("EALane", "Sales");
            lane.setPhase(phase);
            // The lane is given a deliverable through the generic "deliverable" property.
            lane.setModelPropertyAsMetaModelElement("deliverable", model.createModelElement("EADeliverable", "Architecture Vision"));
            phase.getAspects(true).addMetaModelElement(lane);
            EAProcessStepModel step = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
            step.setLane(lane);
            lane.getActivities(true).addMetaModelElement(step);
            // The detail step is made on the event thread by WorkItemBuilder, not by hand as in
            // the other tests.
            ChildItem detail = app.chooser.OnEdt.onEdt(() -> app.workitem.WorkItemBuilder.createDetailStep(step));
            Task task = (Task) model.createModelElement("BPTask", "Scope");
            step.setTask(task);
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Method", false, false);
            ChildElement taskShape = shape(diagram, task, 10);
            DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> {
                project.getDiagramSet().openDiagram(diagram);
                // Opening the diagram shows it in the desktop's selected internal frame; the
                // editor is then found in that frame's content pane.
                return surfaceIn(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
            });

            // an open step is offered Skip Activity, not Re-open (the task shape right-clicked)
            JPopupMenu menu = rightClick(surface, taskShape);
            assertEquals(List.of("Skip Activity", "Open Activity", "Rename...", "Hide Caption"), texts(menu));
            answer("No");
            SwingUtilities.invokeAndWait(((JMenuItem) menu.getComponent(0))::doClick);
            assertFalse(detail.getSkip(), "No leaves the step as it was");
            answer("Yes");
            // Each check uses a fresh right click, so the menu reflects the step's current state.
            SwingUtilities.invokeAndWait(((JMenuItem) rightClick(surface, taskShape).getComponent(0))::doClick);
            // the archive's pass skips the step's detail steps: the task shows them skipped
            assertTrue(detail.getSkip());
            // With the detail step skipped, the step's status is ALL_SKIPPED.
            assertEquals(app.status.CompletionStatus.ALL_SKIPPED, step.getCompletionStatus());
            JPopupMenu skipped = rightClick(surface, taskShape);
            assertEquals(List.of("Re-open Activity", "Open Activity", "Rename...", "Hide Caption"), texts(skipped));
            answer("Yes");
            SwingUtilities.invokeAndWait(((JMenuItem) skipped.getComponent(0))::doClick);
            assertFalse(detail.getSkip());
        } finally {
            // The ApplicationContext singleton is reset and the window from Workbench.start is
            // disposed on the event thread, even if an assertion fails, so later tests don't
            // inherit them.
            ApplicationContext.getInstance().reset();
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Review Deliverable on a task whose step has a detail step asks first. With No the detail
     * step is not skipped; with Yes it is.
     */
    @Test
    void reviewDeliverableOnTheWorkbenchsProcessDiagramSkipsTheActivitysDetailStepsOnceConfirmed() throws Exception {
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            Project project = context.getProject();
            ModelRepository model = project.getProjectModel();
            ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
            EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
            ChildItem detail = (ChildItem) step.createChild("EADetailStep", "Define scope");
            detail.setProcessStep(step);
            step.getDetailStepsCreating(true).addMetaModelElement(detail);
            Task task = (Task) model.createModelElement("BPTask", "Scope");
            step.setTask(task);
            DiagramElement diagram = (DiagramElement) project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Method", false, false);
            // As in the Add Phase test, the diagram is owned by a process.
            diagram.setOwnerId(process.getId());
            ChildElement taskShape = shape(diagram, task, 10);
            DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> {
                project.getDiagramSet().openDiagram(diagram);
                return surfaceIn(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
            });

            JPopupMenu menu = menuOf(surface, taskShape);
            // The item is looked up by label and clicked twice on the same menu object.
            JMenuItem review = (JMenuItem) menu.getComponent(texts(menu).indexOf("Review Deliverable"));
            answer("No");
            SwingUtilities.invokeAndWait(review::doClick);
            assertFalse(detail.getSkip(), "No leaves the step as it was");
            answer("Yes");
            SwingUtilities.invokeAndWait(review::doClick);
            assertTrue(detail.getSkip());
        } finally {
            ApplicationContext.getInstance().reset();
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Searches the component tree depth first and returns the first DiagramEditor, or null. When a
     * child container holds one, the search runs again on that child to return it.
     */
    private static DiagramEditor surfaceIn(Container root) {
        for (Component c : root.getComponents()) {
            if (c instanceof DiagramEditor) {
                return (DiagramEditor) c;
            }
            if (c instanceof Container && surfaceIn((Container) c) != null) {
                return surfaceIn((Container) c);
            }
        }
        return null;
    }

    /** Answers the next dialog with the button of the text. */
    private static void answer(String text) {
        // The thread is never joined. Each call answers one dialog, so it must be made just before
        // the click that opens the dialog.
        new Thread(() -> {
            JDialog confirm = waitForDialog();
            SwingUtilities.invokeLater(() -> button(confirm, text).doClick());
        }).start();
    }

    /**
     * Hide Caption sets the shape's flag as one undoable edit named "Hide Caption" that undo and
     * redo toggle. The flag survives saving the project to a file and opening it again.
     */
    @Test
    void hideCaptionHidesTheShapesCaptionAsOneUndoableEditAndIsSaved(@TempDir Path dir) throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        Task task = (Task) model.createModelElement("BPTask", "Scope");
        step.setTask(task);
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("BusinessProcessDiagram");
        ChildElement shape = shape(diagram, task, 10);
        // The editor is built with a null project; the menu and the edit still work.
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        ApplicationContext history = ApplicationContext.getInstance();
        // Clearing the history first makes the undo count after the click exactly 1.
        history.reset();

        JMenuItem hide = (JMenuItem) menuOf(surface, shape).getComponent(4);
        assertFalse(hide.isSelected());
        // The item is clicked directly on the test thread, since no dialog follows.
        hide.doClick();

        assertTrue(shape.isHideCaption());
        assertTrue(((JMenuItem) menuOf(surface, shape).getComponent(4)).isSelected());
        assertEquals(1, history.getUndoCount());
        assertEquals("Hide Caption", history.getUndoNames()[0]);
        history.undo();
        assertFalse(shape.isHideCaption());
        history.redo();
        assertTrue(shape.isHideCaption());
        // Cleared again so this test leaves no edits in the shared history.
        history.reset();

        File file = dir.resolve("process.vpp").toFile();
        // The project is saved into JUnit's temporary directory, which is removed after the test.
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // The reopened model is searched by the original diagram's id, so the diagram must keep
        // its id across save and load.
        DiagramElement diagram2 = (DiagramElement) opened.getProjectModel().findElement(diagram.getId());
        assertTrue(diagram2.getChildElements()[0].isHideCaption());
    }

    /**
     * A group element drawn on "Overview" and then on "Detail" offers Show Master View on the
     * Detail shape, and that item opens Overview, the diagram that drew the element first.
     */
    @Test
    void groupShapeShowsTheDiagramWhereItsElementIsDrawnFirst() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        DiagramHolder holder = project.getDiagramSet();
        List<Diagram> opened = new ArrayList<>();
        holder.setOpenHandler(new DiagramHolderListener() {
            public void diagramOpened(Diagram diagram) {
                opened.add(diagram);
            }

            public void diagramClosed(Diagram diagram) {
            }
        });
        app.workitem.transit.DiagramElement group = (app.workitem.transit.DiagramElement) model.createModelElement("BPGroup", "Preparation");
        DiagramElement master = (DiagramElement) holder.createDiagram("BusinessProcessDiagram", "Overview", false, false);
        DiagramElement detail = (DiagramElement) holder.createDiagram("BusinessProcessDiagram", "Detail", false, false);
        // The Overview shape is added before the Detail shape, which makes Overview the first
        // diagram to draw the group.
        ChildElement shownFirst = (ChildElement) master.createShape("BPGroup");
        shownFirst.setModelElement(group);
        master.addElement(shownFirst);
        ChildElement shape = (ChildElement) detail.createShape("BPGroup");
        shape.setModelElement(group);
        detail.addElement(shape);
        DiagramEditor surface = new DiagramEditor(project, detail);
        surface.fireOpened();

        JPopupMenu menu = menuOf(surface, shape);
        assertEquals(List.of("Show Master View", "Attached Files...", "Rename...", "Hide Caption"), texts(menu));
        ((JMenuItem) menu.getComponent(0)).doClick();

        assertEquals(List.of(master), opened);
    }

    /**
     * Adds a BPTask shape bound to the task at (x, 10), 100 wide and 40 high. With x of 10, 200
     * and 400 the three shapes in the first test don't overlap.
     */
    private static ChildElement shape(DiagramElement diagram, Task task, int x) {
        ChildElement shape = (ChildElement) diagram.createShape("BPTask");
        shape.setModelElement(task);
        shape.setBounds(x, 10, 100, 40);
        diagram.addElement(shape);
        return shape;
    }

    /**
     * Like menuOfFigure, but fails the test when createMenu returns null.
     */
    private static JPopupMenu menuOf(DiagramEditor surface, ChildElement shape) {
        JPopupMenu menu = menuOfFigure(surface, shape);
        assertNotNull(menu);
        return menu;
    }

    /**
     * Finds the figure whose child element is this very shape (by identity), then the
     * ProcessShapeMenu among its mouse listeners, and builds a new menu from it without showing
     * it. The result is null when createMenu returns null, and the method throws when there is no
     * such figure or listener.
     */
    private static JPopupMenu menuOfFigure(DiagramEditor surface, ChildElement shape) {
        for (SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                for (java.awt.event.MouseListener listener : figure.getMouseListeners()) {
                    if (listener instanceof ProcessShapeMenu) {
                        return ((ProcessShapeMenu) listener).createMenu();
                    }
                }
            }
        }
        throw new AssertionError("no menu on the shape");
    }

    /** The shape's figure right-clicked (its popup trigger); once the queue has run, the popup menu shown. */
    private static JPopupMenu rightClick(DiagramEditor surface, ChildElement shape) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (SelectedShape figure : surface.getNodes()) {
                if (figure.getChildElement() == shape) {
                    figure.dispatchEvent(new java.awt.event.MouseEvent(figure, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
                }
            }
        });
        JPopupMenu[] shown = new JPopupMenu[1];
        SwingUtilities.invokeAndWait(() -> {
            for (javax.swing.MenuElement element : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()) {
                if (element instanceof JPopupMenu && ((JPopupMenu) element).isShowing()) {
                    shown[0] = (JPopupMenu) element;
                }
            }
        });
        assertNotNull(shown[0], "the right click shows the shape's menu");
        return shown[0];
    }

    /**
     * Only JMenuItem children are kept, while getComponent counts every child of the popup. So a
     * component index equals a label's position only while no other component comes before it.
     */
    private static List<String> texts(JPopupMenu menu) {
        List<String> texts = new ArrayList<>();
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem) {
                texts.add(((JMenuItem) item).getText());
            }
        }
        return texts;
    }

    /**
     * Runs on a helper thread. It passes OnEdt.shown a search that returns the first showing
     * JDialog in Window.getWindows order, or null. When the result is null it throws, which fails
     * only that thread.
     */
    private static JDialog waitForDialog() {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Searches the tree depth first for a button whose text equals the given text exactly; it
     * returns null when none is found.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
