package app.diagram.loader;

import java.awt.Component;

import app.project.Project;

/**
 * A helper {@link Runnable} that requests the web diagram list and
 * displays the diagram loader dialog.
 */
final class FetchDialogTask implements Runnable
{
    final Component component;
    final Project source;

    FetchDialogTask(Component component, Project source)
    {
        this.component = component;
        this.source = source;
    }

    @Override
    public void run()
    {
        // Runs on the thread from showDiagrams, which keeps DiagramApi.initProject off the
        // caller's thread.
        WebDiagramsDialog.fetchAndShow(component, source);
    }
}
