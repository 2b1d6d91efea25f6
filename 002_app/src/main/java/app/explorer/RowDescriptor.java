/*
 * Defines one category: its label, which file entries it keeps and which model elements it
 * accepts.
 */
package app.explorer;

import app.workitem.transit.ModelItem;

public interface RowDescriptor {
	String getLabel();
	FileEntry[] filterItems(FileEntry[] items);
	boolean acceptsElement(ModelItem element);
}
