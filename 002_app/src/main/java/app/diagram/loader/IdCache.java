/*
 * Maps integer cell IDs to StyledCell objects in a HashMap. Both put and get skip IDs that
 * MxGraphImporter.isNoId rejects, and put also ignores null cells, so a get on a rejected ID
 * returns null.
 */
package app.diagram.loader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A map of cells by their ID. Invalid IDs are never stored.
 */
public class IdCache
{
    private final Map<Integer, StyledCell> entries;

    public IdCache(int capacity)
    {
        entries = new HashMap<Integer, StyledCell>(capacity);
    }

    public StyledCell get(int id)
    {
        return isInvalidId(id) ? null : entries.get(toKey(id));
    }

    private static boolean isInvalidId(int id)
    {
        return MxGraphImporter.isNoId(id);
    }

    public void put(int id, StyledCell cell)
    {
        if (!isInvalidId(id) && cell != null)
            entries.put(toKey(id), cell);
    }

    private static Integer toKey(int id)
    {
        return Integer.valueOf(id);
    }

    public Collection<StyledCell> values()
    {
        // Returns the HashMap's live values view, so later puts show up in it and removing through
        // it changes the cache.
        return entries.values();
    }
}
