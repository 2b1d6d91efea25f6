package app.diagram.loader;

/**
 * A task that performs diagram import completion actions.
 */
/*package*/ class ImportCompletedTask implements Runnable
{
    final WebDiagramsDialog dialog;

    /*package*/ ImportCompletedTask(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // Posted with invokeLater after the dialog closes; activates the pending diagrams.
        dialog.onImportCompleted();
    }
}
