package app.workitem;

/** Names a work item of the team server (a user story, a task ...) by its id, with the item where it is known. */
public final class WorkItemRef<T> {

    private final String id;
    private final T item;

    public WorkItemRef(String id, T item) {
        this.id = id;
        this.item = item;
    }

    public String getId() {
        return id;
    }

    public T getItem() {
        return item;
    }
}
