package app.diagram.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A delete button listener in web diagrams dialog.
 */
/*package*/ class DeleteClickListener implements ActionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ DeleteClickListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Forwards the click; confirmation and the background deletion happen in the dialog.
        dialog.onDelete();
    }
}
