/*
 * Shows one wireframe catalog in a scroll pane whose viewport is an ItemBinder editing surface,
 * built from the catalog's project after the catalog is made current on the shared context stack.
 */
package app.ixrerix;

import javax.swing.JScrollPane;

import app.context.ContextStack;
import app.diagram.Catalog;
import app.selection.SelectionTarget;

/** The scrolled view of one wireframe, made by the selection manager for a storyboard's editor. */
public class DiagramView extends JScrollPane implements SelectionTarget {
    private final Catalog catalog;
    private final ItemBinder binder;

    public DiagramView(Catalog catalog) {
        this.catalog = catalog;
        ContextStack.getInstance().setCurrent(catalog);
        this.binder = new ItemBinder(catalog.getModelRepository().getProject(), catalog);
        setViewportView(binder);
        // The catalog must also be a Diagram, since ItemBinder's constructor casts it the same
        // way.
        app.raci.ColumnActions.install((app.diagram.Diagram) catalog, binder);
    }

    public Catalog getCatalog() {
        return catalog;
    }

    ItemBinder getBinder() {
        return binder;
    }
}
