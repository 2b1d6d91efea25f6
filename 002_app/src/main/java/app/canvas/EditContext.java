package app.canvas;

import java.util.IdentityHashMap;
import java.util.Map;

import app.state.EditData;

/** One edit of figures: the state each figure saved before it, to be restored or reverted to. */
public class EditContext {
    private final Map<Object, EditData> saved = new IdentityHashMap<>();

    public void keep(Object figure, EditData data) {
        saved.put(figure, data);
    }

    /** The state the figure saved in this edit; null where it saved none. */
    public EditData getSaved(Object figure) {
        return saved.get(figure);
    }
}
