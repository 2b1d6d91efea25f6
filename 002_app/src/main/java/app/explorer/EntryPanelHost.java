/*
 * Services an EntryPanel gets from its container: row indexes, selection, the available width,
 * finding a file's entry, refreshing and the popup menu.
 */
package app.explorer;

import javax.swing.JComponent;

import app.project.Project;
import app.workitem.transit.ModelItem;

public interface EntryPanelHost
{
	int getRowIndex(JComponent child);

	void selectEntry(FilePanel host);

	void deselectEntry(FilePanel host);

	int getAvailableWidth();

	FileEntry findFileEntry(ModelItem versionId);

	void refreshPanel();

	Project getPopupMenu();

}
