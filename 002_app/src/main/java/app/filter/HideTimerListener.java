/*
 * Timer callback that hides the warning popup it was built with.
 */
package app.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideTimerListener implements ActionListener {

	final DuplicateWarning warning;
	HideTimerListener(DuplicateWarning warning)
	{
		this.warning = warning;
	}

	public void actionPerformed(ActionEvent e)
	{
		warning.hide();
	}
}
