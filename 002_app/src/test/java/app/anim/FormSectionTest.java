package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableKind;
import app.table.TableModel2;
import app.table.TableRow;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/** A form table shown as fields of its element: the fields show its values and write edits back. */
class FormSectionTest {

    private final Project project = new Project();
    private final ModelRepository model = project.getProjectModel();

    private static void leave(ArtifactPanel field) {
        for (FocusListener listener : field.getEditor().getFocusListeners()) {
            listener.focusLost(new FocusEvent(field.getEditor(), FocusEvent.FOCUS_LOST, false));
        }
    }

    private static TableCell text(String text) {
        TableCell cell = new TableCell(null, CellType.NoEdit, 1, null);
        cell.setText(text, null);
        return cell;
    }

    @Test
    void theFieldsOfAStepShowItsValuesAndWriteEditsBack() {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
        step.setModelPropertyAsString("briefDescription", "What is in");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Scope item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);

        TableModel2 table = new TableModel2(TableKind.Details);
        TableRow first = new TableRow();
        first.addCell(text("Description"));
        first.addCell(new TableCell("briefDescription", CellType.Prop, 2, null));
        table.addRow(first);
        TableRow second = new TableRow();
        second.addCell(text("Category"));
        TableCell owner = new TableCell("category", CellType.Prop, 2, null);
        owner.setSelections(new String[] { "Architect", "Analyst" }, false);
        second.addCell(owner);
        table.addRow(second);
        HtmlTextArtifact notes = (HtmlTextArtifact) revision.createChild("EAWorkItemHtmlTextArtifact", "Notes");
        notes.storeText("first notes");
        TableRow third = new TableRow();
        TableCell notesCell = new TableCell("Notes", CellType.Text, 1, null);
        notesCell.bindArtifact(notes);
        notesCell.setEditable(true);
        third.addCell(notesCell);
        table.addRow(third);

        JPanel content = new JPanel();
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        EntryList entries = new EntryList();
        FormSection section = new FormSection(table, null, new ModelElement2[] { step }, null,
                entries, context, null);

        assertEquals(3, section.getGroups().size());
        assertTrue(section.getGroups().get(0).getItem2(0) instanceof TextFieldPanel);
        ArtifactPanel description = (ArtifactPanel) section.getGroups().get(0).getItem2(1);
        assertEquals("What is in", description.getText());
        assertSame(description, section.getItem(description.getEditor()));

        // Leaving an edited field writes it into the element's property.
        description.setValueText("What is in and out");
        leave(description);
        assertEquals("What is in and out", step.getModelPropertyAsString("briefDescription"));

        ArtifactPanel ownerField = (ArtifactPanel) section.getGroups().get(1).getItem2(1);
        assertNotNull(ownerField.getExtraButton(), "a field with selections offers them");
        ownerField.setValueText("Architect");
        leave(ownerField);
        assertEquals("Architect", step.getModelPropertyAsString("category"));

        // A text artifact's field edits the artifact's stored text.
        ArtifactPanel notesField = (ArtifactPanel) section.getGroups().get(2).getItem2(0);
        assertTrue(notesField.getText().contains("first notes"), notesField.getText());
        notesField.setValueText("second notes");
        leave(notesField);
        assertTrue(notes.loadText().contains("second notes"), notes.loadText());
    }

    @Test
    void aPropertyHoldingOneElementIsChosenAmongTheElementsOffered() {
        ModelElement2 question = model.createModelElement("EAQuestionnaireQuestion", "Scope agreed?");
        ModelElement2 yes = question.createChild("EAQuestionnaireQuestionChoice", "Yes");
        question.createChild("EAQuestionnaireQuestionChoice", "No");

        TableModel2 table = new TableModel2(TableKind.Details);
        TableRow row = new TableRow();
        row.addCell(new TableCell("selectedChoice", CellType.Prop, 1, null));
        table.addRow(row);
        JPanel content = new JPanel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Agree");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Agreement");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        FormSection section = new FormSection(table, null, new ModelElement2[] { question }, null, null, context, null);

        ChoicePropertyPanel choice = (ChoicePropertyPanel) section.getGroups().get(0).getItem2(0);
        assertEquals(3, choice.combo.getItemCount(), "unspecified, then each choice");
        choice.combo.setSelectedIndex(1);
        assertSame(yes, question.getModelPropertyAsMetaModelElement("selectedChoice"));
        choice.combo.setSelectedIndex(0);
        assertNull(question.getModelPropertyAsMetaModelElement("selectedChoice"));
    }
}
