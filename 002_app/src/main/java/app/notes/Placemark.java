package app.notes;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes attached to one place of a form (a cell), in the order they were added.
 */
public class Placemark {

    private final List<TaggedNote> notes = new ArrayList<TaggedNote>();

    public void addNote(TaggedNote note) {
        notes.add(note);
    }

    public List<TaggedNote> getNotes() {
        return notes;
    }
}
