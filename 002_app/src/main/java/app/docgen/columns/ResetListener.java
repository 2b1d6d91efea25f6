/*
 * Reset button action that reruns linkModels, refreshing both tabs as at construction.
 */
package app.docgen.columns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener
{

	final ColumnConfigPanel owner;

	ResetListener(ColumnConfigPanel outer)
	{
		this.owner = outer;
	}

	public void actionPerformed(ActionEvent evt)
	{
		owner.linkModels();
	}
}
