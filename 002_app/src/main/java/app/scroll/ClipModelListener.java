/*
 * Forwards every property change from the clip model to the view's onPropertyChanged, which
 * chooses between repaint, relayout and timeline refresh.
 */
package app.scroll;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ClipModelListener implements PropertyChangeListener {

	final ClipView view;

	ClipModelListener(ClipView view)
	{
		this.view = view;
	}

	public void propertyChange(final PropertyChangeEvent evt)
	{ this.view.onPropertyChanged(evt); }

}
