/*
 * Action listener for the sample panel's hide button; each action calls hideSample, which detaches
 * the panel only once.
 */
package app.diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//hide sample
class HideSampleListener implements ActionListener {
	final PertSamplePanel panel;

	HideSampleListener(final PertSamplePanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.hideSample();
	}
}
