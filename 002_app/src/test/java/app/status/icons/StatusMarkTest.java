/*
 * Checks the completion marks that painters draw over task and deliverable shapes. A
 * ModelRepository built per test holds a business process diagram and one process step with two
 * detail steps; each test ties shapes to that step, sets the detail steps' completed and skip
 * flags, and checks both getCompletionState() and the alpha of the pixel where the mark lands.
 * paint and markPixel fix the geometry: the shape is drawn at offset 20,20 of a 200 by 100 image,
 * and the mark's middle is computed from the shape's width. The last test checks the same through
 * a running workbench's diagram window.
 */
package app.status.icons;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.diagram.DiagramElement;
import app.diagram.TaskElement;
import app.diagram.element.DataObjectElement;
import app.status.CompletionStatus;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;
import app.workitem.transit.TimerEventRef;

/** The status marks of a process diagram's tasks and deliverables, from their steps' completion. */
class StatusMarkTest {

    /**
     * JUnit makes a new instance for each test method, so these fields start fresh for every test.
     */
    private final ModelRepository model = new ModelRepository();
    private final DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
    /**
     * The step that task shapes and deliverable work items lead back to; first and second are its
     * detail steps.
     */
    private final EAProcessStepModel step = (EAProcessStepModel) model.createElement("EAProcessStep");
    private final ChildItem first = (ChildItem) model.createElement("EADetailStep");
    private final ChildItem second = (ChildItem) model.createElement("EADetailStep");

    StatusMarkTest() {
        // The diagram is typed BusinessProcessDiagram before any shape is added to it.
        diagram.setDiagramType("BusinessProcessDiagram");
        // Both detail steps go into the step's list, so the step's state depends on the two
        // together.
        step.getDetailStepsCreating(true).addMetaModelElement(first);
        step.getDetailStepsCreating(true).addMetaModelElement(second);
    }

    /** A task shape 80 wide at the origin of the diagram, shown by the given step. */
    private TaskElement taskShape() {
        Task task = (Task) model.createElement("BPTask");
        task.setProcessStep(step);
        TaskElement shape = (TaskElement) diagram.createShape(TaskElement.SHAPE_TYPE);
        shape.setModelElement(task);
        // Width 80 is the value the tests pass to markPixel for this shape.
        shape.setBounds(0, 0, 80, 40);
        diagram.addElement(shape);
        return shape;
    }

    /** The colour painted at the middle of the status mark (24 wide, 19 in from the right, 14 above the top). */
    private static int markPixel(BufferedImage image, int width) {
        // Worked: for width 80, x = 20+80-19+12 = 93 and y = 20-14+12 = 18; the 20s match paint's
        // translate and adding 12 reaches the middle of the 24-wide mark.
        return image.getRGB(20 + width - 19 + 12, 20 - 14 + 12);
    }

    private static BufferedImage paint(TaskElement shape) {
        // A transparent ARGB image: a pixel with alpha 0 was not painted, which is what the >>> 24
        // checks read.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // The translate leaves room above and to the left, since the mark sits 14 above the
        // shape's top.
        g.translate(20, 20);
        new TaskStatusPainter().paint(shape, g);
        g.dispose();
        return image;
    }

    @Test
    void aTaskShowsTheMarkOfItsStepOnceEveryDetailStepIsCompletedOrSkipped() {
        TaskElement shape = taskShape();
        // With no detail step done, the mark's spot has alpha 0.
        assertEquals(0, markPixel(paint(shape), 80) >>> 24, "nothing is drawn while a step is open");

        first.setCompleted(true);
        // One completed and one open gives IN_PROGRESS, still with no mark.
        assertEquals(CompletionStatus.IN_PROGRESS, shape.getCompletionState());
        assertEquals(0, markPixel(paint(shape), 80) >>> 24);

        // One completed and one skipped gives COMPLETE_WITH_SKIP, which does draw a mark.
        second.setSkip(true);
        assertEquals(CompletionStatus.COMPLETE_WITH_SKIP, shape.getCompletionState());
        int withSkip = markPixel(paint(shape), 80);
        assertNotEquals(0, withSkip >>> 24);

        // Skip is cleared before completing, so both are plainly completed: ALL_COMPLETED.
        second.setSkip(false);
        second.setCompleted(true);
        assertEquals(CompletionStatus.ALL_COMPLETED, shape.getCompletionState());
        int completed = markPixel(paint(shape), 80);
        assertNotEquals(0, completed >>> 24);
        assertNotEquals(withSkip, completed, "each state has its own mark");
    }

    @Test
    void theMarkFollowsTheDiagramsZoom() {
        TaskElement shape = taskShape();
        first.setSkip(true);
        second.setSkip(true);
        assertEquals(CompletionStatus.ALL_SKIPPED, shape.getCompletionState());
        // Zooming the diagram in raises the shape's scale, which the painter applies to the mark's
        // offsets and size.
        diagram.zoomIn();
        double scale = shape.getScale();
        assertTrue(scale > 1.0);
        BufferedImage image = paint(shape);
        // At the zoom the mark sits scale times further right; at 1.0 that spot stays empty.
        int x = 20 + (int) ((80 - 19 + 23) * scale) - 1;
        assertNotEquals(0, image.getRGB(x, 20 + (int) (-14 * scale) + (int) (12 * scale)) >>> 24);
    }

