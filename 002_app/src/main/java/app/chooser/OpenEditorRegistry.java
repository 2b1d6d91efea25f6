/*
 * Keeps open editors in registration order, without duplicates or nulls. Unregistering an editor
 * that was present also updates the shared undo support. When the DebugUndo flag is set, each
 * change logs the editor's hash code and the new count; the flag is read once at construction.
 */
package app.chooser;

import java.util.ArrayList;

import app.editor.Editor;
import app.util.Logger2;
import app.util.SystemFlags;

public final class OpenEditorRegistry {

    private ArrayList<Editor> openEditors;

    private final boolean debugUndo;

    public OpenEditorRegistry() {
        this.openEditors = new ArrayList<>();
        this.debugUndo = SystemFlags.isEnabled("DebugUndo");
    }

    public void registerEditor(Editor editor) {
        if (editor != null && !openEditors.contains(editor)) {
            openEditors.add(editor);
            if (debugUndo) {
                Logger2.debug("Show editor: " + editor.hashCode() + " Showing editor count: " + openEditors.size());
            }
        }
    }

    public void unregisterEditor(Editor editor) {
        if (editor != null && openEditors.remove(editor)) {
            UndoSupport.getInstance().update();
            if (debugUndo) {
                Logger2.debug("Close editor: " + editor.hashCode() + " Showing editor count: " + openEditors.size());
            }
        }
    }

    /**
     * Returns a new array on each call, so changes to it do not affect the registry.
     */
    public Editor[] getEditors() {
        return openEditors.toArray(new Editor[openEditors.size()]);
    }
}
