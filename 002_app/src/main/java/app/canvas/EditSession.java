package app.canvas;

import java.util.ArrayList;
import java.util.List;

import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;

/**
 * A change of what a diagram surface shows, applied at once on commit: the figures added, then
 * those selected. A locked session's selection replaces the surface's; a refreshing one lays the
 * surface out and draws it again after it is applied.
 */
public class EditSession implements Selection {

    private final DiagramEditor editor;
    private final List<SelectedShape> added = new ArrayList<>();
    private final List<SelectedShape> selected = new ArrayList<>();
    private boolean locked;
    private boolean refreshing;

    public EditSession(DiagramEditor editor) {
        this.editor = editor;
    }

    public void begin() {
        added.clear();
        selected.clear();
    }

    public void addElement(DiagramElement element) {
        added.add((SelectedShape) element);
    }

    @Override
    public void selectElement(DiagramElement element) {
        selected.add((SelectedShape) element);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void commit() {
        for (SelectedShape shape : added) {
            editor.addShape(shape);
        }
        if (locked) {
            editor.clearSelection();
        }
        for (SelectedShape shape : selected) {
            editor.select(shape);
        }
        added.clear();
        selected.clear();
        if (refreshing) {
            editor.refresh();
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            editor.refresh();
        }
    }
}