    @Test
    void aDeliverableIsCompleteWhenTheStepsOfAllItsSectionsWorkItemsAre() {
        ArtifactDocument deliverable = (ArtifactDocument) model.createElement("EADeliverable");
        Classifier section = (Classifier) model.createElement("EADeliverableSection");
        deliverable.getSectionList(true).addMetaModelElement(section);
        // Each work item points at one detail step, so the deliverable's state comes from first
        // and second through its single section.
        for (ChildItem owner : new ChildItem[] { first, second }) {
            TimerEventRef workItem = (TimerEventRef) model.createElement("EAWorkItem");
            workItem.setDetailStep(owner);
            section.getWorkItems(true).addMetaModelElement(workItem);
        }
        ActivityElement dataObject = (ActivityElement) model.createElement("BPDataObject");
        dataObject.setArtifact(deliverable);
        DataObjectElement shape = (DataObjectElement) diagram.createShape(DataObjectElement.SHAPE_TYPE);
        shape.setModelElement(dataObject);
        // Width 60, the value markPixel gets for this shape below.
        shape.setBounds(0, 0, 60, 50);
        diagram.addElement(shape);

        // Skipping only one leaves IN_PROGRESS; skipping both gives ALL_SKIPPED, the same rule as
        // for the task shape.
        first.setSkip(true);
        assertEquals(CompletionStatus.IN_PROGRESS, shape.getCompletionState());
        second.setSkip(true);
        assertEquals(CompletionStatus.ALL_SKIPPED, shape.getCompletionState());

        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Same translate as paint, so markPixel's offsets hold for the deliverable painter too.
        g.translate(20, 20);
        new DeliverableStatusPainter().paint(shape, g);
        g.dispose();
        assertNotEquals(0, markPixel(image, 60) >>> 24);
    }

    /**
     * In the workbench, the window of a business process diagram draws the mark over its task
     * shape once the task's step is completed.
     */
    @Test
    void theDiagramWindowDrawsTheMarkOfACompletedTask() throws Exception {
        // A whole workbench is started; the finally disposes its main window even when an
        // assertion fails.
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            ModelRepository repository = context.getProject().getProjectModel();
            EAProcessStepModel process = (EAProcessStepModel) repository.createElement("EAProcessStep");
            ChildItem detail = (ChildItem) repository.createElement("EADetailStep");
            process.getDetailStepsCreating(true).addMetaModelElement(detail);
            // The diagram is built and opened on the event thread, since opening it shows a
            // window.
            app.diagram.Diagram bpd = app.chooser.OnEdt.onEdt(() -> {
                app.diagram.Diagram d = context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Orders", false, false);
                Task task = (Task) repository.createElement("BPTask");
                task.setProcessStep(process);
                TaskElement shape = (TaskElement) ((DiagramElement) d).createShape(TaskElement.SHAPE_TYPE);
                shape.setModelElement(task);
                shape.setBounds(40, 60, 80, 40);
                ((DiagramElement) d).addElement(shape);
                context.getProject().getDiagramSet().openDiagram(d);
                return d;
            });
            // The selected frame is the diagram just opened; its editor surface is searched for in
            // its content pane.
            app.priromex.DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> (app.priromex.DiagramEditor) find(
                    context.getMainWindow().getDesktop().getSelectedFrame().getContentPane()));
            assertNotNull(surface, "the diagram's window shows its surface");
            // The surface holds a component per shape; the first TaskShape is this task's figure,
            // whose bounds place the mark.
            java.awt.Component taskFigure = app.chooser.OnEdt.onEdt(() -> java.util.Arrays.stream(surface.getComponents())
                    .filter(app.shapes.TaskShape.class::isInstance).findFirst().orElseThrow());
            assertEquals(0, surfacePixel(surface, taskFigure) >>> 24, "no mark while the step is open");
            // The flag is changed on the event thread, like the other steps that reach Swing.
            app.chooser.OnEdt.onEdt(() -> {
                detail.setCompleted(true);
                return null;
            });
            assertNotEquals(0, surfacePixel(surface, taskFigure) >>> 24);
            assertEquals("Orders", bpd.getName());
        } finally {
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Returns the first DiagramEditor found depth first, or null when there is none.
     */
    private static java.awt.Component find(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof app.priromex.DiagramEditor) {
                return child;
            }
            if (child instanceof java.awt.Container && find((java.awt.Container) child) != null) {
                return find((java.awt.Container) child);
            }
        }
        return null;
    }

    /** The colour the surface paints at the middle of the mark of the task's figure. */
    private static int surfacePixel(app.priromex.DiagramEditor surface, java.awt.Component figure) throws Exception {
        return app.chooser.OnEdt.onEdt(() -> {
            // Math.max(1, ...) keeps the image at least 1 by 1, since BufferedImage rejects a zero
            // width or height before the surface is laid out.
            BufferedImage image = new BufferedImage(Math.max(1, surface.getWidth()), Math.max(1, surface.getHeight()), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            surface.paint(g);
            g.dispose();
            // Same offsets as markPixel, from the figure's own position on the surface: a figure
            // at 40,60 and 80 wide gives 113, 58.
            return image.getRGB(figure.getX() + figure.getWidth() - 19 + 12, figure.getY() - 14 + 12);
        });
    }
}
