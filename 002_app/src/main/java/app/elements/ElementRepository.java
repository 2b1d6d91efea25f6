package app.elements;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JInternalFrame;

/**
 * The windows of the desktop that show one entry of the project's team-work repository each, by
 * the entry's name: showing an entry again brings its window to the front; clearing (the project
 * closed) closes them.
 */
public final class ElementRepository {

    private static final ElementRepository INSTANCE = new ElementRepository();

    private final Map<String, JInternalFrame> windows = new LinkedHashMap<>();

    private ElementRepository() {
    }

    public static ElementRepository getInstance() {
        return INSTANCE;
    }

    /** The open window of the entry; null where it has none, or it was closed. */
    public synchronized JInternalFrame find(String name) {
        JInternalFrame frame = windows.get(name);
        if (frame != null && frame.isClosed()) {
            windows.remove(name);
            frame = null;
        }
        return frame;
    }

    public synchronized void put(String name, JInternalFrame frame) {
        windows.put(name, frame);
    }

    /** Closes the entries' windows and forgets them. */
    public void clear() {
        JInternalFrame[] open;
        synchronized (this) {
            open = windows.values().toArray(new JInternalFrame[0]);
            windows.clear();
        }
        for (JInternalFrame frame : open) {
            frame.dispose();
        }
    }
}
