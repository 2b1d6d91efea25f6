package app.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.editor.DiagramShape;

/**
 * The shapes copied by Edit > Copy Shapes, and the data of the project files they and their model
 * elements show, by the item's key and the file's path, read while the project they came from
 * could still be read (app.chooser.DataTypeExporter); Edit > Paste Shapes reads them back.
 */
public final class DataTypeCache {

    private static final DataTypeCache INSTANCE = new DataTypeCache();

    private final List<DiagramShape> shapes = new ArrayList<>();

    private final Map<String, byte[]> data = new HashMap<>();

    private DataTypeCache() {
    }

    public static DataTypeCache getInstance() {
        return INSTANCE;
    }

    /** The shapes copied from now on (the data read for the ones before goes). */
    public synchronized void setShapes(List<DiagramShape> copied) {
        shapes.clear();
        shapes.addAll(copied);
        data.clear();
    }

    public synchronized Iterator shapeIterator() {
        return new ArrayList<>(shapes).iterator();
    }

    /** Keeps the file's data (null where it could not be read) for the item's key. */
    public synchronized void put(String key, String path, byte[] bytes) {
        data.put(key + '\n' + path, bytes);
    }

    public synchronized boolean contains(String key, String path) {
        return data.containsKey(key + '\n' + path);
    }

    public synchronized byte[] get(String key, String path) {
        return data.get(key + '\n' + path);
    }

    /** Forgets the files' data read (the shapes stay copied). */
    public synchronized void invalidate() {
        data.clear();
    }
}
