/*
 * Drives the key handling of form sections built from a table spec and an element spec, without
 * showing any window. The context helper makes a work item and its revision under the shared plan
 * step. The press helper hands a synthetic key press straight to an editor's ArtifactKeyListener
 * instances, and the field helper picks the editor panel in a row. Each test builds one
 * FormSection, presses Enter or Ctrl+Delete, then checks the sections or rows, the EntryList and
 * the plan's children.
 */
package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.filter.PropertyMap;
import app.project.Project;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableKind;
import app.table.TableSpec;
import app.table.TableRow;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Enter and Ctrl+Delete in a form table whose spec makes its elements: a details table adds the
 * table of the next element up to the spec's most elements, a summary table inserts and removes
 * element rows; the last one stays.
 */
class FormTableKeysTest {

    private final Project project = new Project();
    /**
     * Every element the tests make is a child of this step, and its child list is where added and
     * removed elements are checked; JUnit makes a fresh instance, and so a fresh Project, for each
     * test.
     */
    private final EAProcessStepModel plan = (EAProcessStepModel) project.getProjectModel().createModelElement("EAProcessStep", "Plan");

    /**
     * The revision is linked back to its work item before the context is built from it; the same
     * content panel is both the context's content and the view of the controller's scroll pane.
     */
    private ArtifactContext context() {
        TimerEventRef workItem = (TimerEventRef) plan.createChild("EAWorkItem", "Planning");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        JPanel content = new JPanel();
        return ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                new ExpandableListController(new JScrollPane(content), project));
    }

    /**
     * Calls keyPressed directly rather than posting to the event queue, so the handling has
     * finished when press returns and no focus is needed; other listeners on the editor are
     * skipped, and a press event carries CHAR_UNDEFINED.
     */
    private static void press(ArtifactPanel field, int key, int modifiers) {
        KeyEvent event = new KeyEvent(field.getEditor(), KeyEvent.KEY_PRESSED, 0L, modifiers, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : field.getEditor().getKeyListeners()) {
            if (listener instanceof ArtifactKeyListener) {
                listener.keyPressed(event);
            }
        }
    }

    /**
     * The editor panel is the last item of the row's group; in a summary table group 0 is the
     * caption row, so element rows start at 1.
     */
    private static ArtifactPanel field(FormSection section, int row) {
        return (ArtifactPanel) section.getGroups().get(row).getItem2(section.getGroups().get(row).size() - 1);
    }

    @Test
    void enterInADetailsTableAddsTheNextElementsTableUpToTheMost() {
        ArtifactContext context = context();
        ModelElement2 first = plan.createChild("EAProcessStep", "Scope");
        TableSpec table = new TableSpec(TableKind.Details);
        TableRow row = new TableRow();
        row.addCell(new TableCell("name", CellType.Prop, 1, null));
        table.addRow(row);
        // The final 2 is the limit the second Enter runs into, so that press must add no third
        // table.
        ElementSpec spec = new ElementSpec(plan, "EAProcessStep", null, new PropertyMap(), true, true, 2);
        EntryList entries = new EntryList();
        JPanel tables = new JPanel(new GridBagLayout());
        FormSection section = new FormSection(table, null, new ModelElement2[] { first }, spec, entries, context, null);
        // The section needs a parent before Enter, since the next element's table is expected as a
        // sibling in this same panel.
        tables.add(section, new GridBagConstraints());

        press(field(section, 0), KeyEvent.VK_ENTER, 0);
        assertEquals(2, tables.getComponentCount());
        FormSection second = (FormSection) tables.getComponent(1);
        // Entry 1 belongs to the new table, and its element is the plan's newest child, a new one
        // rather than Scope.
        ModelElement2 added = entries.getEntries()[1].getElement();
        assertSame(added, plan.toChildrenArray()[plan.toChildrenArray().length - 1]);
        assertNotSame(first, added);

        // Two is the most: Enter adds no third table.
        press(field(section, 0), KeyEvent.VK_ENTER, 0);
        assertEquals(2, tables.getComponentCount());

        // Ctrl+Delete in the second table drops both that table and its entry.
        press(field(second, 0), KeyEvent.VK_DELETE, InputEvent.CTRL_MASK);
        assertEquals(1, tables.getComponentCount());
        assertEquals(1, entries.getEntries().length);
        // The last table stays.
        press(field(section, 0), KeyEvent.VK_DELETE, InputEvent.CTRL_MASK);
        assertEquals(1, tables.getComponentCount());
    }

    @Test
    void enterInASummaryTableInsertsAnElementRowBelowAndCtrlDeleteRemovesIt() {
        ArtifactContext context = context();
        ModelElement2 scope = plan.createChild("EAProcessStep", "Scope");
        ModelElement2 build = plan.createChild("EAProcessStep", "Build");
        TableSpec table = new TableSpec(TableKind.Summary);
        TableRow header = new TableRow();
        TableCell caption = new TableCell(null, CellType.NoEdit, 1, null);
        caption.setText("Name", null);
        header.addCell(caption);
        table.addRow(header);
        TableRow values = new TableRow();
        values.addCell(new TableCell("name", CellType.Prop, 1, null));
        table.addRow(values);
        ElementSpec spec = new ElementSpec(plan, "EAProcessStep", null, new PropertyMap(), true, true, 0);
        EntryList entries = new EntryList();
        FormSection section = new FormSection(table, null, new ModelElement2[] { scope, build }, spec, entries, context, null);

        assertEquals(3, section.getGroups().size(), "the header, then a row per element");
        // Group index is element index plus one because of the caption row, so Build, the second
        // element, sits in group 2.
        assertEquals("Build", field(section, 2).getText());

        // Enter on the Scope row (group 1) puts the new row and element right after Scope, ahead
        // of Build.
        press(field(section, 1), KeyEvent.VK_ENTER, 0);
        assertEquals(4, section.getGroups().size());
        ModelElement2 inserted = entries.getEntries()[1].getElement();
        ModelElement2[] steps = plan.toChildrenArray("EAProcessStep");
        assertArrayEquals(new ModelElement2[] { scope, inserted, build }, steps, "made right after Scope");
        // The row lookup by editor still finds the inserted panel after the rows have shifted.
        assertSame(field(section, 2), section.getItem(field(section, 2).getEditor()));

        press(field(section, 2), KeyEvent.VK_DELETE, InputEvent.CTRL_MASK);
        assertEquals(3, section.getGroups().size());
        assertArrayEquals(new ModelElement2[] { scope, build }, plan.toChildrenArray("EAProcessStep"));
    }
}
