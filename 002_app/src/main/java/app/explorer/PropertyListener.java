/*
 * Callback that receives property change events from a file entry.
 */
package app.explorer;

import java.beans.PropertyChangeEvent;

public interface PropertyListener
{
	void onPropertyChange(PropertyChangeEvent evt);
}
