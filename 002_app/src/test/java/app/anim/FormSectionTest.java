/*
 * Builds FormSection forms from TableSpec rows over model elements. The tests check that each cell
 * becomes the right kind of field, that the field shows the element's value and that edits are
 * written back. Most tests set up the same chain of step, work item and revision, so that
 * ArtifactContext.fromRevision can supply the context. A field is then picked by its group and
 * position, edited, and left by firing its focus listeners by hand, which triggers the write.
 * Other tests cover choice and relation fields, cell spans, the element reference menu, an
 * instruction note unfolding under its row, number parsing and the static storeValue.
 */
package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.dataview.ElementRef;
import app.modelmenu.ModelElementMenu;
import app.notes.NoteKind;
import app.notes.NoteLevel;
import app.notes.Placemark;
import app.notes.TaggedNote;
import app.dataview.DateKind;
import app.project.Project;
import app.tagging.ModelValues;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableKind;
import app.table.TableSpec;
import app.table.TableRow;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.GenericModel;
import app.workitem.transit.GenericValue;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/** A form table shown as fields of its element: the fields show its values and write edits back. */
class FormSectionTest {

    /**
     * Both fields are instance fields, so each test gets a fresh project and model, because JUnit
     * creates a new instance for every test method.
     */
    private final Project project = new Project();
    private final ModelRepository model = project.getProjectModel();

    /**
     * Calls focusLost on every focus listener of the field's editor, as if the user left the
     * field. The tests expect the edited text to be written back only then, so they call this
     * after setValueText.
     */
    private static void leave(ArtifactPanel field) {
        for (FocusListener listener : field.getEditor().getFocusListeners()) {
            listener.focusLost(new FocusEvent(field.getEditor(), FocusEvent.FOCUS_LOST, false));
        }
    }

