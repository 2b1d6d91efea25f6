/*
 * Keeps a flat array of the views for every non-group member under a shape's root group, and one
 * shared listener that rebuilds that array when watched groups change. refreshItems walks from the
 * element's root group down through nested groups and asks the editor for each member's view.
 * switchGroup moves the listener from an old group to a new one and records each group it is on in
 * observedGroups. observeGroups puts it on every ancestor of an element, and stopObserving takes
 * it off all of them.
 */
package app.priromex;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;
import app.diagram.element.GroupElement;
import app.diagram.DiagramMember;
import app.model.ShapeView;

class GroupObserver
{
	/**
	 * Null before the first refreshItems and whenever the walk finds no views, so callers get null
	 * rather than an empty array.
	 */
	private ShapeView[] items;
	private ShapeView model;

	GroupObserver (ShapeView model)
	{
		this.model = model;
	}

	void refreshItems ()
	{
		ElementShape model;
		ArrayList aggregator;
		DiagramElement2 elem;
		GroupElement ig;
		int count;

		aggregator = new ArrayList (20);
		// The model given at construction must be an ElementShape, or this cast throws.
		model = (ElementShape) this.model;
		elem = model.getElement ();
		if (elem != null)
		{
			ig = elem.getRootGroup ();
			if (ig != null)
			{
				// With a null editor, collectItems still recurses through nested groups but adds
				// nothing.
				collectItems (aggregator, ig, (DiagramEditor) this.model.getEditor ());
			}
		}

		count = aggregator.size ();
		if (count == 0)
		{
			this.items = null;
		}
		else
		{
			this.items = new ShapeView[count];
			aggregator.toArray (this.items);
		}
	}

	private void collectItems (ArrayList aggregator, GroupElement group, DiagramEditor diagram)
	{
		ShapeView item;
		DiagramMember[] members;

		members = group.getMembers ();
		if (members != null)
		{
			for (DiagramMember member : members)
			{
				if (member instanceof GroupElement)
				{
					collectItems (aggregator, (GroupElement) member, diagram);
				}
				else if (diagram != null)
				{
					// Any non-group member that is not a ChildElement must be a DeployedObject, or
					// this cast throws.
					if (member instanceof ChildElement) { item = diagram.figureOf ((ChildElement) member); }
					else { item = diagram.figureOf ((DeployedObject) member); }
					// Members with no view in the editor are skipped.
					if (item != null)
					{
						aggregator.add (item);
					}
				}
			}
		}

	}

	public ShapeView[] getItems ()
	{
		return items;
	}

	private GroupElement currentGroup = null;
	private Set<GroupElement> observedGroups = new HashSet<GroupElement> (5);

	final void switchGroup (GroupElement og, GroupElement ng)
	{
		if (og != null)
		{
			og.removeGroupListener (groupListener);
			observedGroups.remove (og);
		}

		// Only the latest new group is held here; observedGroups keeps every group that still has
		// the listener.
		this.currentGroup = ng;

		if (ng != null)
		{
			// getListener creates the listener on first use; all groups share that one instance,
			// so it can be removed from each later.
			ng.addGroupListener (getListener ());
			observedGroups.add (ng);
		}
	}

	private PropertyChangeListener groupListener;

	private PropertyChangeListener getListener ()
	{
		if (groupListener == null)
		{
			groupListener = new GroupChangeListener (this);
		}
		return groupListener;
	}

	/**
	 * Returns true only for this property name. The old value must be the previous GroupElement.
	 * The new group is read from the element's parent group.
	 */
	boolean onPropertyChange (DiagramElement2 elem, String propName, Object oldValue)
	{
		boolean processed;
		processed = false;
		if ("qShGrp".equals (propName))
		{
			processed = true;
			switchGroup ((GroupElement) oldValue, ((ElementShape)this.model).getElement ().getParentGroup ());
			refreshItems ();
		}
		return processed;
	}

	void observeGroups (DiagramElement2 elem)
	{
		GroupElement group;
		if (elem != null)
		{
			group = elem.getParentGroup ();
			while (group != null)
			{
				// A null old group adds the listener without removing any. For an element in G1
				// inside G2, G1 and G2 both get it, and currentGroup ends as G2.
				switchGroup (null, group);
				group = group.getParentGroup ();
			}
		}
	}

	void stopObserving ()
	{
		if (this.currentGroup != null)
		{
			currentGroup.removeGroupListener (groupListener);
			observedGroups.remove (currentGroup);
			currentGroup = null;
		}
		if (!observedGroups.isEmpty ())
		{
			GroupElement[] groups;
			// The set is copied and cleared first; each copied group then loses the shared
			// listener.
			groups = observedGroups.toArray (new GroupElement[observedGroups.size ()]);
			observedGroups.clear ();
			for (GroupElement group : groups)
			{
				group.removeGroupListener (groupListener);
			}
		}
	}
}
