package app.path;

import java.util.Vector;

import app.model.Model;
import app.model.ModelItem;

/**
 * A path through a model: it follows one item (its element, reached from the element it is a
 * member of) and, expanded, goes on to the items after it, each on a new path of its manager.
 * Its state is 0 while open, 1 once completed, 2 once closed (with the message that closed it).
 * A path that reaches an item another path reached before it, lies more steps from where it
 * began than its options allow, or follows no item, is temporary: it goes no further. A path at an item that more
 * items lead to than paths have reached waits there (it is not finished) until they all have.
 */
public class Path {
    private final PathManager manager;
    private final PathOptions options;
    private final ColumnSpec[] columns;
    private final PathElement memberOf;
    private final PathSource source;
    private PathElement element;
    private int state;
    private PathMessage message;
    private boolean expanded;
    private boolean finished;
    private boolean temporary;
    private boolean discarded;

    Path(PathManager manager, PathOptions options, ColumnSpec[] columns, PathElement memberOf, PathSource source) {
        this.manager = manager;
        this.options = options;
        this.columns = columns;
        this.memberOf = memberOf;
        this.source = source;
    }

    /** The path takes the item as its element. */
    void follow(ModelItem item) {
        element = new PathElement(item, memberOf, columns);
    }

    public PathElement getElement() {
        return element;
    }

    public int getState() {
        return state;
    }

    public PathMessage getMessage() {
        return message;
    }

    /** Settles the path with the message; refused (false) where it is in that state or closed already. */
    boolean changeState(int state, PathMessage message) {
        if (this.state == state || this.state == 2) {
            return false;
        }
        this.state = state;
        this.message = message;
        return true;
    }

    boolean isFinished() {
        return finished;
    }

    boolean isTemporary() {
        return temporary;
    }

    /** The element the path waits at for the other paths into it; null where it does not wait. */
    PathElement getWaitingElement() {
        return finished || discarded ? null : element;
    }

    /** The path stops waiting and is never followed further. */
    void discard() {
        discarded = true;
    }

    /** The model the path follows items of: the linked one where it came through a link. */
    private Model getModel() {
        return source != null ? source.getModel() : manager.getModel().getModel();
    }

    /**
     * Goes on from the element: the new paths to the items after it, none where the path is
     * temporary, waits, or went on already.
     */
    Vector<Path> expand() {
        Vector<Path> children = new Vector<>();
        if (expanded || discarded) {
            return children;
        }
        // a path that follows no item (a link that found none) goes nowhere
        if (element == null || element.getSteps() > options.getMaxSteps() || !isFirstAt(element.getItem())) {
            temporary = true;
            finished = true;
            expanded = true;
            return children;
        }
        ModelItem item = element.getItem();
        int incoming = getModel().countIncoming(item);
        if (incoming > 1 && arrivalsAt(item) < incoming) {
            return children;
        }
        finished = true;
        expanded = true;
        for (ModelItem next : item.getNextItems()) {
            Path child = manager.createPath(element, source);
            child.follow(next);
            children.add(child);
        }
        manager.incrementRevision();
        return children;
    }

    /** Whether no completed path reached the item and no open path reached it before this one. */
    private boolean isFirstAt(ModelItem item) {
        for (PathElement reached : manager.getElements()) {
            if (reached.getItem() == item) {
                return false;
            }
        }
        for (Path open : manager.getNewPaths()) {
            if (open.element != null && open.element.getItem() == item) {
                return open == this;
            }
        }
        return true;
    }

    private int arrivalsAt(ModelItem item) {
        int count = 0;
        for (Path open : manager.getNewPaths()) {
            count += open.element != null && open.element.getItem() == item ? 1 : 0;
        }
        return count;
    }
}
