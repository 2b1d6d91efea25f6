package app.deliverable;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.TaskElement;
import app.diagram.element.DataObjectElement;
import app.diagram.element.LaneElement;
import app.diagram.element.PoolElement;
import app.explorer.ExplorerNode;
import app.project.Project;
import app.shapes.ProcessDiagram;
import app.shapes.TaskShape;
import app.startup.Workbench;
import app.tree.TreeActionBase;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Task;

/**
 * A deliverable added to a phase of an authored process from its Word template: the phase gets a
 * lane with a task per process of the template and their steps, each step a work item in the
 * deliverable's section, and the phase's diagram a pool holding the lane, its tasks and the
 * deliverable's data object. The Process menu of author mode: Author Process, Add Deliverable,
 * Export Process (of a process with phases and steps, once its checks are fixed), Export JIT Agile
 * Process (of the JIT process in front, with its process map from the team-server stand-in) and
 * Work Item Composer run.
 */
public class AddDeliverableTest {

    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        // the next workbench starts with a new project, as a first one does
        app.tab.TabState.getInstance().setShowingTab(app.tab.TabState.BASE_TAB);
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aSecondDeliverableGoesIntoThePoolChosenAsItsNextLane() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        File plan = afterAFirstDeliverable(phaseSurface);
        // A pool is on the diagram: the one asked for (the first, as offered) takes the new lane.
        EAPhaseModel phase = add(phaseSurface, plan, "OK");
        ConnectorRef[] lanes = onEdt(() -> phase.getAspects(false).getItems());
        assertEquals(2, lanes.length);
        assertEquals("L2", lanes[1].getCode());
        ChildElement pool = onEdt(() -> only(phaseSurface.getDiagram().getChildElements(), PoolElement.class));
        ChildElement[] laneShapes = onEdt(() -> Arrays.stream(pool.getChildren()).filter(LaneElement.class::isInstance).toArray(ChildElement[]::new));
        assertEquals(2, laneShapes.length, "both lanes in the one pool");
        ChildElement upper = laneShapes[0].getY() < laneShapes[1].getY() ? laneShapes[0] : laneShapes[1];
        ChildElement lower = upper == laneShapes[0] ? laneShapes[1] : laneShapes[0];
        assertTrue(upper.getY() + upper.getHeight() <= lower.getY(), "the new lane lies below the first");
        assertTrue(lower.getY() + lower.getHeight() <= pool.getY() + pool.getHeight(), "the pool grew to hold it");
    }

    /** A second deliverable given a New Pool (the last row of Select Pool): its pool lies below the first, not over it. */
    @Test
    void aNewPoolForASecondDeliverableLiesBelowTheFirst() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        File plan = afterAFirstDeliverable(phaseSurface);
        newPool = true;
        add(phaseSurface, plan, "OK");
        ChildElement[] pools = onEdt(() -> Arrays.stream(phaseSurface.getDiagram().getChildElements()).filter(PoolElement.class::isInstance).toArray(ChildElement[]::new));
        assertEquals(2, pools.length);
        ChildElement upper = pools[0].getY() < pools[1].getY() ? pools[0] : pools[1];
        ChildElement lower = upper == pools[0] ? pools[1] : pools[0];
        assertTrue(upper.getY() + upper.getHeight() <= lower.getY(), "the new pool lies below the first: " + upper.getY() + "+" + upper.getHeight() + " > " + lower.getY());
    }

    /** Adds a first deliverable on the phase's diagram; a second file, Plan.docx, to add after it. */
    private File afterAFirstDeliverable(ProcessDiagram phaseSurface) throws Exception {
        add(phaseSurface, template(dir, ""), null);
        File plan = new File(dir, "Plan.docx");
        java.nio.file.Files.copy(template(dir, "").toPath(), plan.toPath());
        return plan;
    }

    private static String p(String text) {
        return "<w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p>";
    }

    private static File template(File dir, String more) throws Exception {
        File file = new File(dir, "Vision.docx");
        String body = p("$Activity A1 Scope") + p("$Step S1 Identify the stakeholders") + p("$Step S2 Agree on the scope")
                + p("$Activity A2 Plan") + p("$Step S1 Plan the work") + more;
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return file;
    }

    private static <T> T first(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = first(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ChildElement only(ChildElement[] children, Class<?> type) {
        ChildElement[] found = Arrays.stream(children).filter(type::isInstance).toArray(ChildElement[]::new);
        assertEquals(1, found.length, "one " + type.getSimpleName());
        return found[0];
    }

    /**
     * Process-author mode, as a user turns it on: the author file beside the working directory,
     * read once as the workbench's flags are made.
     */
    @BeforeAll
    public static void authorMode() throws Exception {
        File file = new File("../resources/author_process.txt");
        boolean folder = file.getParentFile().mkdir();
        boolean made = file.createNewFile();
        try {
            assertTrue(app.archive.EnvironmentFlags.getInstance().isEnabled());
        } finally {
            if (made) file.delete();
            if (folder) file.getParentFile().delete();
        }
    }

    /** The Process menu's entry (the menu follows the project's process). */
    private JMenuItem entry(String entry) throws Exception {
        return entry("Process", entry);
    }

    /** The entry of the menu bar's menu. */
    private JMenuItem entry(String name, String entry) throws Exception {
        JMenuItem item = onEdt(() -> {
            JMenu menu = Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, name);
            menu.doClick();
            return Components.find(menu.getPopupMenu(), JMenuItem.class, entry);
        });
        assertNotNull(item, "the " + name + " menu offers " + entry);
        return item;
    }

    /** The first dialog that shows (a message or a question), once the events have run. */
    private static JDialog dialog() throws Exception {
        return app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && first(w, javax.swing.JOptionPane.class) != null) return (JDialog) w;
            }
            return null;
        });
    }

    /** The process "Enterprise" authored in a saved project in the workbench (Process > Author Process). */
    private void author() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> context.saveProjectAs(new File(dir, "process.vpp")));
        SwingUtilities.invokeLater(entry("Author Process")::doClick);
        JDialog name = dialog();
        onEdt(() -> {
            first(name, javax.swing.JTextField.class).setText("Enterprise");
            Components.find((Container) name, javax.swing.JButton.class, "OK").doClick();
            return null;
        });
        app.chooser.OnEdt.waitFor(() -> ArchiveSupport.findProcess(context.getProject(), 2, null) != null);
    }

    /**
     * A saved project's process authored in the workbench (Process > Author Process), a task on its
     * diagram made a phase by its right-click menu's Add Phase: the phase's diagram surface.
     */
    private ProcessDiagram phaseDiagram(String name) throws Exception {
        author();
        TaskShape task = onEdt(() -> {
            Project project = context.getProject();
            ArchitectureElement process = ArchiveSupport.findProcess(project, 2, null);
            ProcessDiagram surface = ProcessDiagram.ownerOf(TreeActionBase.getProcessDiagram(process, project));
            TaskShape shape = (TaskShape) surface.getTemplate("BPTask").create(surface);
            shape.getModelElement().setName(name);
            shape.getChildElement().setBounds(20, 20, 120, 50);
            surface.add(shape);
            return (TaskShape) surface.findShape(shape.getModelElement());
        });
        // the user right-clicks the task once its window shows
        app.chooser.OnEdt.waitFor(task::isShowing);
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(rightClickEntry(task, "Add Phase")::doClick);
        return onEdt(() -> {
            Project project = context.getProject();
            Diagram phaseDiagram = ArchiveSupport.getOrCreateSubDiagram((Task) task.getModelElement(), project.getDiagramSet(), false);
            project.getDiagramSet().openDiagram(phaseDiagram);
            return ProcessDiagram.ownerOf(phaseDiagram);
        });
    }

    /** The messages and questions add answered. */
    private final java.util.List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Whether add answers Select Pool with its last row, New Pool. */
    private boolean newPool;

    /** Add Deliverable on the phase's diagram with the file chosen (and, when asked, confirmed); the phase. */
    private EAPhaseModel add(ProcessDiagram phaseSurface, File file, String answer) throws Exception {
        Timer answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser found = first(w, JFileChooser.class);
                if (found != null) {
                    found.setSelectedFile(file);
                    found.approveSelection();
                } else if (answer != null && first(w, javax.swing.JOptionPane.class) != null) {
                    told.add(((JDialog) w).getTitle() + ": " + first(w, javax.swing.JOptionPane.class).getMessage());
                    javax.swing.JList<?> pools = first(w, javax.swing.JList.class);
                    if (newPool && pools != null) pools.setSelectedIndex(pools.getModel().getSize() - 1);
                    app.chooser.Components.find((Container) w, javax.swing.JButton.class, answer).doClick();
                }
            }
        });
        answering.start();
        JMenuItem add = entry("Add Deliverable");
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            add.doClick();
            done.set(true);
        });
        app.chooser.OnEdt.waitFor(done::get);
        answering.stop();
        assertTrue(done.get(), "the addition ends");
        return phaseSurface == null ? null : onEdt(() -> (EAPhaseModel) phaseSurface.getPresentation().getElement());
    }

    /**
     * A task placed through a shape legend on the authored process's diagram is
     * named from its menu (Rename...) and made a phase (Add Phase); Add Deliverable says it needs
     * the phase's diagram in front, and there (Open Phase) draws the deliverable's lane.
     */
    @Test
    void aTaskPlacedThroughALegendIsNamedFromItsMenuAndItsPhaseTakesTheDeliverable() throws Exception {
        author();
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        app.priromex.SelectedShape task = app.priromex.DiagramLegendJobTest.placeThroughALegend(window, "BP Task");
        JDialog prompt = choose(task, "Rename...", true);
        type(prompt, "Vision");
        choose(task, "Add Phase", false);
        add(null, template(dir, ""), "OK");
        assertEquals("Add Deliverable: No phase diagram in front. Please open the phase first.", told.get(0));
        choose(task, "Open Phase", false);
        ProcessDiagram phaseSurface = onEdt(() -> ProcessDiagram.ownerOf(context.getProject().getDiagramSet().getActiveDiagram()));
        EAPhaseModel phase = add(phaseSurface, template(dir, ""), null);
        assertEquals("Vision", onEdt(phase::getName));
        ChildElement pool = onEdt(() -> only(phaseSurface.getDiagram().getChildElements(), PoolElement.class));
        assertNotNull(onEdt(() -> only(pool.getChildren(), LaneElement.class)), "the deliverable's lane");
    }

    /** Add Deliverable on the phase of a task that has no name fails (its file has no folder): the user is told. */
    @Test
    void aFailedAdditionIsTold() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram(null);
        add(phaseSurface, template(dir, ""), "OK");
        assertEquals(1, told.size(), told.toString());
        assertTrue(told.get(0).startsWith("Add Deliverable: Add Deliverable failed: java.lang.NullPointerException"), told.get(0));
    }

    /** Add Deliverable, Edit > Undo, Add Deliverable again: the deliverable is added as the first time. */
    @Test
    void aDeliverableUndoneIsAddedAgain() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        add(phaseSurface, template(dir, ""), null);
        String[] kinds = {"BPPool", "BPLane", "BPTask", "BPDataObject"};
        String counts = onEdt(() -> counts(context.getProject(), kinds));
        JMenuItem undo = onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z));
        SwingUtilities.invokeAndWait(undo::doClick);
        EAPhaseModel phase = add(phaseSurface, template(dir, ""), "OK");
        assertEquals("[]", told.toString(), "nothing is told (no failure, no pool to choose)");
        assertEquals(counts, onEdt(() -> counts(context.getProject(), kinds)), "the undone pool and tasks left the model");
        ConnectorRef[] lanes = onEdt(() -> phase.getAspects(false).getItems());
        assertEquals(1, lanes.length, "the undone lane left the phase");
        assertEquals("L1", lanes[0].getCode());
        ChildElement pool = onEdt(() -> only(phaseSurface.getDiagram().getChildElements(), PoolElement.class));
        assertSame(lanes[0].getProcessElement(), onEdt(() -> only(pool.getChildren(), LaneElement.class).getModelElement()));
        assertSame(phaseSurface, onEdt(() -> phaseSurface.figureOf(pool).getParent()), "the pool is drawn");
    }

    /**
     * Project > Import Project... of a copy of a project holding a deliverable, into
     * another project: the deliverable's lane, tasks and document arrive, with the phase's diagram;
     * the phase and lane keep their task and lane shown on the diagrams, and nothing is doubled.
     */
    @Test
    void aProjectHoldingADeliverableIsImported() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        EAPhaseModel phase = add(phaseSurface, template(dir, ""), null);
        String[] ids = onEdt(() -> {
            ConnectorRef lane = phase.getAspects(false).getItems()[0];
            return new String[] {lane.getId(), lane.getActivities(false).getItems()[1].getId(), lane.getDocument().getId(),
                    lane.getProcessElement().getId(), phaseSurface.getDiagram().getId(), phase.getId()};
        });
        String[] kinds = {"BPTask", "BPLane", "EAWorkItemRevision", "EAWorkItem", "BPDataObject"};
        String counts = onEdt(() -> counts(context.getProject(), kinds));
        File copy = new File(dir, "copy.vpp");
        assertTrue(onEdt(() -> context.saveProject() && context.saveProjectAs(copy)));
        SwingUtilities.invokeAndWait(entry("Project", "New")::doClick);
        onEdt(() -> context.saveProjectAs(new File(dir, "other.vpp")));
        Components.projectMenu(context.getMainWindow(), "Import Project...", copy);
        Project project = context.getProject();
        assertEquals("other.vpp", onEdt(() -> project.getProjectFile().getName()));
        for (int i = 0; i < 4; i++) {
            String id = ids[i];
            assertNotNull(onEdt(() -> project.getProjectModel().findElement(id)), "the deliverable's element " + id + " is imported");
        }
        Diagram imported = onEdt(() -> project.getDiagramSet().getDiagram(ids[4]));
        assertNotNull(imported, "the phase's diagram is imported");
        ChildElement pool = onEdt(() -> only(imported.getChildElements(), PoolElement.class));
        assertEquals(ids[3], onEdt(() -> only(pool.getChildren(), LaneElement.class).getModelElement().getId()));
        assertEquals(counts, onEdt(() -> counts(project, kinds)), "nothing of the deliverable is doubled");
        assertEquals(ids[3], onEdt(() -> ((ConnectorRef) project.getProjectModel().findElement(ids[0])).getProcessElement().getId()),
                "the deliverable's lane is the lane on the phase's diagram");
        Diagram process = onEdt(() -> TreeActionBase.getProcessDiagram(ArchiveSupport.findProcess(project, 2, null), project));
        Task task = onEdt(() -> (Task) only(process.getChildElements(), TaskElement.class).getModelElement());
        assertEquals(ids[5], onEdt(() -> task.getPhaseModel() == null ? null : task.getPhaseModel().getId()),
                "the task on the process diagram is the phase's (its menu opens the phase)");
    }

    /** The number of elements of each kind in the project. */
    private static String counts(Project project, String[] kinds) {
        return Arrays.stream(kinds).map(kind -> kind + "=" + project.getProjectModel().getElementsByType(kind).length)
                .collect(java.util.stream.Collectors.joining(", "));
    }

    /** The entry of the task's right-click menu clicked; the question it asks, where it asks one. */
    private static JDialog choose(app.priromex.SelectedShape task, String entry, boolean asks) throws Exception {
        onEdt(() -> {
            task.dispatchEvent(new java.awt.event.MouseEvent(task, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem item = onEdt(() -> Components.find((Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent(),
                JMenuItem.class, entry));
        assertNotNull(item, "the task's menu offers " + entry);
        if (!asks) {
            SwingUtilities.invokeAndWait(item::doClick);
            return null;
        }
        SwingUtilities.invokeLater(item::doClick);
        return dialog();
    }

    @Test
    void aDeliverableTemplateAddsItsLaneTasksStepsAndDataObjectToThePhase() throws Exception {
        File file = template(dir, "");
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        assertTrue(onEdt(() -> ProcessActions.isPhaseDiagram(phaseSurface)), "the task became a phase with its diagram");
        EAPhaseModel phase = add(phaseSurface, file, null);

        ConnectorRef lane = onEdt(() -> phase.getAspects(false).getItems()[0]);
        assertEquals("L1", lane.getCode());
        EAProcessStepModel[] activities = onEdt(() -> lane.getActivities(false).getItems());
        assertEquals(2, activities.length, "a task per process of the template");
        ChildItem[] steps = onEdt(() -> activities[0].getDetailStepsCreating(false).getItems());
        assertEquals(2, steps.length, "the first process's steps");
        assertNotNull(onEdt(() -> steps[1].getWorkItem().getNewRevision()), "each step has its work item and revisions");
        ArtifactDocument document = onEdt(lane::getDocument);
        assertEquals("Vision", document.getName());
        assertEquals("P1", onEdt(phase::getCode), "the phase got the process's first free code");
        assertTrue(onEdt(() -> ArtifactDocument.getPhaseFile(phase.getArchitectureElement(), phase, file, context.getProject())).isFile(),
                "the template is copied into the project's files");
        assertEquals(2, (int) onEdt(() -> document.getClassifierList(false).getItems().length), "a section per process");
        assertEquals(1, (int) onEdt(() -> steps[0].getWorkItem().getSections(false).getItems().length), "a step's work item is in its section");

        ChildElement pool = onEdt(() -> only(phaseSurface.getDiagram().getChildElements(), PoolElement.class));
        ChildElement laneShape = onEdt(() -> only(pool.getChildren(), LaneElement.class));
        assertSame(lane.getProcessElement(), laneShape.getModelElement());
        assertEquals(2, (int) onEdt(() -> (int) Arrays.stream(laneShape.getChildren()).filter(TaskElement.class::isInstance).count()));
        ChildElement dataObject = onEdt(() -> only(laneShape.getChildren(), DataObjectElement.class));
        assertSame(document.getActivity(), dataObject.getModelElement());
        assertTrue(onEdt(() -> laneShape.getX() + laneShape.getWidth() <= pool.getX() + pool.getWidth()), "the pool holds its lane");
        for (ChildElement shape : onEdt(laneShape::getChildren)) {
            assertTrue(new java.awt.Rectangle(laneShape.getX(), laneShape.getY(), laneShape.getWidth(), laneShape.getHeight())
                    .contains(new java.awt.Rectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight())),
                    "the lane holds " + shape.getShapeType() + " at " + shape.getX() + "," + shape.getY() + " " + shape.getWidth() + "x"
                            + shape.getHeight() + " (lane " + laneShape.getX() + "," + laneShape.getY() + " " + laneShape.getWidth()
                            + "x" + laneShape.getHeight() + ")");
        }

        // Added again (confirmed), the template's new step joins the same lane's task.
        template(dir, p("$Step S2 Review the plan"));
        add(phaseSurface, file, "Yes");
        assertEquals(2, (int) onEdt(() -> activities[1].getDetailStepsCreating(false).getItems().length), "the new step is added");
        assertEquals(1, (int) onEdt(() -> phase.getAspects(false).getItems().length), "to the same lane");
        assertSame(document, onEdt(lane::getDocument));
    }

    /** Added again (confirmed) from a template that dropped its third process: that task leaves the lane and the phase. */
    @Test
    void aProcessDroppedFromTheTemplateLeavesTheLaneWhenAddedAgain() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        File file = template(dir, p("$Activity A3 Review") + p("$Step S1 Review the plan"));
        EAPhaseModel phase = add(phaseSurface, file, null);
        ConnectorRef lane = onEdt(() -> phase.getAspects(false).getItems()[0]);
        EAProcessStepModel review = onEdt(() -> lane.getActivities(false).getItems()[2]);
        template(dir, "");
        add(phaseSurface, file, "Yes");
        assertEquals("[A1, A2]", onEdt(() -> Arrays.toString(Arrays.stream(lane.getActivities(false).getItems()).map(EAProcessStepModel::getActivityId).toArray())));
        assertTrue(onEdt(review::isDeleted), "the dropped process's activity is deleted");
        ChildElement laneShape = onEdt(() -> only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class).getChildren(), LaneElement.class));
        assertEquals(2, (int) onEdt(() -> (int) Arrays.stream(laneShape.getChildren()).filter(TaskElement.class::isInstance).count()), "its task left the lane");
    }

    /**
     * A template of three sections, whose third task grows the pool: the data object
     * stands 40x50 right of the tasks and its right-click there offers its deliverable's entries,
     * also after Undo and Redo.
     */
    @Test
    void aDataObjectOfThreeSectionsStandsRightOfItsTasksWithItsMenu() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        add(phaseSurface, template(dir, p("$Activity A3 Review") + p("$Step S1 Review the plan")), null);
        for (int[] keys : new int[][] {{}, {KeyEvent.VK_Z, KeyEvent.VK_Y}}) {
            for (int key : keys) SwingUtilities.invokeAndWait(onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), key))::doClick);
            ChildElement lane = onEdt(() -> only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class).getChildren(), LaneElement.class));
            ChildElement data = onEdt(() -> only(lane.getChildren(), DataObjectElement.class));
            assertEquals("40x50", onEdt(() -> data.getWidth() + "x" + data.getHeight()), "the data object's size");
            for (ChildElement task : onEdt(() -> Arrays.stream(lane.getChildren()).filter(TaskElement.class::isInstance).toArray(ChildElement[]::new))) {
                assertTrue(onEdt(() -> task.getX() + task.getWidth() < data.getX()), "the data object at " + data.getX() + " stands right of the tasks");
            }
            Component there = onEdt(() -> SwingUtilities.getDeepestComponentAt(phaseSurface, (int) ((data.getX() + 20) * phaseSurface.getZoom()),
                    (int) ((data.getY() + 25) * phaseSurface.getZoom())));
            onEdt(() -> {
                there.dispatchEvent(new MouseEvent(there, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
                return null;
            });
            String menu = app.chooser.OnEdt.shown(() -> Arrays.stream(MenuSelectionManager.defaultManager().getSelectedPath()).findFirst()
                    .map(m -> Arrays.stream(((Container) m.getComponent()).getComponents()).filter(JMenuItem.class::isInstance)
                            .map(item -> ((JMenuItem) item).getText()).collect(java.util.stream.Collectors.joining(", "))).orElse(null));
            onEdt(() -> {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                return null;
            });
            assertTrue(menu.contains("Omit Deliverable, Omit Section, Request Approval When, Select in Tree, Generate Document..."), menu);
        }
    }

    /**
     * Edit > Undo of Add Deliverable, then Edit > Redo: the deliverable comes back with its tasks and
     * data object in its lane on the diagram and its document copy in the project's files.
     */
    @Test
    void aDeliverableUndoneAndRedoneComesBackWithItsDataObjectAndDocument() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        File template = template(dir, "");
        EAPhaseModel phase = add(phaseSurface, template, null);
        ArtifactDocument document = onEdt(() -> phase.getAspects(false).getItems()[0].getDocument());
        File copy = onEdt(() -> ArtifactDocument.getPhaseFile(phase.getArchitectureElement(), phase, template, context.getProject()));
        for (int key : new int[] {java.awt.event.KeyEvent.VK_Z, java.awt.event.KeyEvent.VK_Y}) {
            JMenuItem item = onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), key));
            SwingUtilities.invokeAndWait(item::doClick);
        }
        assertFalse(onEdt(document::isDeleted));
        assertFalse(onEdt(() -> document.getActivity().isDeleted()), "the deliverable's data object is back");
        ChildElement lane = onEdt(() -> only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class).getChildren(), LaneElement.class));
        assertSame(onEdt(document::getActivity), onEdt(() -> only(lane.getChildren(), DataObjectElement.class).getModelElement()));
        assertEquals(2, (int) onEdt(() -> (int) Arrays.stream(lane.getChildren()).filter(TaskElement.class::isInstance).count()), "the tasks are back in their lane");
        assertArrayEquals(java.nio.file.Files.readAllBytes(template.toPath()), java.nio.file.Files.readAllBytes(copy.toPath()),
                "the deliverable's document copy is back");
    }

    /**
     * The deliverable's lane ticked Repeatable Lane from its menu, then Edit > Undo
     * and Redo: its box reads the flag each gave back.
     */
    @Test
    void aLanesRepeatableLaneTickFollowsUndoAndRedo() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        add(phaseSurface, template(dir, ""), null);
        ChildElement lane = onEdt(() -> only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class).getChildren(), LaneElement.class));
        Component figure = onEdt(() -> phaseSurface.figureOf(lane));
        SwingUtilities.invokeAndWait(rightClickEntry(figure, "Repeatable Lane")::doClick);
        for (int key : new int[] {KeyEvent.VK_Z, KeyEvent.VK_Y}) {
            JMenuItem item = onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), key));
            SwingUtilities.invokeAndWait(item::doClick);
            assertEquals(key == KeyEvent.VK_Y, onEdt(rightClickEntry(figure, "Repeatable Lane")::isSelected), key == KeyEvent.VK_Z ? "Undo of the tick" : "Redo of the tick");
        }
    }

    /**
     * The data object's right-click offers Request Approval When, the whole process
     * ticked; the deliverable activities chosen there stay chosen through Edit > Undo and Redo, and
     * in the project saved (Project > Save) and opened again.
     */
    @Test
    void aDeliverablesRequestApprovalWhenIsChosenFromItsDataObjectsMenu() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        EAPhaseModel phase = add(phaseSurface, template(dir, ""), null);
        ArtifactDocument document = onEdt(() -> phase.getAspects(false).getItems()[0].getDocument());
        Component figure = onEdt(() -> phaseSurface.figureOf(only(only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class)
                .getChildren(), LaneElement.class).getChildren(), DataObjectElement.class)));
        assertTrue(onEdt(approvalWhen(figure, "Completion of Whole Process")::isSelected), "the current choice is ticked");
        SwingUtilities.invokeAndWait(approvalWhen(figure, "Completion of Deliverable Activities")::doClick);
        for (int key : new int[] {KeyEvent.VK_Z, KeyEvent.VK_Y}) {
            SwingUtilities.invokeAndWait(onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), key))::doClick);
            assertEquals(key == KeyEvent.VK_Y, onEdt(approvalWhen(figure, "Completion of Deliverable Activities")::isSelected), key == KeyEvent.VK_Z ? "after Undo" : "after Redo");
        }
        SwingUtilities.invokeAndWait(entry("Project", "Save")::doClick);
        Project opened = new Project();
        assertTrue(opened.openProject(new File(dir, "process.vpp"), false));
        assertEquals(1, ((ArtifactDocument) opened.getProjectModel().findElement(document.getId())).getRequestApprovalWhen());
    }

    /** The choice of the Request Approval When submenu of the figure's right-click menu, once the submenu shows. */
    private static JMenuItem approvalWhen(Component figure, String choice) throws Exception {
        JMenu menu = (JMenu) rightClickEntry(figure, "Request Approval When");
        SwingUtilities.invokeAndWait(menu::doClick);
        JMenuItem item = app.chooser.OnEdt.shown(() -> menu.isPopupMenuVisible() ? Components.find(menu.getPopupMenu(), JMenuItem.class, choice) : null);
        assertNotNull(item, "the submenu offers " + choice);
        return item;
    }

    /** The entry of the menu a right click on the figure shows, once it shows. */
    private static JMenuItem rightClickEntry(Component figure, String entry) throws Exception {
        onEdt(() -> {
            figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        JMenuItem item = app.chooser.OnEdt.shown(() -> {
            javax.swing.MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
            return shown.length > 0 ? Components.find((Container) shown[0], JMenuItem.class, entry) : null;
        });
        assertNotNull(item, "the right click's menu offers " + entry);
        return item;
    }

    /**
     * The deliverable deleted from the Model explorer (its right-click opens the deliverables' grid
     * with the row's menu: Delete, OK), then Edit > Undo: its data object comes back on the diagram,
     * and its list holds each of its sections once, also after Redo and Undo.
     */
    @Test
    void aDeliverableDeletedFromTheModelExplorerComesBackWithItsDataObjectOnUndo() throws Exception {
        ProcessDiagram phaseSurface = phaseDiagram("Vision");
        EAPhaseModel phase = add(phaseSurface, template(dir, ""), null);
        ArtifactDocument document = onEdt(() -> phase.getAspects(false).getItems()[0].getDocument());
        SwingUtilities.invokeLater(entry("Project", "Explorers...")::doClick);
        press(shownDialog(), "OK");
        onEdt(() -> {
            JTree tree = first(context.getMainWindow(), app.modeltree.ModelTree.class);
            for (Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration())) {
                Object shown = ((DefaultMutableTreeNode) node).getUserObject();
                if (shown instanceof ExplorerNode && ((ExplorerNode) shown).getElement() == document) {
                    TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
                    tree.scrollPathToVisible(path);
                    java.awt.Rectangle at = tree.getPathBounds(path);
                    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, at.x + 2, at.y + 2, 1, true, MouseEvent.BUTTON3));
                }
            }
            return null;
        });
        JMenuItem delete = app.chooser.OnEdt.shown(() -> Arrays.stream(MenuSelectionManager.defaultManager().getSelectedPath())
                .map(menu -> Components.find((Container) menu.getComponent(), JMenuItem.class, "Delete")).filter(item -> item != null).findFirst().orElse(null));
        SwingUtilities.invokeLater(delete::doClick);
        press(shownDialog(), "OK");
        assertTrue(onEdt(() -> document.getActivity().isDeleted()), "the delete takes the data object along");
        SwingUtilities.invokeAndWait(onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z))::doClick);
        assertFalse(onEdt(() -> document.isDeleted() || document.getActivity().isDeleted()), "the deliverable and its data object are back");
        ChildElement lane = onEdt(() -> only(only(phaseSurface.getDiagram().getChildElements(), PoolElement.class).getChildren(), LaneElement.class));
        assertSame(onEdt(document::getActivity), onEdt(() -> only(lane.getChildren(), DataObjectElement.class).getModelElement()));
        assertEquals("[A1, A2]", onEdt(() -> Arrays.toString(Arrays.stream(document.getSectionList(false).getItems()).map(s -> s.getName()).toArray())),
                "the deliverable's list holds each section once");
        for (int key : new int[] {KeyEvent.VK_Y, KeyEvent.VK_Z}) {
            SwingUtilities.invokeAndWait(onEdt(() -> Components.menuItem(context.getMainWindow().getJMenuBar(), key))::doClick);
        }
        assertEquals("[A1, A2]", onEdt(() -> Arrays.toString(Arrays.stream(document.getSectionList(false).getItems()).map(s -> s.getName()).toArray())),
                "once after Redo and Undo too");
    }

    /** The first dialog that shows, once the events have run. */
    private static Window shownDialog() {
        return app.chooser.OnEdt.shown(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog).findFirst().orElse(null));
    }

    /** The dialog's button pressed. */
    private static void press(Window dialog, String button) throws Exception {
        onEdt(() -> {
            Components.find(dialog, javax.swing.JButton.class, button).doClick();
            return null;
        });
    }

    @Test
    void workItemComposerShowsTheWorkItems() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        SwingUtilities.invokeLater(entry("Work Item Composer")::doClick);
        app.chooser.OnEdt.waitFor(() -> first(context.getMainWindow(), app.export.WorkItemListPanel.class) != null);
        assertNotNull(onEdt(() -> first(context.getMainWindow(), app.export.WorkItemListPanel.class)), "the Work Items window shows");
    }

    @Test
    void exportProcessWritesTheAuthoredProcess() throws Exception {
        add(phaseDiagram("Vision"), template(dir, ""), null);
        // the first check mends what it finds (the phase's id, the steps' work item names) and asks
        // to look; the second writes the archive the user names
        SwingUtilities.invokeLater(entry("Export Process")::doClick);
        assertEquals("There are some problem in your process.\nPlease take a look of them before export.", answer(dialog(), "OK"));
        File archive = new File(dir, "Enterprise.dat");
        assertEquals("Export Process completed", export("Export Process", archive));
        assertTrue(entry(archive, "project.xml").contains(">A1.S2.W1<"), "the archive holds the authored process with its steps");
    }

    @Test
    void exportJitAgileProcessWritesTheJitProcessInFrontWithItsProcessMap() throws Exception {
        teamserver.TeamServer server = new teamserver.TeamServer(0);
        server.start();
        app.preferences.DiagramPreferences.teamServer = "http://127.0.0.1:" + server.getPort();
        try {
            // the project checked out from the team server (the start page's Login), a JIT process
            // made there (Teamwork > New JIT Process...), its window in front
            context = onEdt(() -> Workbench.start(new String[0]));
            SwingUtilities.invokeLater(entry("Export JIT Agile Process")::doClick);
            assertEquals("No Process Map information found.", answer(dialog(), "OK"), "no JIT process in front: no map");
            SwingUtilities.invokeLater(onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(),
                    javax.swing.JButton.class, "Login"))::doClick);
            type(dialog(), "p1");
            app.chooser.OnEdt.waitFor(() -> app.actions.ActionManager.getInstance().isConnected(app.actions.ViewDiagram.JIT)
                    && context.getProject().isOnline2());
            SwingUtilities.invokeLater(onEdt(() -> Components.find(Components.find(context.getMainWindow().getJMenuBar(), JMenu.class,
                    "Teamwork").getPopupMenu(), JMenuItem.class, "New JIT Process..."))::doClick);
            type(dialog(), "Delivery");
            app.chooser.OnEdt.waitFor(() -> context.getProject().getDiagramSet().getActiveDiagram() instanceof v.diagram.JitDiagram);
            File archive = new File(dir, "Delivery.dat");
            assertEquals("Export Process completed", export("Export JIT Agile Process", archive));
            assertTrue(entry(archive, "processmap.txt").contains("\"name\":\"Delivery\""), "the archive holds the server's process map");
            assertTrue(entry(archive, "project.xml").contains(">Delivery<"), "and the JIT process");
            // a JIT process leaves the Process menu as it was (no ELSATRA ADM process's menu)
            entry("Work Item Composer");
        } finally {
            app.preferences.DiagramPreferences.teamServer = null;
            app.revision.RevisionServiceLocator.getInstance().getSession().signOut();
            server.stop();
        }
    }

    /** The Process menu's export entry run, the archive named in its chooser: the message it ends with. */
    private String export(String entry, File archive) throws Exception {
        Timer naming = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? first(w, JFileChooser.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(archive);
                    chooser.approveSelection();
                }
            }
        });
        naming.start();
        SwingUtilities.invokeLater(entry(entry)::doClick);
        try {
            return answer(dialog(), "OK");
        } finally {
            naming.stop();
        }
    }

    private static String entry(File archive, String name) throws Exception {
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(archive)) {
            return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text typed into the question's field, then OK. */
    private static void type(JDialog question, String text) throws Exception {
        assertNotNull(question, "a question shows");
        onEdt(() -> {
            javax.swing.JOptionPane pane = first(question, javax.swing.JOptionPane.class);
            pane.setInputValue(text);
            pane.setValue(javax.swing.JOptionPane.OK_OPTION);
            return null;
        });
    }

    /** The dialog's message, once its button is pressed. */
    private static String answer(JDialog dialog, String button) throws Exception {
        assertNotNull(dialog, "a message shows");
        return onEdt(() -> {
            Object message = first(dialog, javax.swing.JOptionPane.class).getMessage();
            Components.find((Container) dialog, javax.swing.JButton.class, button).doClick();
            return String.valueOf(message);
        });
    }
}
