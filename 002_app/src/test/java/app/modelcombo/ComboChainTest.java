/*
 * Exercises ComboChain and its ModelTypeComboBox. setChoices fills the first combo with the given
 * names plus "More...", and picking "More..." swaps in the model types the project actually holds.
 * Listeners are told the chain's values in order, and typed text is completed against the items
 * and the project's types. A chain placed in a panel adds glue, a combo and remove and add buttons
 * for each later value, and removes them again. Each test builds its own Project, so no model
 * state is shared between them.
 */
package app.modelcombo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import app.filter.FilterType;
import app.project.Project;

class ComboChainTest {

    /** The model type chooser of a data table's conditions: choices, "More..." from the project, values in chain order. */
    @Test
    void chooserOffersTheChoicesAndTheProjectsTypes() {
        Project project = new Project();
        project.getProjectModel().createElement("EAPhase");
        project.getProjectModel().createElement("EARole");
        ComboChain chain = new ComboChain(project, FilterType.Any);
        ModelTypeComboBox combo = chain.getFirstCombo();
        List<String[]> told = new ArrayList<>();
        // Each notification delivers the chain's values as an array, and the list keeps them all
        // so the last one can be checked.
        combo.addListener(told::add);

        chain.setChoices(new String[] { "EAWorkItem" }, new String[] { "EAPhase" });
        // With "EAWorkItem" as the first array and "EAPhase" as the second, the items come out as
        // EAPhase, EAWorkItem, More..., and the value is EAWorkItem.
        assertArrayEquals(new String[] { "EAPhase", "EAWorkItem", "More..." }, combo.getComboModel().getItems());
        assertEquals("EAWorkItem", combo.getValue());

        combo.setSelectedItem("EAPhase");
        // After EAPhase is picked, the latest notification holds just that one value.
        assertArrayEquals(new String[] { "EAPhase" }, told.get(told.size() - 1));
        combo.setSelectedItem("More...");
        // After "More...", the items are the project's types (EAPhase and EARole here). They
        // include neither "More..." nor "Diagram", nor EAWorkItem, which no element in the project
        // has.
        List<String> types = java.util.Arrays.asList(combo.getComboModel().getItems());
        assertTrue(types.contains("EAPhase") && types.contains("EARole"), types.toString());
        assertFalse(types.contains("More...") || types.contains("Diagram") || types.contains("EAWorkItem"), types.toString());
        assertEquals("EAPhase", combo.getValue());
        // The editor shows the spaced display name "EA Phase", while getValue keeps the type name
        // "EAPhase".
        assertEquals("EA Phase", combo.getEditor().getEditorComponent() instanceof javax.swing.JTextField
                ? ((javax.swing.JTextField) combo.getEditor().getEditorComponent()).getText() : null);
    }

    /** Choices set again with the same options select the value asked for, not the one picked since. */
    @Test
    void choicesSetAgainSelectTheirValue() {
        ComboChain chain = new ComboChain(new Project(), FilterType.Any);
        ModelTypeComboBox combo = chain.getFirstCombo();
        chain.setChoices(new String[] { "EAWorkItem" }, new String[] { "EAPhase" });
        combo.setSelectedItem("EAPhase");

        // Calling setChoices again with the same arrays goes back to EAWorkItem, even though
        // EAPhase was picked in between.
        chain.setChoices(new String[] { "EAWorkItem" }, new String[] { "EAPhase" });
        assertArrayEquals(new String[] { "EAPhase", "EAWorkItem", "More..." }, combo.getComboModel().getItems());
        assertEquals("EAWorkItem", combo.getValue());
    }

    /** Typing into a combo completes the name from its items and then from the project's types. */
    @Test
    void typedNamesAreCompletedFromTheProjectsTypes() {
        Project project = new Project();
        project.getProjectModel().createElement("EARole");
        ModelTypeComboBox combo = new ComboChain(project, FilterType.Any).getFirstCombo();
        javax.swing.JTextField field = (javax.swing.JTextField) combo.getEditor().getEditorComponent();
        // The caret sits at the end of "EA R". Typing 'o' completes the text to "EA Role", with
        // "le" selected so the next key overwrites it, and the editor item becomes "EARole".
        field.setText("EA R");
        field.setCaretPosition(4);
        java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, 0, 0,
                java.awt.event.KeyEvent.VK_UNDEFINED, 'o');
        // Only the completion listener is called, because the field has no window or focus to
        // dispatch through. The consumed event means the field does not insert 'o' a second time.
        for (java.awt.event.KeyListener listener : field.getKeyListeners())
            if (listener instanceof v.crt.ModelTypeCompletion)
                listener.keyTyped(typed);
        assertTrue(typed.isConsumed());
        assertEquals("EA Role", field.getText());
        assertEquals("le", field.getSelectedText());
        assertEquals("EARole", combo.getEditor().getItem());
    }

    @Test
    void combosAreAddedAndRemovedInTheirContainer() {
        ComboChain chain = new ComboChain(new Project(), FilterType.Any);
        JPanel panel = new JPanel();
        GridBagConstraints c = new GridBagConstraints();
        chain.setConstraints(c, c, c, c);
        ModelTypeComboBox first = chain.getFirstCombo();
        // Only the first combo and its buttons are added by hand. The chain adds later combos to
        // the container itself.
        panel.add(first);
        panel.add(first.getRemoveButton());
        panel.add(first.getAddButton());

        // Three values give three combos, but the repeated "Actor" is left out of getValues. The
        // panel holds 3 + 4 + 4 = 11 components, with glue at index 3 and the second combo at
        // index 4.
        chain.setValues(new String[] { "Actor", "UseCase", "Actor" });
        ModelTypeComboBox[] combos = chain.getCombos();
        assertEquals(3, combos.length);
        assertArrayEquals(new String[] { "Actor", "UseCase" }, chain.getValues());
        // the first combo has no glue; each later one glue, combo, remove and add button
        assertEquals(3 + 4 + 4, panel.getComponentCount());
        assertSame(combos[1], panel.getComponent(4));
        assertTrue(first.getRemoveButton().isEnabled());

        // One combo is removed through its button and one through removeCombo. That leaves the
        // first combo alone, with its remove button disabled and no next combo.
        combos[1].getRemoveButton().doClick();
        combos[2].removeCombo();
        assertArrayEquals(new String[] { "Actor" }, chain.getValues());
        assertEquals(3, panel.getComponentCount());
        assertFalse(first.getRemoveButton().isEnabled());
        assertNull(chain.getNextCombo(first));
    }
}
