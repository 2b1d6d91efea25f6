package app.diagram.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A import button listener in web diagrams dialog.
 */
/*package*/ class ImportClickListener implements ActionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ ImportClickListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Forwards the click; the dialog closes only if diagrams were added for import.
        dialog.onImport();
    }
}
