package app.explorer;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Date;

import app.document.Document;
import app.workitem.transit.WorkItemFile;

/**
 * A file shown in the explorer. Registered PropertyListener objects receive its property changes.
 */
public interface FileEntry
{
	String getName();
	
	String getPath();
	
	Date getModifiedDate();
	
	String getDescription();
	
	void setName(String name);
	
	void addListener(PropertyListener listener);
	
	void removeListener(PropertyListener listener);
	
	boolean propertyChanged(PropertyChangeEvent evt);

	boolean isLocked();

	Document getKind();

	boolean matchesFile(WorkItemFile entry);

	boolean matchesName(String name);

	void refresh();

	File getFile();
}
