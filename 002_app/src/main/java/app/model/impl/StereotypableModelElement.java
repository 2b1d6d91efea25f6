/*
 * Wraps a StereotypableModel for the plugin interface and provides stereotype, tagged-value,
 * sync-mapping and quality-score access. Adding a stereotype takes one of two routes, chosen by
 * whether the model has any views. With views, it builds an action listener, takes the first
 * view's diagram element, finds the repository through that element's diagram and project, and
 * runs the action through CommandManager with the "stereotypes" property. Without views, it
 * changes the stereotype container directly. Later, the action's actionPerformed makes the same
 * container change, either ensureHasStereotype by name or addMetaModelElement for a stereotype
 * object. The plural-named methods repeat the singular ones call for call.
 */
package app.model.impl;

import app.diagram.DiagramElement2;
import app.project.CommandManager;
import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelView;
import app.workitem.transit.StereotypableModel;
import app.workitem.transit.StereotypeContainer;
import app.workitem.transit.TaggedValueContainerModel;

import com.vp.plugin.model.IMessageTrigger;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IStereotype;
import com.vp.plugin.model.ITaggedValueContainer;

import java.util.Iterator;

/**
 * addStereotype(IStereotype) throws IllegalArgumentException when the stereotype is null or when
 * the model type is not equal to the stereotype's base type; both checks run before any view or
 * container is touched. The remove, has, count, array and iterator methods treat a null container
 * as empty: hasStereotype returns false, stereotypeCount returns 0, the iterator is
 * EmptyIterator.INSTANCE, and toStereotypeArray returns null. With a container whose element array
 * is null, toStereotypeArray returns a zero-length array, and otherwise one name per stereotype.
 * setTaggedValues clears the values on null and otherwise needs a TaggedValueContainerImpl.
 * Sync-mapping reads pass false and return 0, an empty iterator or null when the collection is
 * absent, while add and index access pass true.
 */
