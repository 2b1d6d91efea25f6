package app.shape;

import java.util.ArrayList;
import java.util.List;

import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.view.Bounds;

/**
 * A change of a diagram editor's selection, made in steps and applied at once: clear drops the
 * selection, add marks shapes selected (or not), and notifyChanged hands the result to the editor.
 */
public class ChildEditor {
    private final DiagramEditor editor;
    private final List<Bounds> selected = new ArrayList<>();
    private boolean cleared;

    public ChildEditor(DiagramEditor editor) {
        this.editor = editor;
    }

    public void clear() {
        cleared = true;
        selected.clear();
    }

    public void add(Bounds bounds, boolean select) {
        if (select) {
            if (!selected.contains(bounds)) {
                selected.add(bounds);
            }
        } else {
            selected.remove(bounds);
        }
    }

    /** Applies the change to the editor's selection, drawing the editor again when repaint is set. */
    public void notifyChanged(boolean repaint) {
        if (cleared) {
            editor.clearSelection();
        }
        for (Bounds bounds : selected) {
            if (bounds instanceof SelectedShape) {
                editor.select((SelectedShape) bounds);
            }
        }
        cleared = false;
        selected.clear();
        if (repaint) {
            editor.repaint();
        }
    }
}
