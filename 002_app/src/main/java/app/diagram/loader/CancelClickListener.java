package app.diagram.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A cancel button listener in web diagrams dialog.
 */
/*package*/ class CancelClickListener implements ActionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ CancelClickListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sets the cancel result and closes; pending imports are not touched.
        dialog.onCancel();
    }
}
