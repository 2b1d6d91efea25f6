package app.anim;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.FormDiagram;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.ArtifactGroup;
import app.workitem.WorkItemBuilder;

/**
 * A process step's form in the workbench's form window (a work item definition's form diagram):
 * its text artifact's field shows the artifact and writes an edit back, and Complete (confirmed)
 * completes the step.
 */
class StepFormWindowTest {

    @TempDir
    File dir;

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    private static <T> List<T> all(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    @Test
    void theStepsFormShowsAndWritesItsArtifactAndCompletesTheStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.setFile(new File(dir, "Process.vpp"));
        Object[] made = onEdt(() -> {
            EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createModelElement("EAProcessStep", "Define scope");
            step.setEnterpriseArchitecture((ArchitectureElement) project.getProjectModel().createModelElement("EnterpriseArchitecture", "Process"));
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            TimerEventRef workItem = detail.getWorkItem();
            Revision revision = workItem.getWorkingRevision();
            new WorkItemBuilder(step, workItem, null).addWorkItemFormPart();
            ArtifactGroup group = WorkItemBuilder.getArtifacts(detail, true)[0];
            WorkItemDefinition part = group.element;
            new WorkItemBuilder(step, workItem, group).addHtmlTextArtifact();
            HtmlTextArtifact notes = null;
            for (app.workitem.transit.ModelElement2 value : revision.getValues(false).toMetaModelElementArray()) {
                if (value instanceof HtmlTextArtifact) {
                    notes = (HtmlTextArtifact) value;
                }
            }
            notes.storeText("first notes");
            FormDiagram diagram = (FormDiagram) project.getDiagramSet().createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, "Part", false, false);
            diagram.setFormElementId(part.getId());
            project.getDiagramSet().openDiagram(diagram);
            return new Object[] {detail, notes};
        });
        ChildItem detail = (ChildItem) made[0];
        HtmlTextArtifact notes = (HtmlTextArtifact) made[1];
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());

        // The text artifact's field shows its text; leaving it edited writes the artifact.
        javax.swing.text.JTextComponent field = onEdt(() -> {
            for (javax.swing.text.JTextComponent text : all(window.getContentPane(), javax.swing.text.JTextComponent.class, new ArrayList<>())) {
                if (text.getText().contains("first notes")) {
                    return text;
                }
            }
            return null;
        });
        assertNotNull(field, "the step's form shows the text artifact");
        onEdt(() -> {
            field.setText("second notes");
            for (FocusListener listener : field.getFocusListeners()) {
                listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST, false));
            }
            return null;
        });
        assertTrue(onEdt(notes::loadText).contains("second notes"), "the edit is written back");

        // Complete asks, then completes the step.
        JButton complete = onEdt(() -> Components.find(window.getContentPane(), JButton.class, "Complete"));
        assertNotNull(complete);
        SwingUtilities.invokeLater(complete::doClick);
        JButton yes = null;
        for (int i = 0; i < 100 && yes == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    yes = Components.find((Container) w, JButton.class, "Yes");
                }
            }
        }
        assertNotNull(yes, "Complete asks first");
        JButton answer = yes;
        SwingUtilities.invokeAndWait(answer::doClick);
        onEdt(() -> null);
        assertTrue(onEdt(detail::getCompleted), "the step is completed");
    }
}
