/*
 * Refreshes the frame's presenter only when the "nickname" property changes; comparing from the
 * literal means a null property name is ignored without error.
 */
package app.diagram.view;

import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelChangeListener;

class NicknameChangeListener extends ModelChangeListener
{
	final DiagramInternalFrame frame;

	NicknameChangeListener(DiagramInternalFrame frame)
	{
		this.frame = frame;
	}

	@Override
	public void onPropertyChanged(ModelRepository element, String propertyName, Object oldValue, Object newValue)
	{
		if ("nickname".equals(propertyName))
			frame.refreshPresenter();
	}
}
