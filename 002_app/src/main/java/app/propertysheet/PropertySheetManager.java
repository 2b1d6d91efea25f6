package app.propertysheet;

import app.entries.PropertySheet;
import app.repository.ProjectEntry;
import app.repository.ProjectService;

/**
 * The property sheets of the repository's files: what the repository keeps of a file (its file
 * id, document, and the date and comment of its latest revision), read when asked for.
 */
public class PropertySheetManager {

    private final ProjectService repository;

    public PropertySheetManager(ProjectService repository) {
        this.repository = repository;
    }

    public PropertySheet getPropertySheet(ProjectEntry entry) {
        return new PropertySheet(repository.getProperties(entry));
    }
}