    /**
     * Clicks the first direct child menu item whose label equals the text, and fails the test if
     * there is none.
     */
    private static void click(ModelElementMenu menu, String text) {
        for (Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                ((JMenuItem) item).doClick();
                return;
            }
        }
        fail("no menu item " + text);
    }

    /**
     * A fixed label cell of type NoEdit with span 1, showing the given text.
     */
    private static TableCell text(String text) {
        TableCell cell = new TableCell(null, CellType.NoEdit, 1, null);
        cell.setText(text, null);
        return cell;
    }

    @Test
    void theFieldsOfAStepShowItsValuesAndWriteEditsBack() {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
        // The step's briefDescription is the value that the first row's property cell is expected
        // to show.
        step.setModelPropertyAsString("briefDescription", "What is in");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Scope item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);

        // The column weights are 0.13 and 0.87; the description field in the second column is
        // expected to get 0.87 as its layout weight.
        TableSpec table = new TableSpec(TableKind.Details);
        table.setColumnWeights(new double[] { 0.13, 0.87 });
        TableRow first = new TableRow();
        first.addCell(text("Description"));
        first.addCell(new TableCell("briefDescription", CellType.Prop, 2, null));
        table.addRow(first);
        TableRow second = new TableRow();
        second.addCell(text("Category"));
        TableCell owner = new TableCell("category", CellType.Prop, 2, null);
        // Two selections on the category cell make its field offer an extra button for choosing
        // among them.
        owner.setSelections(new String[] { "Architect", "Analyst" }, false);
        second.addCell(owner);
        table.addRow(second);
        HtmlTextArtifact notes = (HtmlTextArtifact) revision.createChild("EAWorkItemHtmlTextArtifact", "Notes");
        notes.storeText("first notes");
        TableRow third = new TableRow();
        TableCell notesCell = new TableCell("Notes", CellType.Text, 1, null);
        // Binding the cell to the notes artifact makes its field read and write the artifact's
        // stored text rather than a property of the step.
        notesCell.bindArtifact(notes);
        notesCell.setEditable(true);
        third.addCell(notesCell);
        table.addRow(third);

        JPanel content = new JPanel();
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        EntryList entries = new EntryList();
        // The section shows the step's values and holds one group per table row, three here.
        FormSection section = new FormSection(table, null, new ModelElement2[] { step }, null,
                entries, context, null);

        assertEquals(3, section.getGroups().size());
        // A row's label cell becomes a TextFieldPanel as the group's first item, and its property
        // cell becomes the second item.
        assertTrue(section.getGroups().get(0).getItem2(0) instanceof TextFieldPanel);
        ArtifactPanel description = (ArtifactPanel) section.getGroups().get(0).getItem2(1);
        assertEquals("What is in", description.getText());
        // The field's GridBag weightx comes from its column's weight, 0.87.
        assertEquals(0.87, ((java.awt.GridBagLayout) section.getLayout()).getConstraints(description).weightx, "the table's column weights");
        // getItem maps the field's editor component back to the field panel that owns it.
        assertSame(description, section.getItem(description.getEditor()));

        // Leaving an edited field writes it into the element's property.
        description.setValueText("What is in and out");
        leave(description);
        assertEquals("What is in and out", step.getModelPropertyAsString("briefDescription"));

        // The category field is written from its text in the same way as the description, once it
        // is left.
        ArtifactPanel ownerField = (ArtifactPanel) section.getGroups().get(1).getItem2(1);
        assertNotNull(ownerField.getExtraButton(), "a field with selections offers them");
        ownerField.setValueText("Architect");
        leave(ownerField);
        assertEquals("Architect", step.getModelPropertyAsString("category"));

        // A text artifact's field edits the artifact's stored text.
        ArtifactPanel notesField = (ArtifactPanel) section.getGroups().get(2).getItem2(0);
        // The text is checked with contains rather than equals, so only the stored words need to
        // appear in what the field shows.
        assertTrue(notesField.getText().contains("first notes"), notesField.getText());
        notesField.setValueText("second notes");
        leave(notesField);
        // After the field is left, the artifact's stored text holds the new words.
        assertTrue(notes.loadText().contains("second notes"), notes.loadText());
    }

    @Test
    void aPropertyHoldingOneElementIsChosenAmongTheElementsOffered() {
        // A question with two choices; the Yes choice is kept to compare the stored property
        // against.
        ModelElement2 question = model.createModelElement("EAQuestionnaireQuestion", "Scope agreed?");
        ModelElement2 yes = question.createChild("EAQuestionnaireQuestionChoice", "Yes");
        question.createChild("EAQuestionnaireQuestionChoice", "No");

        TableSpec table = new TableSpec(TableKind.Details);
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
        // The section shows the question itself; the step's revision only supplies the context.
        FormSection section = new FormSection(table, null, new ModelElement2[] { question }, null, null, context, null);

        ChoicePropertyPanel choice = (ChoicePropertyPanel) section.getGroups().get(0).getItem2(0);
        // Three items: an unspecified entry at index 0, then Yes and No in creation order.
        assertEquals(3, choice.combo.getItemCount(), "unspecified, then each choice");
        // Selecting index 1 stores the Yes element itself in the property, and selecting index 0
        // clears it back to null.
        choice.combo.setSelectedIndex(1);
        assertSame(yes, question.getModelPropertyAsMetaModelElement("selectedChoice"));
        choice.combo.setSelectedIndex(0);
        assertNull(question.getModelPropertyAsMetaModelElement("selectedChoice"));
    }

    @Test
    void aChoiceFieldSpansTheColumnsOfItsCell() {
        ModelElement2 question = model.createModelElement("EAQuestionnaireQuestion", "Scope agreed?");
        question.createChild("EAQuestionnaireQuestionChoice", "Yes");

        TableSpec table = new TableSpec(TableKind.Details);
        TableRow row = new TableRow();
        row.addCell(text("Answer"));
        row.addCell(new TableCell("selectedChoice", CellType.Prop, 2, null));
        table.addRow(row);
        JPanel content = new JPanel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Agree");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Agreement");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        FormSection section = new FormSection(table, null, new ModelElement2[] { question }, null, null, context, null);

        // The choice field is the row's second item, after the Answer label.
        ChoicePropertyPanel choice = (ChoicePropertyPanel) section.getGroups().get(0).getItem2(1);
        // The field takes span 2 from its cell, and the section's total span of 3 is the label's 1
        // plus that 2.
        assertEquals(2, choice.getSpan(), "the span of its cell, not its place in the row");
        assertEquals(3, section.getTotalSpan());

        ModelElement2 stakeholder = model.createModelElement("EAStakeholder", "Board");
        TableSpec concerns = new TableSpec(TableKind.Details);
        TableRow concernRow = new TableRow();
        concernRow.addCell(text("Outputs"));
        concernRow.addCell(new TableCell("concernOutputs", CellType.Prop, 2, null));
        concerns.addRow(concernRow);
        // A relation property in the same kind of row, shown for a stakeholder element, becomes a
        // RelationPropertyPanel that also keeps its cell's span.
        FormSection stakeholderSection = new FormSection(concerns, null, new ModelElement2[] { stakeholder }, null, null, context, null);
        RelationPropertyPanel outputs = (RelationPropertyPanel) stakeholderSection.getGroups().get(0).getItem2(1);
        assertEquals(2, outputs.getSpan(), "a relation field too spans the columns of its cell");
    }

    @Test
    void anElementReferenceFieldPicksElementsFromTheModelElementMenu() throws Exception {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Assess");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Assessment");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        // A generic element of type Risk named Outage, under the revision; it is the element the
        // test expects the menu to list.
        GenericModel outage = (GenericModel) revision.createChild("GenericModel", "Outage");
        outage.setGenericType("Risk");
        outage.setNickname("Outage");
        ModelElement2 question = model.createModelElement("EAQuestionnaireQuestion", "Risky?");

        TableSpec table = new TableSpec(TableKind.Details);
        TableRow row = new TableRow();
        TableCell risks = new TableCell("Risks", CellType.Prop, 1, null);
        // The Risks cell holds a reference to Risk elements rather than a plain property value, so
        // its field gets a menu button.
        risks.setElementRef(new ElementRef("Risk", true, null));
        row.addCell(risks);
        table.addRow(row);

        // The section is shown in a real frame so that the popup menu can open. All Swing work
        // runs through invokeAndWait on the event thread, and each task waits for the previous
        // one.
        JFrame frame = new JFrame();
        try {
            ArtifactPanel[] field = new ArtifactPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                JPanel content = new JPanel();
                ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                        new ExpandableListController(new JScrollPane(content), project));
                FormSection section = new FormSection(table, null, new ModelElement2[] { question }, null, null, context, null);
                frame.add(section);
                frame.setSize(400, 200);
                frame.setVisible(true);
                field[0] = (ArtifactPanel) section.getGroups().get(0).getItem2(0);
                // The field's arrow opens the model element menu of the referenced type.
                ((AbstractButton) field[0].getExtraButton()).doClick();
            });
            SwingUtilities.invokeAndWait(() -> {
                // The menu that the click opened is found through the default
                // MenuSelectionManager, and the first element of its path is expected to be the
                // ModelElementMenu.
                MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                assertTrue(path.length > 0 && path[0] instanceof ModelElementMenu, "the model element menu is open");
                // Checking an item of the open menu waits for Apply.
                click((ModelElementMenu) path[0], "Outage");
                // Checking Outage alone does not change the field; only after Apply does it show
                // the picked element.
                click((ModelElementMenu) path[0], "Apply");
                assertEquals("Outage", field[0].getText());
            });
            // The element has no property of that name: the picked elements are its generic value.
            GenericValue value = (GenericValue) question.getModelPropertyAsMetaModelElementCollection("genericValues", false)
                    .getMetaModelElementByName("GenericValue", "Risks");
            // The question's genericValues collection holds a GenericValue named after the cell,
            // and its only item is the Outage element.
            assertArrayEquals(new ModelElement2[] { outage }, value.getItems(false).toMetaModelElementArray());
        } finally {
            // Clearing the selection path closes the popup, and the frame is disposed on the event
            // thread, even when an assertion fails.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void aCellsInstructionNoteUnfoldsUnderItsRowFromItsHelpMark() throws Exception {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Scope item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        // A table of kind Others with two rows. The first row's label carries a placemark holding
        // one instruction note of level Must; the second row gives the note a row to appear above.
        TableSpec table = new TableSpec(TableKind.Others);
        TableRow row = new TableRow();
        TableCell heading = text("Scope");
        TaggedNote note = new TaggedNote(NoteKind.instruction, NoteLevel.Must);
        note.setText("<html><body><p>Name what the work covers.</p></body></html>", null);
        Placemark placemark = new Placemark();
        placemark.addNote(note);
        heading.setPlacemark(placemark);
        row.addCell(heading);
        table.addRow(row);
        TableRow next = new TableRow();
        next.addCell(text("Goals"));
        table.addRow(next);

        FormSection[] section = new FormSection[1];
        SwingUtilities.invokeAndWait(() -> {
            JPanel content = new JPanel();
            JScrollPane scroll = new JScrollPane(content);
            scroll.setSize(400, 300);
            ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                    new ExpandableListController(scroll, project));
            section[0] = new FormSection(table, null, new ModelElement2[] { step }, null, null, context, null);
            content.add(section[0]);
            TextFieldPanel field = (TextFieldPanel) section[0].getGroups().get(0).getItem2(0);
            // Before the note unfolds, the section holds two components, one per row.
            assertEquals(2, section[0].getComponentCount());
            ((AbstractButton) field.getExtraButton()).doClick();
        });
        // The test waits 600 ms and then runs an empty task to flush the event queue, so the
        // unfolding has finished before the components are counted again.
        Thread.sleep(600);
        SwingUtilities.invokeAndWait(() -> { });
        // There are three components now, and the note's panel sits at index 1, between the two
        // rows.
        assertEquals(3, section[0].getComponentCount(), "the instructions unfold under the row");
        JPanel shown = (JPanel) section[0].getComponent(1);
        // The note's text is read from the JEditorPane nested in the shown panel. It is checked
        // with contains, because getText returns the whole HTML document.
        String text = ((javax.swing.JEditorPane) ((JPanel) shown.getComponent(0)).getComponent(0)).getText();
        assertTrue(text.contains("covers"), text);
    }

    @Test
    void aNumberFieldLeftWithTextThatIsNoWholeNumberKeepsItsValue() {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Build");
        // The stored value 2 is the one the field must keep.
        step.setModelPropertyAsInt("processStepKind", 2);
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Build item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        TableSpec table = new TableSpec(TableKind.Details);
        TableRow row = new TableRow();
        row.addCell(new TableCell("processStepKind", CellType.Prop, 1, null));
        table.addRow(row);
        JPanel content = new JPanel();
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        FormSection section = new FormSection(table, null, new ModelElement2[] { step }, null,
                new EntryList(), context, null);

        ArtifactPanel kind = (ArtifactPanel) section.getGroups().get(0).getItem2(0);
        // 2.5 is not a whole number, so leaving the field is expected to leave the property at 2.
        kind.setValueText("2.5");
        leave(kind);
        assertEquals(2, step.getModelPropertyAsInt("processStepKind"), "text that is no whole number leaves the value as it was");
    }

    @Test
    void aFieldsTextIsStoredAsThePropertysKindElseAsATaggedValue() {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Build");
        // storeValue trims " 2 " and stores the int 2. It stores an empty text as 0, and with true
        // as its fourth argument it stores "true" into the boolean disabled property.
        FormSection.storeValue(step, "processStepKind", " 2 ", false, DateKind.no, null, null, null);
        assertEquals(2, step.getModelPropertyAsInt("processStepKind"));
        FormSection.storeValue(step, "processStepKind", "", false, DateKind.no, null, null, null);
        assertEquals(0, step.getModelPropertyAsInt("processStepKind"), "no number is 0");
        FormSection.storeValue(step, "disabled", "true", true, DateKind.no, null, null, null);
        assertTrue(step.getModelPropertyAsBoolean("disabled"));

        ModelElement2 question = model.createModelElement("EAQuestionnaireQuestion", "Due?");
        // The question has no Due property, so the date text is kept as a tagged value. It is read
        // back through ModelValues with the same date pattern.
        FormSection.storeValue(question, "Due", "2026-12-14", false, DateKind.date, "yyyy-MM-dd", null, null);
        assertEquals("2026-12-14", ModelValues.getValueOrGeneric(question, null, "Due", "yyyy-MM-dd").value);
    }

    @Test
    void aCommunicationsPresentersAreListedAndEditedInTheirRoleTab() {
        ModelElement2 communication = model.createModelElement("EACommunication", "Kick-off");
        ModelElement2 architect = model.createModelElement("EARole", "Architect");
        // The Architect role is the only presenter in the communication's presenters collection
        // before the section is built.
        communication.getModelPropertyAsMetaModelElementCollection("presenters", true).addMetaModelElement(architect);
        TableSpec table = new TableSpec(TableKind.Details);
        TableRow row = new TableRow();
        row.addCell(new TableCell("presenters", CellType.Prop, 1, null));
        table.addRow(row);
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Inform");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Plan");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        JPanel content = new JPanel();
        ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
        FormSection section = new FormSection(table, null, new ModelElement2[] { communication }, null, null, context, null);

        RelationPropertyPanel presenters = (RelationPropertyPanel) section.getGroups().get(0).getItem2(0);
        // The relation field's first component is a RoleTab, which lists the presenters by label
        // and has a button for changing them.
        app.torvenor.RoleTab tab = (app.torvenor.RoleTab) presenters.getComponent(0);
        app.tabs.ElementLabel listed = app.chooser.Components.find(tab, app.tabs.ElementLabel.class);
        assertTrue(listed.getText().contains("Architect"), listed.getText());
        AbstractButton choose = app.chooser.Components.find(tab, AbstractButton.class);
        assertTrue(choose.isVisible());
        // Disabling the field hides that button.
        presenters.disableElement();
        assertFalse(choose.isVisible(), "a disabled field offers no changes");
    }
}
