package app.bridge;

import java.awt.Component;
import java.util.function.Predicate;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;

/**
 * A request to choose pages under a root element: the dialog's owner and title, the filter the
 * offered pages pass, whether several may be chosen, and whether pages without content are shown.
 */
public class PageRequest {

    public final Component owner;

    public final String title;

    public final ModelElement2 root;

    public final Predicate<Page> filter;

    public final boolean multiSelection;

    public final boolean showEmpty;

    public PageRequest(Component owner, String title, ModelElement2 root, Predicate<Page> filter, boolean multiSelection,
            boolean showEmpty) {
        this.owner = owner;
        this.title = title;
        this.root = root;
        this.filter = filter;
        this.multiSelection = multiSelection;
        this.showEmpty = showEmpty;
    }
}
