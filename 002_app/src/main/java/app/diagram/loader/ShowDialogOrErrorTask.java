/*
 * Runs on the event thread to show the web diagrams dialog for the fetched ID, or an error when
 * that ID is not positive.
 */
package app.diagram.loader;

import java.awt.Component;

import app.project.Project;

/*package*/ final class ShowDialogOrErrorTask implements Runnable
{
    final Component component;
    final int count;
    final Project source;

    /*package*/ ShowDialogOrErrorTask(Component component, int count, Project source)
    {
        this.component = component;
        this.count = count;
        this.source = source;
    }

    @Override
    public void run()
    {
        WebDiagramsDialog.showOrError(component, count, source);
    }
}
