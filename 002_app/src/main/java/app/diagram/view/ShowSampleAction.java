/*
 * Handles clicks on the Show Sample button by passing the owner's diagram editor to
 * PertSamplePanel.installSample.
 */
package app.diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowSampleAction implements ActionListener
{
	final SampleReferencePanel owner;

	ShowSampleAction(SampleReferencePanel owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		PertSamplePanel.installSample(owner.diagram);
	}
}
