package app.diagram.actions;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.diagram.Diagram;
import app.project.Project;

/**
 * What a diagram panel (DiagramPanelBase) works in: its project's recently opened diagrams, and the
 * background thread its previews are drawn on. A saved view state names it, so the state is
 * restored only in a panel of the same project.
 */
public class ViewContextHolder {

    private final Project project;
    private final Diagram current;
    private ExecutorService executor;
    private scopeCombo scope;

    public ViewContextHolder(Project project, Diagram current) {
        this.project = project;
        this.current = current;
    }

    public Project getProject() {
        return project;
    }

    /** The scope the recent diagrams are taken from; all for none. */
    public void setScope(scopeCombo scope) {
        this.scope = scope;
    }

    /** The thread the previews are drawn on, started when first asked for. */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "Diagram previews");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /**
     * The project's diagrams opened in front, the last opened first, without the diagram the panel
     * was opened over, in the panel's scope; at most RecentDiagramsPanel.maxEntries.
     */
    public Diagram[] getRecentDiagrams() {
        Diagram[] recent = Arrays.stream(project.getDiagramSet().getRecentDiagrams())
                .filter(d -> d != current && (scope == null || scope.accepts(d))).toArray(Diagram[]::new);
        return recent.length > RecentDiagramsPanel.maxEntries ? Arrays.copyOf(recent, RecentDiagramsPanel.maxEntries) : recent;
    }

    /** When the diagram was last opened in front; 0 when it was not. */
    public long getOpenTime(Diagram diagram) {
        return project.getDiagramSet().getOpenTime(diagram);
    }

    /** Stops the preview thread. */
    public synchronized void dispose() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
