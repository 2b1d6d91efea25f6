/*
 * Tests what PropertiesPanel.apply sets on an "EAPhase" element whose phaseId starts as "P1",
 * counting undo entries in ApplicationContext. Applying with nothing changed adds none. With the
 * element locked, editing phaseId to "P2" leaves "P1" in place and adds one entry. After
 * unlocking, applying the same panel again sets "P2" and brings the count to 3.
 */
package app.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** What the properties table sets on its element when OK is pressed. */
class PropertiesDialogTest {

    /**
     * Clears the shared context after each test so undo entries do not carry over.
     */
    @AfterEach
    void clearHistory() {
        ApplicationContext.getInstance().reset();
    }

    /**
     * Finds the index of a property by its name, failing with that name if it is absent.
     */
    private static int row(PropertiesDialog.PropertyTable rows, String name) {
        for (int i = 0; i < rows.properties.length; i++) {
            if (rows.properties[i].getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void onlyChangedValuesAreSetAndALockedElementKeepsItsOwn() {
        ModelElement2 phase = new ModelRepository().createElement("EAPhase");
        phase.setModelPropertyAsString("phaseId", "P1");
        ApplicationContext history = ApplicationContext.getInstance();
        // Reset after setting phaseId so the setup's own change is not counted.
        history.reset();

        // nothing changed: nothing recorded
        PropertiesDialog.PropertiesPanel panel = new PropertiesDialog.PropertiesPanel(phase, "phaseId");
        panel.apply();
        assertEquals(0, history.getUndoCount());

        phase.lockWithUI(null);
        panel = new PropertiesDialog.PropertiesPanel(phase, null);
        // Component 0 of the panel is a scroll pane whose view is the property table.
        PropertiesDialog.PropertyTable rows = (PropertiesDialog.PropertyTable) ((javax.swing.JTable) ((javax.swing.JScrollPane) panel
                .getComponent(0)).getViewport().getView()).getModel();
        // Column 2 is the column whose edit is applied to the element.
        rows.setValueAt("P2", row(rows, "phaseId"), 2);
        panel.apply();
        assertEquals("P1", phase.getModelPropertyAsString("phaseId"));
        // the lock's edit only
        assertEquals(1, history.getUndoCount());

        phase.unlock(null);
        // The same panel, still holding "P2", is applied again; the count goes from 1 to 3, so two
        // more entries are recorded.
        panel.apply();
        assertEquals("P2", phase.getModelPropertyAsString("phaseId"));
        assertEquals(3, history.getUndoCount());
    }
}
