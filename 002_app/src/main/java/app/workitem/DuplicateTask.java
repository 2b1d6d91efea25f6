package app.workitem;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Catalog;
import app.diagram.DocumentShape;
import app.filter.GridPanel;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * Duplicates elements of a grid: each element is copied (with its children when deferAttributes,
 * "Duplicate Recursively") beside it, under the same parent, in the same model. Catalogs and
 * document shapes are left out and reported to the checker. After run, elements holds the copies.
 * begin and finish bracket the run (an undo step, the grid read again with the copies selected).
 */
public abstract class DuplicateTask implements Runnable {

    public GridPanel context;
    public ModelElement2[] elements;
    public boolean deferAttributes;
    public boolean deferred;
    public DuplicationHandler checker;

    public abstract void begin();

    public abstract void finish();

    @Override
    public void run() {
        if (elements == null || elements.length == 0) {
            return;
        }
        ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
        ArrayList<DocumentShape> documentShapes = new ArrayList<DocumentShape>();
        List<ModelElement2> copies = new ArrayList<ModelElement2>();
        for (ModelElement2 element : elements) {
            if (element instanceof Catalog) {
                catalogs.add((Catalog) element);
            } else if (element instanceof DocumentShape) {
                documentShapes.add((DocumentShape) element);
            } else {
                ModelRepository repository = element.getModelRepository();
                ModelElement2 copy = new IdMap(repository, repository).createCopy(element, deferAttributes);
                if (element.getParent() != null) {
                    element.getParent().addChild(copy);
                }
                if (copy instanceof TicketedElement) {
                    // undoing the duplicate deletes the copy, redoing puts it back
                    ((TicketedElement) copy).rememberUndoCreate();
                }
                copies.add(copy);
            }
        }
        elements = copies.toArray(new ModelElement2[copies.size()]);
        if (checker != null) {
            checker.handleDuplicates(catalogs, documentShapes);
        }
    }
}
