package app.storage;

import java.util.LinkedHashMap;
import java.util.Map;

/** Records of the project data by their key. */
public class RecordTable<T> {
    private final Map<String, T> records = new LinkedHashMap<>();

    public T find(String key) {
        return records.get(key);
    }

    public void put(String key, T record) {
        records.put(key, record);
    }
}
