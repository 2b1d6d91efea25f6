/*
 * Exposes a migration roadmap programme model through the IMigrationRoadmapProgramme plugin
 * interface by wrapping a MigrationRoadmapProgrammeModel and translating between wrapper and model
 * objects in both directions. Incoming wrapper arguments are cast to ModelElementWrapper so that
 * their model elements can be handed to the programme, and returned models pass through wrap. The
 * programme holds two separate project collections. One is its typed children, keyed by the string
 * "MigrationRoadmapProject". The other is a projects list reached through getProjects. The colour
 * is read and written straight through to the model.
 */
package app.model.impl;

import app.project.EmptyIterator;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.MigrationRoadmapProjectList;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;

import com.vp.plugin.model.IMigrationRoadmapProgramme;
import com.vp.plugin.model.IMigrationRoadmapProject;

import java.util.Iterator;

/**
 * The child methods call programme child operations with the "MigrationRoadmapProject" key, while
 * the project methods work on getProjects. Read paths for count, iterator and array pass false and
 * treat a null list as empty, so projectCount gives 0, projectIterator gives
 * EmptyIterator.INSTANCE and toProjectArray gives null; getProjectByIndex and addProject pass
 * true. The constructor cast throws for any other element type. reorderMigrationRoadmapProject
 * treats a null array as length 0 and passes an empty ModelElementList to reorderChildren.
 * toMigrationRoadmapProjectArray keeps order and length, so three child models yield three wrapped
 * projects.
 */
public class MigrationRoadmapProgrammeImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapProgramme
{	protected final MigrationRoadmapProgrammeModel programme;		public MigrationRoadmapProgrammeImpl(ModelElement2 element)
	{	programme = (MigrationRoadmapProgrammeModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return programme;	}		public void addMigrationRoadmapProject(IMigrationRoadmapProject element)
	{	super.addChild(element);	}		public void removeMigrationRoadmapProject(IMigrationRoadmapProject element)
	{	checkWritable();		programme.removeChild(((ModelElementWrapper)element).getModelElement());	}		public IMigrationRoadmapProject getMigrationRoadmapProjectByIndex(int index)
	{	return (IMigrationRoadmapProject)wrap(programme.getChildAt("MigrationRoadmapProject", index));	}		public void removeMigrationRoadmapProjectByIndex(int index)
	{	checkWritable();		removeMigrationRoadmapProject(getMigrationRoadmapProjectByIndex(index));	}		public void reorderMigrationRoadmapProject(IMigrationRoadmapProject[] element)
	{	checkWritable();				ModelElementList metaElements = new ModelElementList();		int length = (element == null) ? 0 : element.length;		for(int count = 0; count < length; count++)		metaElements.addMetaModelElement(((ModelElementWrapper)element[count]).getModelElement());				programme.reorderChildren(metaElements);	}		public int migrationRoadmapProjectCount()
	{	return programme.childrenCount("MigrationRoadmapProject");	}		public Iterator migrationRoadmapProjectIterator()
	{	return new IteratorWrapper(programme.childIterator("MigrationRoadmapProject"));	}		public IMigrationRoadmapProject[] toMigrationRoadmapProjectArray()
	{	ModelElement2[] metaElements = programme.toChildrenArray("MigrationRoadmapProject");		if (metaElements == null)		return null;				int length = metaElements.length;		IMigrationRoadmapProject[] elements = new IMigrationRoadmapProject[length];		for(int count = 0; count < length; count++)		elements[count] = (IMigrationRoadmapProject)wrap(metaElements[count]);				return elements;	}		public IMigrationRoadmapProject createMigrationRoadmapProject()
	{	checkWritable();		return (IMigrationRoadmapProject)wrap(programme.createChild("MigrationRoadmapProject"));	}		public IMigrationRoadmapProject getMigrationRoadmapProjectByName(String name)
	{	return (IMigrationRoadmapProject)wrap(programme.getChildByName("MigrationRoadmapProject", name));	}		public void setColor(int value)
	{	checkWritable();		programme.setColor(value);	}		public int getColor()
	{	return programme.getColor();	}		public void addProject(IMigrationRoadmapProject element)
	{	checkWritable();		programme.getProjects(true).addMetaModelElement(((ModelElementWrapper)element).getModelElement());	}		public void removeProject(IMigrationRoadmapProject element)
	{	checkWritable();				MigrationRoadmapProjectList metaElements = programme.getProjects(false);		if (metaElements == null)		return;				metaElements.removeMetaModelElement(((ModelElementWrapper)element).getModelElement());	}		public IMigrationRoadmapProject getProjectByIndex(int index)
	{	return (IMigrationRoadmapProject)wrap(programme.getProjects(true).getMetaModelElementAt(index));	}		public void removeProjectByIndex(int index)
	{	removeProject(getProjectByIndex(index));	}		public int projectCount()
	{	ElementCollection metaElements = programme.getProjects(false);		return (metaElements == null) ? 0 : metaElements.metaModelElementCount();	}		public Iterator projectIterator()
	{	ElementCollection metaElements = programme.getProjects(false);		if (metaElements == null)		return EmptyIterator.INSTANCE;				return new IteratorWrapper(metaElements.metaModelElementIterator());	}		public IMigrationRoadmapProject[] toProjectArray()
	{	ElementCollection metaElements = programme.getProjects(false);		if (metaElements == null)		return null;				ModelElement2[] metaModelElements = metaElements.toMetaModelElementArray();		if (metaModelElements == null)		return null;		int length = metaModelElements.length;				IMigrationRoadmapProject[] elements = new IMigrationRoadmapProject[length];		for(int count = 0; count < length; count++)		elements[count] = (IMigrationRoadmapProject)wrap(metaModelElements[count]);				return elements;	}}
