/*
 * Opens TextEditor on a text artifact three times and drives it through its own Swing components.
 * Cancel leaves the artifact's text unchanged and OK stores the text area's content. With the
 * global DiagramPreferences.editingEnabled flag off, the area is read-only and OK stores nothing.
 * The find helper locates the area and the buttons by type and label in the editor's component
 * tree.
 */
package app.activity;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import app.preferences.DiagramPreferences;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RevisionNodeLink;

/** A work item's text artifact edited in its editor: OK writes the text back, Cancel does not. */
class TextEditorTest {

    /**
     * Searches the component tree depth first for the first component of the given type. When text
     * is given, only a component whose button label equals it matches; because of the cast, a
     * non-null text may only be used with button types. Returns null when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void okWritesTheEditedTextWhileEditingIsOnAndCancelKeepsTheOldText() {
        ModelRepository model = new ModelRepository();
        RevisionNodeLink artifact = (RevisionNodeLink) model.createElement("EAWorkItemTextArtifact");
        artifact.setName("Scope");
        artifact.setText("old");

        TextEditor editor = new TextEditor(null, artifact);
        find(editor, JTextArea.class, null).setText("cancelled");
        find(editor, AbstractButton.class, "Cancel").doClick();
        assertEquals("old", artifact.getText());

        editor = new TextEditor(null, artifact);
        JTextArea area = find(editor, JTextArea.class, null);
        assertTrue(area.isEditable());
        area.setText("new scope");
        find(editor, AbstractButton.class, "OK").doClick();
        assertEquals("new scope", artifact.getText());

        // The flag is static and shared by every test, so its old value is saved here and put back
        // in finally, even when an assertion fails.
        boolean editing = DiagramPreferences.editingEnabled;
        DiagramPreferences.editingEnabled = false;
        try {
            editor = new TextEditor(null, artifact);
            area = find(editor, JTextArea.class, null);
            assertFalse(area.isEditable());
            // Setting the text from code works even on a non-editable area, so the unchanged
            // artifact text shows that OK wrote nothing back.
            area.setText("read only");
            find(editor, AbstractButton.class, "OK").doClick();
            assertEquals("new scope", artifact.getText());
        } finally {
            DiagramPreferences.editingEnabled = editing;
        }
    }
}
