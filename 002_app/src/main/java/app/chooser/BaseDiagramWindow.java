/*
 * Base for diagram windows that reach their project through a shared context and refresh
 * themselves only when built with autoRefresh set. updateAll always runs the runtime-wide editor
 * refresh first and then delegates to refreshIfEnabled. refreshIfEnabled calls the subclass's
 * onRefresh hook only when the flag is true.
 */
package app.chooser;

import java.awt.Window;

import app.project.Project;
import app.window.WindowSupport;

public abstract class BaseDiagramWindow extends WindowSupport {
    /**
     * Whether to update
     */
    private final boolean autoRefresh;

    private final ProjectContext context;

    protected BaseDiagramWindow(boolean autoRefresh, ProjectContext context) {
        this.autoRefresh = autoRefresh;
        this.context = context;
    }

    public final void updateAll() {
        EditorRuntime.refresh();
        refreshIfEnabled();
    }

    public final void refreshIfEnabled() {
        if (autoRefresh) {
            onRefresh();
        }
    }

    protected abstract Window getWindow();

    protected final Project getProjectData() {
        return context.getProject();
    }

    protected abstract void onRefresh();

    public boolean isAutoRefresh() {
        return autoRefresh;
    }
}
