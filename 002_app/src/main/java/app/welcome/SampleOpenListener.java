/*
 * Opens a sample project file through the welcome page, choosing the file name from the
 * SampleProject constant given at construction.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SampleOpenListener implements ActionListener {
	private final SampleProject sampleProject;
	final WelcomePage owner;
	
	public SampleOpenListener(WelcomePage owner, SampleProject sampleProject) {
		this.owner = owner;
		this.sampleProject = sampleProject;
	}

	public void actionPerformed(ActionEvent e) {
		// Each of the three constants has a case, so every constant maps to a file name.
		switch (sampleProject) {
		case OnlineLearning:
			owner.openSample("HelloWorldOnlineLearning.vpp");
			break;
		case TicketSystem:
			owner.openSample("Ticket-System.vpp");
			break;
		case VPSampleProject:
			owner.openSample("VP-Sample-Project.vpp");
			break;
		}
	}
}
