package app.workitem;

import java.util.ArrayList;

import app.diagram.Catalog;
import app.diagram.DocumentShape;

/**
 * Told, after a duplication, of the elements that were left out because they cannot be duplicated.
 */
public interface DuplicationHandler {

    void handleDuplicates(ArrayList<Catalog> catalogs, ArrayList<DocumentShape> documentShapes);
}
