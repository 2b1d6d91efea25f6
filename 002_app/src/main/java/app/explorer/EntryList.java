/*
 * Operations a file row uses on its containing list: finding its index, the layout width,
 * selection, passing on key events and getting the popup menu.
 */
package app.explorer;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import app.project.Project;

public interface EntryList
{
	int getIndexAt(JComponent reference);

	int getLayoutWidth();

	void selectEntry(FilePanel host);

	void handleKeyPressed(KeyEvent e, FilePanel panel);

	void handleKeyReleased(KeyEvent e, FilePanel panel);

	Project getMenu();
}