public class StereotypableModelElement
	extends ModelElementWrapper
	implements IMessageTrigger
{	protected final StereotypableModel model;		public StereotypableModelElement(ModelElement2 element)
	{	model = (StereotypableModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return model;	}		public void addStereotype(String name)
	{	ModelView[] views = model.toModelViewArray();		if ((views != null) && (views.length != 0))		{	AddStereotypeByNameAction executor = new AddStereotypeByNameAction(this, name);			DiagramElement2 diagramElement = views[0].getDiagramElement();			ModelRepository repository = diagramElement.getDiagram().getProject().getModelRepository();			ModelProperty2 property = (ModelProperty2)model.getModelPropertyByName("stereotypes");						CommandManager.getInstance().execute(executor, diagramElement, property, repository);	}		else		{	model.getStereotypeContainer().ensureHasStereotype(name, model.getModelRepository());	}	}		public void removeStereotype(String name)
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		container.removeStereotype(name);	}		public void addStereotype(IStereotype stereotype)
	{	if (stereotype == null)		throw new IllegalArgumentException("Stereotype cannot be null.");				if (!model.getModelType().equals(stereotype.getBaseType()))		throw new IllegalArgumentException("This model type does not match with the base type of the stereotype.");						ModelView[] views = model.toModelViewArray();		if ((views != null) && (views.length != 0))		{	AddStereotypeAction executor = new AddStereotypeAction(this, stereotype);			DiagramElement2 diagramElement = views[0].getDiagramElement();			ModelRepository repository = diagramElement.getDiagram().getProject().getModelRepository();			ModelProperty2 property = (ModelProperty2)model.getModelPropertyByName("stereotypes");						CommandManager.getInstance().execute(executor, diagramElement, property, repository);	}		else		{	model.getStereotypeContainer()			.addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());	}	}		public void removeStereotype(IStereotype stereotype)
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		container.removeMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());	}		public boolean hasStereotype(String name)
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return container.hasStereotype(name);		return false;	}		public int stereotypeCount()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return container.metaModelElementCount();		return 0;	}		public String[] toStereotypeArray()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		{	ModelElement2[] metaElements = container.toMetaModelElementArray();			int length = (metaElements == null) ? 0 : metaElements.length;			String[] stereotypes = new String[length];			for(int count = 0; count < length; count++)			stereotypes[count] = metaElements[count].getName();			return stereotypes;		}		return null;	}		public Iterator stereotypeIterator()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return new ElementIteratorAdapter(container.metaModelElementIterator());		return EmptyIterator.INSTANCE;	}		public Iterator stereotypeModelIterator()
	{	ElementCollection elementStereotypes = model.getStereotypeModels(false);		if (elementStereotypes == null)		return EmptyIterator.INSTANCE;				return new IteratorWrapper(elementStereotypes.metaModelElementIterator());	}		public IStereotype[] toStereotypeModelArray()
	{	ElementCollection elementStereotypes = model.getStereotypeModels(false);		if (elementStereotypes == null)		return null;				ModelElement2[] metaElements = elementStereotypes.toMetaModelElementArray();		if (metaElements == null)		return null;		int length = metaElements.length;				IStereotype[] stereotypes = new IStereotype[length];		for(int count = 0; count < length; count++)		stereotypes[count] = (IStereotype)wrap(metaElements[count]);				return stereotypes;	}		public void addStereotypes(String name)
	{	ModelView[] views = model.toModelViewArray();		if ((views != null) && (views.length != 0))		{	AddStereotypesByNameAction executor = new AddStereotypesByNameAction(this, name);			DiagramElement2 diagramElement = views[0].getDiagramElement();			ModelRepository repository = diagramElement.getDiagram().getProject().getModelRepository();			ModelProperty2 property = (ModelProperty2)model.getModelPropertyByName("stereotypes");						CommandManager.getInstance().execute(executor, diagramElement, property, repository);	}		else		{	model.getStereotypeContainer().ensureHasStereotype(name, model.getModelRepository());	}	}		public void removeStereotypes(String name)
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		container.removeStereotype(name);	}		public boolean hasStereotypes(String name)
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return container.hasStereotype(name);		return false;	}		public int stereotypesCount()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return container.metaModelElementCount();		return 0;	}		public String[] toStereotypesArray()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		{	ModelElement2[] metaElements = container.toMetaModelElementArray();			int length = (metaElements == null) ? 0 : metaElements.length;			String[] stereotypes = new String[length];			for(int count = 0; count < length; count++)			stereotypes[count] = metaElements[count].getName();			return stereotypes;		}		return null;	}		public Iterator stereotypesIterator()
	{	StereotypeContainer container = model.getStereotypeContainer();		if (container != null)		return new ElementIteratorAdapter(container.metaModelElementIterator());		return EmptyIterator.INSTANCE;	}		public Iterator stereotypesModelIterator()
	{	ElementCollection elementStereotypes = model.getStereotypeModels(false);		if (elementStereotypes == null)		return EmptyIterator.INSTANCE;				return new IteratorWrapper(elementStereotypes.metaModelElementIterator());	}		public IStereotype[] toStereotypesModelArray()
	{	ElementCollection elementStereotypes = model.getStereotypeModels(false);		if (elementStereotypes == null)		return null;				ModelElement2[] metaElements = elementStereotypes.toMetaModelElementArray();		if (metaElements == null)		return null;		int length = metaElements.length;				IStereotype[] stereotypes = new IStereotype[length];		for(int count = 0; count < length; count++)		stereotypes[count] = (IStereotype)wrap(metaElements[count]);				return stereotypes;	}		public void setTaggedValues(ITaggedValueContainer values)
	{	checkWritable();				if (values != null)		model.setTaggedValues(((TaggedValueContainerImpl)values).model);		else		model.setTaggedValues((TaggedValueContainerModel)null);	}		public ITaggedValueContainer getTaggedValues()
	{	return (ITaggedValueContainer)wrap(model.getTaggedValues());	}		public void addSyncMappingModel(IModelElement model)
	{	checkWritable();				ElementCollection modelElements = this.model.getSyncMappingModels(true);		modelElements.addMetaModelElement(((ModelElementWrapper)model).getModelElement());	}		public void removeSyncMappingModel(IModelElement model)
	{	checkWritable();				ElementCollection modelElements = this.model.getSyncMappingModels(false);		if (modelElements == null)		return;				modelElements.removeMetaModelElement(((ModelElementWrapper)model).getModelElement());	}		public IModelElement getSyncMappingModelByIndex(int index)
	{	ElementCollection modelElements = model.getSyncMappingModels(true);		return wrap(modelElements.getMetaModelElementAt(index));	}		public void removeSyncMappingModelByIndex(int index)
	{	removeSyncMappingModel(getSyncMappingModelByIndex(index));	}		public int syncMappingModelCount()
	{	ElementCollection modelElements = model.getSyncMappingModels(false);		if (modelElements == null)		return 0;		return modelElements.metaModelElementCount();	}		public Iterator syncMappingModelIterator()
	{	ElementCollection modelElements = model.getSyncMappingModels(false);		if (modelElements == null)		return EmptyIterator.INSTANCE;				return new IteratorWrapper(modelElements.metaModelElementIterator());	}		public IModelElement[] toSyncMappingModelArray()
	{	ElementCollection modelElements = model.getSyncMappingModels(false);		if (modelElements == null)		return null;				ModelElement2[] metaElements = modelElements.toMetaModelElementArray();		if (metaElements == null)		return null;		int length = metaElements.length;				IModelElement[] elements = new IModelElement[length];		for(int count = 0; count < length; count++)		elements[count] = wrap(metaElements[count]);				return elements;	}		public void setQualityScore(int score)
	{	checkWritable();		model.setQualityScore(score);	}		public int getQualityScore()
	{	return model.getQualityScore();	}		public void setQualityReason(String reason)
	{	checkWritable();		model.setQualityReason(reason);	}		public String getQualityReason()
	{	return model.getQualityReason();	}}
