/*
 * Callbacks CategoryView makes to its owner for items, the root element, entry lookup, refresh and
 * the project.
 */
package app.explorer;

import app.project.Project;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;

public interface ViewHost {
	FileEntry[] getItems();
	void refresh();
	DiagramElement getRootElement();
	FileEntry itemFor(ModelItem element);
	Project getDataSource();
}
