/*
 * Writes a docx file to disk, ties a process step's work item to a deliverable that names it, and
 * checks which of the document's FORM blocks WorkItemFormEditor turns into FormSection components
 * and how it spaces them. The static helpers write the document as raw WordprocessingML inside a
 * zip, the form helper registers forms on the revision, and collect walks the built Swing tree.
 * Every Swing call goes through onEdt. The later part reloads the editor and clicks Open Reference
 * to read the message it shows.
 */
package app.form;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.anim.FormSection;
import app.diagram.Diagram;
import app.project.Project;
import app.table.TableSpec;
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
 * A work item's forms shown from its deliverable's document: one section per table that a FORM tag
 * names after a form of the work item's revision; a form marked NO_UI and the tables of other
 * forms are left out; a NO_CAPTION form follows the one above without a gap. Reloaded with elements in the step's lane, it offers Open Reference, which
 * says when there is nothing to open.
 */
public class WorkItemFormEditorTest {

    /**
     * Namespace of the w: prefix used by every element the document helper writes.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    @Test
    void eachShownFormOfTheRevisionGetsTheSectionOfItsTable(@TempDir File folder) throws Exception {
        Project project = new Project();
        File files = new File(folder, "files");
        files.mkdirs();
        // Five blocks in order: Risks, Notes marked NO_UI, Plan with an ARTIFACTS tag in its
        // heading, Costs marked NO_CAPTION, and Budget; Budget gets no form on the revision below,
        // so its table is one of those left out.
        document(new File(files, "Template.docx"),
                form("${FORM, Risks}", "Risk", "Owner") + form("${FORM, Notes, NO_UI}", "Note", "By")
                        + form("${FORM, Plan}", "Task", "${ARTIFACTS, Extras}") + form("${FORM, Costs, NO_CAPTION}", "Item", "Cost")
                        + form("${FORM, Budget}", "Item", "Cost"));
        // The document sits in the files folder next to this project file, while the deliverable
        // below names only Template.docx.
        project.setFile(new File(folder, "Process.vpp"));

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
        detail.getWorkItem().getSections(true).addMetaModelElement(section);
        Revision revision = detail.getWorkItem().getWorkingRevision();
        // Four forms on the working revision and none named Budget, so the Budget table belongs to
        // no form of the revision.
        Questionnaire risks = form(project, revision, "Risks");
        form(project, revision, "Notes");
        Questionnaire plan = form(project, revision, "Plan");
        form(project, revision, "Costs");
        Diagram diagram = project.getDiagramSet().createDiagram("EAFormDiagram", "Risks", false, false);

        WorkItemFormEditor editor = new WorkItemFormEditor(diagram, risks);
        // The editor builds its Swing tree on the event thread, and the sections are gathered
        // there too before the list comes back.
        List<FormSection> sections = onEdt(() -> {
            editor.build();
            List<FormSection> found = new ArrayList<>();
            collect(editor.getComponent(), found);
            return found;
        });
        // in the document's order; a form after the first stands 10 below the one above, unless it
        // has no caption of its own
        assertEquals(3, sections.size());
        TableSpec shown = sections.get(0).getSpec();
        assertEquals("Risks", shown.key);
        // Two rows: the heading row and the row of dashes that the form helper writes under it.
        assertEquals(2, shown.getRows().length);
        assertEquals("Plan", sections.get(1).getSpec().key);
        assertEquals("Costs", sections.get(2).getSpec().key);
        // Each section's top inset, read from its parent's GridBagLayout, is the gap above it.
        List<Integer> gaps = onEdt(() -> {
            List<Integer> tops = new ArrayList<>();
            for (FormSection s : sections) {
                tops.add(((java.awt.GridBagLayout) s.getParent().getLayout()).getConstraints(s).insets.top);
            }
            return tops;
        });
        // Traced: Risks is first, 0; Plan has a caption of its own, 10; Costs is NO_CAPTION, 0.
        assertEquals(List.of(0, 10, 0), gaps);
        // an ARTIFACTS tag shows the section of the form's artifact value of its name, made on first show
        List<FormSection> planFields = new ArrayList<>();
        // collect stops at a FormSection, so the sections nested inside Plan are found by walking
        // each of its children.
        onEdt(() -> {
            for (Component field : sections.get(1).getComponents()) {
                collect(field, planFields);
            }
            return null;
        });
        assertEquals(1, planFields.size(), "the artifact section of Extras");
        assertEquals("Extras", plan.getChildByName("EAWorkItemFormArtifactArtifactValue", "Extras").getName());
        // a cell shows the text of its table cell in the document
        assertEquals("Risk", onEdt(() -> ((javax.swing.text.JTextComponent) ((Container) sections.get(0).getComponent(0)).getComponent(0)).getText()));

        // with elements in the step's lane the form offers Open Reference; with none to open it says so
        onEdt(() -> {
            // Another form artifact of the same revision goes into the step's lane, so the
            // reloaded editor has lane elements.
            Questionnaire other = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
            other.setWorkItemRevision(revision);
            step.getLane().getElements(true).addMetaModelElement(other);
            diagram.setFormArtifactId(risks.getId());
            editor.reload();
            return null;
        });
        javax.swing.JLabel reference = onEdt(() -> label(editor.getComponent(), "Open Reference"));
        // The release is posted with invokeLater rather than run through onEdt, so the test thread
        // stays free to poll for the message window it opens.
        javax.swing.SwingUtilities.invokeLater(() -> {
            // Each mouse listener of the label gets a synthetic release at (1, 1) with a click
            // count of 1, not a real mouse event.
            for (java.awt.event.MouseListener l : reference.getMouseListeners()) {
                l.mouseReleased(new java.awt.event.MouseEvent(reference, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
            }
        });
        javax.swing.JOptionPane message = shownMessage();
        assertEquals("No reference available", message.getMessage());
        onEdt(() -> {
            javax.swing.SwingUtilities.getWindowAncestor(message).dispose();
            return null;
        });
    }

    /**
     * Depth-first search for the first JLabel whose text equals text exactly; null when none is
     * found.
     */
    private static javax.swing.JLabel label(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText())) {
                return (javax.swing.JLabel) c;
            }
            if (c instanceof Container) {
                javax.swing.JLabel found = label((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the showing dialogs on the event thread up to 100 times, 50 ms apart, so for about 5
     * seconds, and returns the first JOptionPane placed directly in a dialog's content pane; a
     * pane nested deeper is not seen.
     */
    private static javax.swing.JOptionPane shownMessage() throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            javax.swing.JOptionPane found = onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog && w.isShowing()) {
                        for (Component c : ((javax.swing.JDialog) w).getContentPane().getComponents()) {
                            if (c instanceof javax.swing.JOptionPane) {
                                return (javax.swing.JOptionPane) c;
                            }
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
     * Makes a named form artifact on the revision with a fresh definition and adds it to the
     * revision's values; in this test only forms added this way are forms of the revision.
     */
    private static Questionnaire form(Project project, Revision revision, String name) {
        Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
        form.setName(name);
        form.setWorkItemRevision(revision);
        form.setDefinition((TransitionTarget) project.getProjectModel().createElement("EAWorkItemFormArtifactDefinition"));
        revision.getValues(true).addMetaModelElement(form);
        return form;
    }

    /**
     * Depth-first walk that records each FormSection but does not look inside one, so a section
     * nested in another is left out.
     */
    private static void collect(Component component, List<FormSection> found) {
        if (component instanceof FormSection) {
            found.add((FormSection) component);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, found);
            }
        }
    }

    /** A FORM tag, a table of a heading row and a row under it, and the end of the form. */
    public static String form(String tag, String first, String second) {
        // Two grid columns of widths 1000 and 3000, the heading row holding first and second, a
        // second row of dashes, then a FORM_END paragraph after the table.
        return p(tag) + "<w:tbl><w:tblGrid><w:gridCol w:w=\"1000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>"
                + "<w:tr>" + cell(first) + cell(second) + "</w:tr><w:tr>" + cell("-") + cell("-") + "</w:tr></w:tbl>"
                + p("${FORM_END}");
    }

    /**
     * One paragraph with one run; xml:space preserve keeps spaces at the ends, and text goes in
     * unescaped, so it must already be valid XML text.
     */
    private static String p(String text) {
        return "<w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p>";
    }

    private static String cell(String text) {
        return "<w:tc>" + p(text) + "</w:tc>";
    }

    /**
     * Writes a zip with two entries, an empty styles part and word/document.xml, which wraps body
     * in w:document and w:body; both are UTF-8.
     */
    public static void document(File file, String body) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("word/styles.xml"));
            zip.write(("<w:styles xmlns:w=\"" + W + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body>" + body + "</w:body></w:document>")
                    .getBytes(StandardCharsets.UTF_8));
            // Only the last entry is closed here; putNextEntry has already closed the styles
            // entry, and try-with-resources finishes and closes the zip.
            zip.closeEntry();
        }
    }
}
