/*
 * Exercises ConditionPanel on a fresh Project: conditions passed to setConditions are read back, a
 * model type chosen in its selector is reported to a registered ModelChangeListener, and the
 * conditions editor's visibility follows the more toggle and setExpanded.
 */
package app.datatable.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.project.Project;

class ConditionPanelTest {

    /** A data table's model type and conditions: set, read back, and a model type change told to the panel's listeners. */
    @Test
    void modelTypeAndConditionsAreEditedAndTold() {
        ConditionPanel panel = new ConditionPanel(new Project());
        // Each callback appends one entry, so the last entry is what the panel reported most
        // recently.
        List<String> told = new ArrayList<>();
        panel.addListener(new ModelChangeListener() {
            public void onModelNamesChanged(String[] choices) {
                told.add(String.join(",", choices));
            }

            public void onModelNameChanged(String value) {
                told.add("text " + value);
            }
        });

        // The first choice becomes the model type, and with it the editor stays hidden although
        // conditions are set.
        panel.setConditions(new String[] { "EAPhase", "GenericModel" }, null, "isLeaf=true");
        assertEquals("EAPhase", panel.getModelType());
        assertEquals("isLeaf=true", panel.getConditions());
        assertFalse(panel.conditionsEditor.isVisible());

        panel.modelTypeSelector.setSelectedItem("GenericModel");
        assertEquals("GenericModel", panel.getModelType());
        // A bare "GenericModel" rather than a "text " entry means onModelNamesChanged reported the
        // selection as a single name.
        assertEquals("GenericModel", told.get(told.size() - 1));
        // a generic model opens the conditions
        assertTrue(panel.moreToggle.isSelected() && panel.conditionsEditor.isVisible());
        // Collapsing closes both the toggle and the editor even while a generic model is chosen.
        panel.setExpanded(false);
        assertFalse(panel.moreToggle.isSelected() || panel.conditionsEditor.isVisible());
    }
}
