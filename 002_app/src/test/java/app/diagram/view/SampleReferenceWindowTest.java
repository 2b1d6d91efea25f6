/*
 * Exercises the sample and reference buttons end to end. Each workbench test starts the workbench
 * through onEdt, builds model elements and opens a diagram, then finds components in the selected
 * internal frame by a depth-first search. Clicks are delivered by calling a label's mouse
 * listeners directly instead of through the event queue. The context field is shared with the
 * teardown, which resets the application context and disposes the main window after every test.
 * The last test needs no window and calls the static availability check on a bare project.
 */
package app.diagram.view;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitionTarget;

/**
 * The Show Sample and Open Reference buttons over a diagram opened from the workbench: a form
 * artifact's diagram whose detail step has a sample and whose lane holds reference definitions
 * shows both; Show Sample puts the sample beside the diagram, Hide Sample takes it off; Open
 * Reference with nothing to open says so. A plain diagram shows neither.
 */
class SampleReferenceWindowTest {

    /**
     * Set only by the tests that start the workbench; it stays null in the model-only test, which
     * is why close checks it before disposing.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Runs before the null check, so the singleton is reset even after the test that never
        // starts the workbench.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void formDiagramShowsItsSampleBesideItAndSaysWhenNoReferenceIsFound(@TempDir File folder) throws Exception {
        // Started on the event dispatch thread because it builds the main window; the returned
        // context gives both the project filled in below and the window searched later.
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        // the process template: the step's sample under its process (activity A1) and step (S1)
        File files = new File(folder, "files");
        // The template sits in a files folder beside the project file set below, while the
        // deliverable names it only by its file name.
        files.mkdirs();
        template(new File(files, "Template.docx"));
        project.setFile(new File(folder, "Process.vpp"));
        // All model edits and the opening run in one onEdt call, so the diagram opens with the
        // whole model already in place.
        Diagram diagram = onEdt(() -> {
            ConnectorRef lane = WorkItemBuilder.createLane(project);
            EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
            step.setLane(lane);
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            detail.setHasSample(true);
            // A1 and S1 match the heading and the "$Step S1" paragraph written into the template.
            step.setActivityId("A1");
            detail.setStepId("S1");
            ArchitectureElement architecture = (ArchitectureElement) project.getProjectModel().createElement("EnterpriseArchitecture");
            architecture.setKind(2);
            ArtifactDocument deliverable = (ArtifactDocument) project.getProjectModel().createElement("EADeliverable");
            deliverable.setOwner(architecture);
            deliverable.setFile("Template.docx");
            Classifier section = (Classifier) project.getProjectModel().createElement("EADeliverableSection");
            section.setDeliverable(deliverable);
            detail.getWorkItem().getSections(true).addMetaModelElement(section);
            Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
            // The form shares the detail step's working revision; as the last test shows, the
            // form's definition set next is also needed before a sample counts as available.
            form.setWorkItemRevision(detail.getWorkItem().getWorkingRevision());
            TransitionTarget definition = (TransitionTarget) project.getProjectModel().createElement("EAWorkItemFormArtifactDefinition");
            form.setDefinition(definition);
            // another form of the same revision stands in the lane: the reference menu looks for what refers to it
            Questionnaire other = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
            other.setWorkItemRevision(detail.getWorkItem().getWorkingRevision());
            lane.getElements(true).addMetaModelElement(other);
            Diagram d = project.getDiagramSet().createDiagram("ActivityDiagram", "Form", false, false);
            // The diagram knows its form only by this id.
            d.setFormArtifactId(form.getId());
            project.getDiagramSet().openDiagram(d);
            return d;
        });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        SampleReferencePanel buttons = onEdt(() -> find(window.getContentPane(), SampleReferencePanel.class));
        assertNotNull(buttons);
        assertTrue(onEdt(() -> buttons.isVisible() && buttons.getShowSampleButton().isVisible()
                && buttons.getReferenceButton().isVisible()));
        // over the top right corner of the diagram's visible part
        DiagramEditor surface = onEdt(() -> find(window.getContentPane(), DiagramEditor.class));
        // The panel's right edge lies 15 scaled units left of the right edge of the editor's
        // visible rectangle.
        assertEquals(onEdt(() -> surface.getVisibleRect().x + surface.getVisibleRect().width
                - app.util.UiScale.getInstance().scale(15)), onEdt(() -> buttons.getX() + buttons.getWidth()));

        // Show Sample adds a PertSamplePanel for this diagram to the frame's content pane; its
        // text is the paragraph between {Sample} and {End of Sample} in the template, hence CIO.
        click(buttons.getShowSampleButton());
        PertSamplePanel sample = onEdt(() -> find(window.getContentPane(), PertSamplePanel.class));
        assertNotNull(sample);
        assertEquals(diagram, sample.getDiagram());
        assertTrue(onEdt(() -> find(sample, javax.swing.JEditorPane.class).getText().contains("CIO")));
        // shown again, the sample takes the place of the one shown
        click(buttons.getShowSampleButton());
        assertEquals(1, (int) onEdt(() -> count(window.getContentPane(), PertSamplePanel.class)));
        // The first ClickableLabelPanel inside the sample panel is its hide control; clicking it
        // removes the panel.
        click((ClickableLabelPanel) onEdt(() -> find(find(window.getContentPane(), PertSamplePanel.class), ClickableLabelPanel.class)));
        assertNull(onEdt(() -> find(window.getContentPane(), PertSamplePanel.class)));

        // Queued with invokeLater rather than run through onEdt, so the test thread is not waiting
        // on the event dispatch thread while the message is up; shownMessage then polls for it.
        SwingUtilities.invokeLater(() -> clickNow(buttons.getReferenceButton()));
        JOptionPane message = shownMessage();
        assertEquals("No reference available", message.getMessage());
        onEdt(() -> {
            // The message's dialog is disposed here, so it is not left open for the teardown.
            SwingUtilities.getWindowAncestor(message).dispose();
            return null;
        });
    }

    @Test
    void plainDiagramShowsNeitherButton() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            Diagram d = context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Plain", false, false);
            context.getProject().getDiagramSet().openDiagram(d);
            return d;
        });
        SampleReferencePanel buttons = onEdt(() -> find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(),
                SampleReferencePanel.class));
        // A diagram with no form artifact still gets the panel, but hidden.
        assertFalse(onEdt(buttons::isVisible));
    }

    @Test
    void aSampleNeedsTheArtifactsDefinitionRevisionAndASampleOfItsDetailStep() {
        // No workbench or event dispatch thread: the model lives in a bare Project and only the
        // static check is called.
        Project project = new Project();
        EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        step.setLane(WorkItemBuilder.createLane(project));
        ChildItem detail = WorkItemBuilder.createDetailStep(step);
        Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
        form.setWorkItemRevision(detail.getWorkItem().getWorkingRevision());
        Diagram diagram = project.getDiagramSet().createDiagram("ActivityDiagram", "Form", false, false);
        diagram.setFormArtifactId(form.getId());
        detail.setHasSample(true);
        // Worked trace: sample set but no definition gives false; the definition added gives true;
        // the sample cleared gives false again.
        assertFalse(SampleReferencePanel.isReferenceAvailable(diagram));
        form.setDefinition((TransitionTarget) project.getProjectModel().createElement("EAWorkItemFormArtifactDefinition"));
        assertTrue(SampleReferencePanel.isReferenceAvailable(diagram));
        detail.setHasSample(false);
        assertFalse(SampleReferencePanel.isReferenceAvailable(diagram));
    }

    /**
     * Writes a minimal Word zip: a styles part that gives Heading1 outline level 0, and a document
     * part with the A1 heading and the step's paragraphs.
     */
    private static void template(File file) throws Exception {
        String body = "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>A1</w:t></w:r></w:p>"
                + p("$Step S1 Identify the stakeholders") + p("{Sample}") + p("CIO") + p("{End of Sample}");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/styles.xml"));
            zip.write(("<w:styles xmlns:w=\"" + W + "\"><w:style w:type=\"paragraph\" w:styleId=\"Heading1\">"
                    + "<w:name w:val=\"heading 1\"/><w:pPr><w:outlineLvl w:val=\"0\"/></w:pPr></w:style></w:styles>")
                    .getBytes(StandardCharsets.UTF_8));
            // putNextEntry closes the previous entry, and try-with-resources finishes the archive
            // after the explicit closeEntry.
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body>" + body + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private static String p(String text) {
        // xml:space="preserve" keeps leading and trailing spaces of the run's text.
        return "<w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p>";
    }

    /**
     * Runs the click on the event dispatch thread and waits for its listeners to return.
     */
    private static void click(ClickableLabelPanel button) throws Exception {
        onEdt(() -> {
            clickNow(button);
            return null;
        });
    }

    private static void clickNow(ClickableLabelPanel button) {
        // The button's first child is the label holding the listeners; each listener gets one
        // left-button MOUSE_CLICKED event at 0,0, so no hit testing or event dispatch is involved.
        Component label = button.getComponent(0);
        for (java.awt.event.MouseListener l : label.getMouseListeners()) {
            l.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        }
    }

    private static JOptionPane shownMessage() throws Exception {
        // Sleeps before each check, 100 times at 50 ms, so it gives up after about five seconds
        // with an AssertionError.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            JOptionPane found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class);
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

    private static int count(Container container, Class<?> type) {
        int n = 0;
        for (Component child : container.getComponents()) {
            // A match counts one and is not searched inside; any other container is searched
            // recursively.
            n += type.isInstance(child) ? 1 : child instanceof Container ? count((Container) child, type) : 0;
        }
        return n;
    }

    /**
     * Depth-first in component order: returns the first match without looking inside it, or null
     * when none is found.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
