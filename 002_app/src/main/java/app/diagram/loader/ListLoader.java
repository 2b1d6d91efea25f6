package app.diagram.loader;

/**
 * A web diagram list loader used on the diagram loader dialog.
 */
/*package*/ class ListLoader implements Runnable
{
    /**
     * Runs on its own thread and reloads the dialog's list off the event thread.
     */
    final WebDiagramsDialog dialog;

    /*package*/ ListLoader(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.list.refresh();
    }
}
