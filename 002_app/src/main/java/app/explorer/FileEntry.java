/*
 * A file shown in the explorer, with its name, path, date, editable description, lock state, kind
 * and File. Listeners can be registered for its property changes, and it can check whether it
 * matches a model item or a name.
 */
package app.explorer;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Date;

import app.items.ListItem;
import app.workitem.transit.ModelItem;

public interface FileEntry
{
	String getName();
	
	String getPath();
	
	Date getModifiedDate();
	
	String getDescription();
	
	void setDescription(String description);
	
	void addListener(PropertyListener listener);
	
	void removeListener(PropertyListener listener);
	
	boolean propertyChanged(PropertyChangeEvent evt);

	boolean isLocked();

	ListItem getKind();

	boolean matchesFile(ModelItem entry);

	boolean matchesName(String name);

	void refresh();

	File getFile();
}
