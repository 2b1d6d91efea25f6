/*
 * Forwards group events to its GroupObserver: "0ShGrp" moves listening from the old group to the
 * new one, then rebuilds items; "1GpbAd" and "2GpbRm" only rebuild items.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.diagram.element.GroupElement;

class GroupChangeListener implements PropertyChangeListener
{
	final GroupObserver owner;

	GroupChangeListener (GroupObserver owner)
	{
		this.owner = owner;
	}

	public void propertyChange (PropertyChangeEvent evt)
	{

		String propName;
		propName = evt.getPropertyName ();
		if ("0ShGrp".equals (propName))
		{
			owner.switchGroup ((GroupElement) evt.getOldValue (), (GroupElement) evt.getNewValue ());
			owner.refreshItems ();
		}
		else if ("1GpbAd".equals (propName) || "2GpbRm".equals (propName))
		{
			owner.refreshItems ();
		}
	}
}
