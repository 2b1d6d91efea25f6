package app.diagram.loader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An OK button listener in web diagrams dialog.
 */
/*package*/ class OkClickListener implements ActionListener
{
    final WebDiagramsDialog dialog;

    /*package*/ OkClickListener(WebDiagramsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sets the OK dialog result and closes the dialog.
        dialog.onOk();
    }
}
