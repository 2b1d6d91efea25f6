/*
 * Starts the full workbench and builds in its model a work item's form with a deliverable whose
 * template document is written to disk. It then opens form diagrams pointing at that form and
 * checks which kind of internal frame the desktop selects and what the frame contains. Most model
 * edits and window reads go through onEdt, which returns each block's value. One test walks three
 * cases in turn on the same project, finding each new window as the desktop's selected frame.
 * After each test the application context is reset and the main window disposed.
 */
package app.diagram.view;

import static app.chooser.OnEdt.onEdt;
import static app.form.WorkItemFormEditorTest.document;
import static app.form.WorkItemFormEditorTest.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.anim.FormSection;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.FormDiagram;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitionTarget;

/**
 * A form diagram opened from the workbench (its form element set) opens in the form diagram's
 * window: for a work item's form, the form's section read from its deliverable's document, built
 * again when a nickname changes, the diagram taking its form's name; for a definition of the work
 * item, the step's form. A step's own form diagram, naming no form element, opens in the plain
 * diagram window.
 */
class FormDiagramWindowTest {

    /**
     * Set once the workbench starts; while null, close has no window to dispose.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The application context is a shared instance, so it is reset after every test.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aFormsDiagramShowsItsSectionInTheFormWindow(@TempDir File folder) throws Exception {
        // Workbench.start with no arguments gives the project and main window used throughout.
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        File files = new File(folder, "files");
        files.mkdirs();
        // The template goes into a files folder beside the project file set next. Its form text
        // names Risks, the same name given to the form element below, and the section found later
        // carries that key.
        document(new File(files, "Template.docx"), form("${FORM, Risks}", "Risk", "Owner"));
        project.setFile(new File(folder, "Process.vpp"));
        Object[] made = onEdt(() -> {
            EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
            step.setLane(WorkItemBuilder.createLane(project));
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            ArchitectureElement architecture = (ArchitectureElement) project.getProjectModel().createElement("EnterpriseArchitecture");
            architecture.setKind(2);
            ArtifactDocument deliverable = (ArtifactDocument) project.getProjectModel().createElement("EADeliverable");
            deliverable.setOwner(architecture);
            deliverable.setFile("Template.docx");
            Classifier section = (Classifier) project.getProjectModel().createElement("EADeliverableSection");
            section.setDeliverable(deliverable);
            // The section ties the deliverable, and so its file, to the detail step's work item,
            // whose working revision then holds the form named Risks.
            detail.getWorkItem().getSections(true).addMetaModelElement(section);
            Revision revision = detail.getWorkItem().getWorkingRevision();
            Questionnaire risks = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
            risks.setName("Risks");
            risks.setWorkItemRevision(revision);
            risks.setDefinition((TransitionTarget) project.getProjectModel().createElement("EAWorkItemFormArtifactDefinition"));
            revision.getValues(true).addMetaModelElement(risks);
            FormDiagram diagram = (FormDiagram) project.getDiagramSet().createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, "Form", false, false);
            // The diagram names its form element by id; opening it is what makes the form window
            // the desktop's selected frame.
            diagram.setFormElementId(risks.getId());
            project.getDiagramSet().openDiagram(diagram);
            return new Object[] {risks, diagram, revision};
        });
        Questionnaire risks = (Questionnaire) made[0];
        FormDiagram diagram = (FormDiagram) made[1];
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertTrue(window instanceof DiagramInternalFrame);
        assertTrue(onEdt(() -> window.getWidth() >= 400 && window.getHeight() >= 300), "the form window opens at a usable size: " + window.getBounds());
        List<FormSection> sections = onEdt(() -> all(window.getContentPane(), FormSection.class, new ArrayList<>()));
        assertEquals(1, sections.size());
        // Exactly one FormSection lies anywhere under the content pane, and its key is the form's
        // name.
        assertEquals("Risks", sections.get(0).getSpec().key);
        // activated, the diagram takes its form's name
        assertEquals("Risks", diagram.getName());

        // a nickname changed in the model (a nickname set chosen: beside the name): the form is built again
        onEdt(() -> {
            project.getProjectModel().getNicknames().add("Labels");
            project.getProjectModel().switchNickname("Labels");
            risks.setNickname("Open risks");
            return null;
        });
        List<FormSection> again = onEdt(() -> all(window.getContentPane(), FormSection.class, new ArrayList<>()));
        assertEquals(1, again.size());
        // A different FormSection instance shows that the section was built anew rather than
        // changed in place, and the count of one shows that the old section is gone.
        assertNotSame(sections.get(0), again.get(0));

        // a definition of the work item: the window shows the step's form
        Revision revision = (Revision) made[2];
        JInternalFrame definitionWindow = onEdt(() -> {
            // A form part made under the work item's revision is the element this second diagram
            // names.
            app.workitem.transit.WorkItemDefinition part = (app.workitem.transit.WorkItemDefinition) revision.createChild("EAWorkItemFormPart", "Part");
            FormDiagram partDiagram = (FormDiagram) project.getDiagramSet().createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, "Part", false, false);
            partDiagram.setFormElementId(part.getId());
            project.getDiagramSet().openDiagram(partDiagram);
            return context.getMainWindow().getDesktop().getSelectedFrame();
        });
        assertTrue(definitionWindow instanceof DiagramInternalFrame);
        // The step's form is recognised by a button labelled Complete somewhere in the window.
        assertTrue(onEdt(() -> all(definitionWindow.getContentPane(), AbstractButton.class, new ArrayList<>())
                .stream().anyMatch(b -> "Complete".equals(b.getText()))));

        // a step's own form diagram names no form element: the plain diagram window shows it
        JInternalFrame stepWindow = onEdt(() -> {
            FormDiagram stepDiagram = (FormDiagram) project.getDiagramSet().createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, "Step", false, false);
            project.getDiagramSet().openDiagram(stepDiagram);
            return context.getMainWindow().getDesktop().getSelectedFrame();
        });
        // This diagram was given no form element id, so the selected frame is of another kind.
        assertFalse(stepWindow instanceof DiagramInternalFrame);
    }

    /**
     * Collects every component of the given type under the container, depth first. It recurses
     * into each child container whether or not that child matched, so nested matches are found
     * too. It fills and returns the list it was passed.
     */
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
}
