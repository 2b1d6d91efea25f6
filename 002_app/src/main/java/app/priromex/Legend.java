package app.priromex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The legend of a diagram editor: its shape types and groups of them, in the palette's order. */
public class Legend {

    private final List<Object> entries = new ArrayList<>();

    public void add(Object entry) {
        entries.add(entry);
    }

    public Iterator<Object> getEntries() {
        return entries.iterator();
    }
}
