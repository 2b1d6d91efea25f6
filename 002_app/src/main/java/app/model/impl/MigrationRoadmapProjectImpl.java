/*
 * Exposes a migration roadmap project model through the IMigrationRoadmapProject plugin interface
 * by wrapping a MigrationRoadmapProjectModel. Wrapper arguments are unwrapped by casting to
 * ModelElementWrapper and reading getModelElement, and returned models are wrapped again through
 * wrap. Project bars live in two places that are managed independently. One is the project's typed
 * children under the key "MigrationRoadmapProjectBar", which can be created, named, indexed and
 * reordered. The other is a bar list reached through getBars, with add, remove, index, count,
 * iterate and array access.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MigrationRoadmapProjectBarList;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;

import com.vp.plugin.model.IMigrationRoadmapProject;
import com.vp.plugin.model.IMigrationRoadmapProjectBar;

import java.util.Iterator;

/**
 * The constructor cast throws for any element that is not a MigrationRoadmapProjectModel. Bar-list
 * reads for barCount, barIterator and toBarArray pass false to getBars and handle a null list by
 * returning 0, EmptyIterator.INSTANCE or null. getBarByIndex and addBar pass true instead.
 * removeBar returns quietly when the list is null. reorderMigrationRoadmapProjectBar treats a null
 * array as length 0, so reorderChildren receives an empty ModelElementList. The array methods keep
 * length and order; two bar models give a two-element array of wrapped bars.
 */
public class MigrationRoadmapProjectImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapProject
{	protected final MigrationRoadmapProjectModel project;		public MigrationRoadmapProjectImpl(ModelElement2 element)
	{	project = (MigrationRoadmapProjectModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return project;	}		public void addMigrationRoadmapProjectBar(IMigrationRoadmapProjectBar element)
	{	super.addChild(element);	}		public void removeMigrationRoadmapProjectBar(IMigrationRoadmapProjectBar element)
	{	checkWritable();		project.removeChild(((ModelElementWrapper)element).getModelElement());	}		public IMigrationRoadmapProjectBar getMigrationRoadmapProjectBarByIndex(int index)
	{	return (IMigrationRoadmapProjectBar)wrap(project.getChildAt("MigrationRoadmapProjectBar", index));	}		public void removeMigrationRoadmapProjectBarByIndex(int index)
	{	checkWritable();		removeMigrationRoadmapProjectBar(getMigrationRoadmapProjectBarByIndex(index));	}		public void reorderMigrationRoadmapProjectBar(IMigrationRoadmapProjectBar[] element)
	{	checkWritable();				ModelElementList metaElements = new ModelElementList();		int length = (element == null) ? 0 : element.length;		for(int count = 0; count < length; count++)		metaElements.addMetaModelElement(((ModelElementWrapper)element[count]).getModelElement());				project.reorderChildren(metaElements);	}		public int migrationRoadmapProjectBarCount()
	{	return project.childrenCount("MigrationRoadmapProjectBar");	}		public Iterator migrationRoadmapProjectBarIterator()
	{	return new IteratorWrapper(project.childIterator("MigrationRoadmapProjectBar"));	}		public IMigrationRoadmapProjectBar[] toMigrationRoadmapProjectBarArray()
	{	ModelElement2[] metaElements = project.toChildrenArray("MigrationRoadmapProjectBar");		if (metaElements == null)		return null;				int length = metaElements.length;		IMigrationRoadmapProjectBar[] elements = new IMigrationRoadmapProjectBar[length];		for(int count = 0; count < length; count++)		elements[count] = (IMigrationRoadmapProjectBar)wrap(metaElements[count]);				return elements;	}		public IMigrationRoadmapProjectBar createMigrationRoadmapProjectBar()
	{	checkWritable();		return (IMigrationRoadmapProjectBar)wrap(project.createChild("MigrationRoadmapProjectBar"));	}		public IMigrationRoadmapProjectBar getMigrationRoadmapProjectBarByName(String name)
	{	return (IMigrationRoadmapProjectBar)wrap(project.getChildByName("MigrationRoadmapProjectBar", name));	}		public void addBar(IMigrationRoadmapProjectBar element)
	{	checkWritable();		project.getBars(true).addMetaModelElement(((ModelElementWrapper)element).getModelElement());	}		public void removeBar(IMigrationRoadmapProjectBar element)
	{	checkWritable();				MigrationRoadmapProjectBarList metaElements = project.getBars(false);		if (metaElements == null)		return;				metaElements.removeMetaModelElement(((ModelElementWrapper)element).getModelElement());	}		public IMigrationRoadmapProjectBar getBarByIndex(int index)
	{	return (IMigrationRoadmapProjectBar)wrap(project.getBars(true).getMetaModelElementAt(index));	}		public void removeBarByIndex(int index)
	{	removeBar(getBarByIndex(index));	}		public int barCount()
	{	ElementCollection metaElements = project.getBars(false);		return (metaElements == null) ? 0 : metaElements.metaModelElementCount();	}		public Iterator barIterator()
	{	ElementCollection metaElements = project.getBars(false);		if (metaElements == null)		return EmptyIterator.INSTANCE;				return new IteratorWrapper(metaElements.metaModelElementIterator());	}		public IMigrationRoadmapProjectBar[] toBarArray()
	{	ElementCollection metaElements = project.getBars(false);		if (metaElements == null)		return null;				ModelElement2[] metaModelElements = metaElements.toMetaModelElementArray();		if (metaModelElements == null)		return null;		int length = metaModelElements.length;				IMigrationRoadmapProjectBar[] elements = new IMigrationRoadmapProjectBar[length];		for(int count = 0; count < length; count++)		elements[count] = (IMigrationRoadmapProjectBar)wrap(metaModelElements[count]);				return elements;	}}
