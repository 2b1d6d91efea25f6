/*
 * Callbacks a CategoryRow makes to its container for column offset, content width, selection,
 * entry lookup and the project.
 */
package app.explorer;

import javax.swing.JComponent;

import app.project.Project;
import app.workitem.transit.ModelItem;

public interface RowHost {
	int xOffsetFor(JComponent component);
	void select(FilePanel panel);
	void deselect(FilePanel panel);
	int getContentWidth();
	FileEntry itemFor(ModelItem element);
	Project getDataSource();
}
