package app.workitem;

import app.diagram.Diagram;
import app.editor.Editor;

/**
 * The diagram editor the project's work items are followed beside: the one in front when the
 * project was shown. Project > Work Items names its diagram; closing the project lets it go.
 */
public final class WorkItemTracker {

    private static final WorkItemTracker INSTANCE = new WorkItemTracker();

    private Editor editor;

    private WorkItemTracker() {
    }

    public static WorkItemTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Editor editor) {
        this.editor = editor;
    }

    public synchronized void detach() {
        editor = null;
    }

    /** The diagram of the editor followed; null where none is. */
    public synchronized Diagram getDiagram() {
        return editor == null ? null : editor.getDiagram();
    }
}
