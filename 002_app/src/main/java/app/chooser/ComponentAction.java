package app.chooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A command of the workbench's menus: choosing it runs {@link #execute()}. */
abstract class ComponentAction implements ActionListener {

	protected abstract void execute();

	public void actionPerformed(ActionEvent e) {
		execute();
	}
}
