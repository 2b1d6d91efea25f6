/*
 * Data source for CategoryPanel: the file entries, the root element whose references the view
 * watches, entry lookup by element, a refresh hook and the project.
 */
package app.explorer;

import app.project.Project;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelItem;

public interface PanelModel {
	FileEntry[] getItems();
	DiagramElement getRootElement();
	FileEntry itemFor(ModelItem element);
	void refresh();
	Project getDataSource();
}
