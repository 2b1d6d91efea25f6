package app.bridge;

/** What opening a work item's address showed: the node and the view it opened in. */
public class UriResult {

    private final Object node;

    private final String view;

    public UriResult(Object node, String view) {
        this.node = node;
        this.view = view;
    }

    public Object getNode() {
        return node;
    }

    public String getView() {
        return view;
    }
}
