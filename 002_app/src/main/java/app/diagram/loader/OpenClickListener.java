package app.diagram.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An open button listener in web diagrams dialog.
 */
/*package*/ class OpenClickListener implements ActionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ OpenClickListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Forwards the click; the selected diagrams are opened by ID through DiagramApi.
        dialog.onOpen();
    }
}
