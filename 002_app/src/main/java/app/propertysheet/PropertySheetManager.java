package app.propertysheet;

import java.util.HashMap;
import java.util.Map;

import app.entries.PropertySheet;
import app.repository.ProjectEntry;

/** The property sheets of the repository's files, one a file (by its object id), made on first use. */
public class PropertySheetManager {

    private final Map<String, PropertySheet> sheets = new HashMap<>();

    public PropertySheet getPropertySheet(ProjectEntry entry) {
        return sheets.computeIfAbsent(entry.getObjectId(), id -> new PropertySheet());
    }
}
