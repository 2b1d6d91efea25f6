package app.diagram.loader;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list selection listener in web diagrams dialog.
 */
/*package*/ class SelectionListener implements ListSelectionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ SelectionListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Runs on every selection change, including adjusting events, to refresh the button
        // states.
        dialog.updateButtons();
    }
}
