/*
 * Adapts a FinalStateModel to the plugin's IFinalState2 interface by forwarding calls to the model
 * held in the state field and converting objects where the two sides meet. Model values going out
 * pass through wrap and are cast to the plugin interface. Plugin objects coming in are cast back
 * to ModelElementWrapper, ActivityWrapper or TaggedValueContainerImpl to reach the model
 * underneath, so arguments of any other class fail with ClassCastException. Collection properties
 * are fetched with a boolean flag. Counts, iterators, arrays and removals pass false and treat a
 * null collection as holding nothing, while adds and index lookups pass true and use the result
 * directly. Stereotype additions go through CommandManager with an action listener when the state
 * has a view, and change the container directly when it has none.
 */
package app.model.impl;

import com.vp.plugin.model.IActivity;
import com.vp.plugin.model.IFinalState2;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IRelationshipEnd;
import com.vp.plugin.model.ISimpleRelationship;
import com.vp.plugin.model.IStereotype;
import com.vp.plugin.model.ITaggedValueContainer;

import app.diagram.DiagramElement2;
import app.project.CommandManager;
import app.project.EmptyIterator;
import app.workitem.transit.ActivityModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FinalStateModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelView;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.StereotypeContainer;
import app.workitem.transit.TaggedValueContainerModel;

import java.util.Iterator;

public class FinalStateImpl extends ModelElementAdapter implements IFinalState2 {

	/**
	 * The same object the constructor hands to the superclass, cast to FinalStateModel; every
	 * delegating call below goes to it.
	 */
	protected final FinalStateModel state;

	/**
	 * The cast throws ClassCastException for any element that is not a FinalStateModel, so callers
	 * must pass a final-state model.
	 */
	public FinalStateImpl(ModelElement2 newDiagram) {
		super(newDiagram);
		this.state = (FinalStateModel) newDiagram;
	}

	@Override
	public ModelElement2 getModelElement() {
		return state;
	}

	@Override
	public int fromRelationshipCount() {
		return state.fromRelationshipCount();
	}

	/**
	 * Wraps each relationship model in order, keeping the length. A null model array gives null,
	 * not an empty array, while an empty one gives a zero-length result.
	 */
	@Override
	public ISimpleRelationship[] toFromRelationshipArray() {
		SimpleRelationshipModel[] models = state.toFromRelationshipArray();
		if (models == null) {
			return null;
		}
		int l = models.length;
		ISimpleRelationship[] result = new ISimpleRelationship[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (ISimpleRelationship) wrap(models[i]);
		}
		return result;
	}

	@Override
	public java.util.Iterator fromRelationshipIterator() {
		return new IteratorWrapper(state.fromRelationshipIterator());
	}

	@Override
	public int toRelationshipCount() {
		return state.toRelationshipCount();
	}

	/**
	 * Same conversion as toFromRelationshipArray, applied to the to-side relationships.
	 */
	@Override
	public ISimpleRelationship[] toToRelationshipArray() {
		SimpleRelationshipModel[] models = state.toToRelationshipArray();
		if (models == null) {
			return null;
		}
		int l = models.length;
		ISimpleRelationship[] result = new ISimpleRelationship[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (ISimpleRelationship) wrap(models[i]);
		}
		return result;
	}

	@Override
	public java.util.Iterator toRelationshipIterator() {
		return new IteratorWrapper(state.toRelationshipIterator());
	}

	@Override
	public int fromRelationshipEndCount() {
		return state.fromRelationshipEndCount();
	}

	/**
	 * Same null handling and ordering as the relationship arrays, producing IRelationshipEnd
	 * values.
	 */
	@Override
	public IRelationshipEnd[] toFromRelationshipEndArray() {
		RelationshipEndModel2[] models = state.toFromRelationshipEndArray();
		if (models == null) {
			return null;
		}
		int l = models.length;
		IRelationshipEnd[] result = new IRelationshipEnd[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (IRelationshipEnd) wrap(models[i]);
		}
		return result;
	}

	@Override
	public java.util.Iterator fromRelationshipEndIterator() {
		return new IteratorWrapper(state.fromRelationshipEndIterator());
	}

	@Override
	public int toRelationshipEndCount() {
		return state.toRelationshipEndCount();
	}

	@Override
	public IRelationshipEnd[] toToRelationshipEndArray() {
		RelationshipEndModel2[] models = state.toToRelationshipEndArray();
		if (models == null) {
			return null;
		}
		int l = models.length;
		IRelationshipEnd[] result = new IRelationshipEnd[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (IRelationshipEnd) wrap(models[i]);
		}
		return result;
	}

	@Override
	public java.util.Iterator toRelationshipEndIterator() {
		return new IteratorWrapper(state.toRelationshipEndIterator());
	}

	/**
	 * Passes true, so the collection is used without a null check; the stored value is the
	 * argument's underlying model element, so the argument must be a ModelElementWrapper.
	 */
	public void addDeferrableTrigger(IModelElement deferrableTrigger) {
		checkWritable();
		ElementCollection collection = state.getDeferrableTriggers(true);
		
		collection
				.addMetaModelElement(((ModelElementWrapper) deferrableTrigger)
						.getModelElement());

	}

	/**
	 * Passes false; when no deferrable-trigger collection comes back, the method returns without
	 * changing anything.
	 */
	public void removeDeferrableTrigger(IModelElement deferrableTrigger) {
		checkWritable();
		ElementCollection collection = state.getDeferrableTriggers(false);
		
		if (collection == null) {
			return;
		}
		collection
				.removeMetaModelElement(((ModelElementWrapper) deferrableTrigger)
						.getModelElement());

	}

	/**
	 * Passes true, like the add path, so the lookup goes on without the null check that the count
	 * and iterator methods perform.
	 */
	public IModelElement getDeferrableTriggerByIndex(int index) {
		
		return wrap(state.getDeferrableTriggers(true)
				.getMetaModelElementAt(index));
	}

	/**
	 * Resolves the index to a wrapped element first, then removes it; checkWritable runs only
	 * inside removeDeferrableTrigger, after the lookup.
	 */
	public void removeDeferrableTriggerByIndex(int index) {
		removeDeferrableTrigger(getDeferrableTriggerByIndex(index));
	}

	/**
	 * Gives 0 when getDeferrableTriggers(false) returns no collection.
	 */
	public int deferrableTriggerCount() {
		ElementCollection collection = state.getDeferrableTriggers(false);
		
		if (collection == null) {
			return 0;
		}
		return collection.metaModelElementCount();
	}

	/**
	 * Gives the shared EmptyIterator.INSTANCE when there is no collection.
	 */
	public java.util.Iterator deferrableTriggerIterator() {
		ElementCollection collection = state.getDeferrableTriggers(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	/**
	 * A missing collection and a null element array both return null, while an empty element array
	 * gives a zero-length result.
	 */
	public IModelElement[] toDeferrableTriggerArray() {
		ElementCollection collection = state.getDeferrableTriggers(false);
		
		if (collection == null) {
			return null;
		}
		ModelElement2[] array = collection.toMetaModelElementArray();
		if (array == null) {
			return null;
		}
		int l = array.length;
		IModelElement[] result = new IModelElement[l];
		for (int i = 0; i < l; ++i) {
			result[i] = wrap(array[i]);
		}
		return result;
	}

	/**
	 * Unwraps the plugin element to its model before storing it; null clears the reference, and
	 * the cast on null fixes which parameter type the call binds to.
	 */
	public void setRedefinedState(IModelElement redefinedState) {
		checkWritable();
		if (redefinedState != null) {
			state.setRedefinedState(
					((ModelElementWrapper) redefinedState).getModelElement());
		} else {
			state.setRedefinedState((ModelElement2) null);
		}

	}

	public IModelElement getRedefinedState() {
		return wrap(state.getRedefinedState());
	}

	public void setStateInvariant(java.lang.String stateInvariant) {
		checkWritable();
		state.setStateInvariant(stateInvariant);

	}

	public java.lang.String getStateInvariant() {
		return state.getStateInvariant();
	}

	/**
	 * Reads the model field of an ActivityWrapper directly, so entry must be that class; null
	 * clears the entry activity. setExit and setDoActivity follow the same pattern.
	 */
	public void setEntry(com.vp.plugin.model.IActivity entry) {
		checkWritable();
		if (entry != null) {
			state.setEntry(((ActivityWrapper) entry).model);
		} else {
			state.setEntry((ActivityModel) null);
		}

	}

	/**
	 * Casts the wrapped result to IActivity; getExit and getDoActivity do the same with their own
	 * stored models.
	 */
	public com.vp.plugin.model.IActivity getEntry() {
		return (IActivity) wrap(state.getEntry());
	}

	public void setExit(com.vp.plugin.model.IActivity exit) {
		checkWritable();
		if (exit != null) {
			state.setExit(((ActivityWrapper) exit).model);
		} else {
			state.setExit((ActivityModel) null);
		}

	}

	public com.vp.plugin.model.IActivity getExit() {
		return (IActivity) wrap(state.getExit());
	}

	public void setDoActivity(com.vp.plugin.model.IActivity doActivity) {
		checkWritable();
		if (doActivity != null) {
			state.setDoActivity(((ActivityWrapper) doActivity).model);
		} else {
			state.setDoActivity((ActivityModel) null);
		}

	}

	public com.vp.plugin.model.IActivity getDoActivity() {
		return (IActivity) wrap(state.getDoActivity());
	}

	/**
	 * Chooses a path by whether the state appears in any view. With at least one view the change
	 * is routed through CommandManager; with none the container is updated at once.
	 */
	@Override
	public void addStereotype(java.lang.String name) {
		ModelView[] views = state.toModelViewArray();
		// Null and empty view arrays both take the direct branch.
		if (views != null && views.length != 0) {
			AddStereotypeListener listener = new AddStereotypeListener(this,
					name);
			// Only the first view is used; its diagram's project supplies the repository given to
			// CommandManager.
			DiagramElement2 view = views[0].getDiagramElement();
			ModelRepository repository = view.getDiagram()
					.getProject().getModelRepository();
			// The "stereotypes" property is passed with the command. The listener's own update
			// uses state.getModelRepository(), not the repository passed here.
			ModelProperty2 property = (ModelProperty2) state
					.getModelPropertyByName("stereotypes");
			CommandManager.getInstance().execute(listener, view, property, repository);
		} else {
			// The same container call the listener makes in actionPerformed, done here
			// immediately.
			StereotypeContainer container = state.getStereotypeContainer();
			container.ensureHasStereotype(name, state
					.getModelRepository());
		}

	}

	/**
	 * Removes by name; a state without a stereotype container makes this do nothing.
	 */
	@Override
	public void removeStereotype(java.lang.String name) {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			container.removeStereotype(name);
		}

	}

	/**
	 * Rejects null, and any stereotype whose base type does not equal this state's model type,
	 * before anything changes. It then makes the same view-or-direct choice as the name-based
	 * overload.
	 */
	@Override
	public void addStereotype(com.vp.plugin.model.IStereotype stereotype) {
		if (stereotype == null) {
			throw new IllegalArgumentException("Stereotype cannot be null.");
		}
		if (!state.getModelType().equals(stereotype.getBaseType())) {
			throw new IllegalArgumentException(
					"This model type does not match with the base type of the stereotype.");
		}
		ModelView[] views = state.toModelViewArray();
		if (views != null && views.length != 0) {
			AddStereotypeModelListener listener = new AddStereotypeModelListener(
					this, stereotype);
			DiagramElement2 view = views[0].getDiagramElement();
			ModelRepository repository = view.getDiagram()
					.getProject().getModelRepository();
			ModelProperty2 property = (ModelProperty2) state
					.getModelPropertyByName("stereotypes");
			CommandManager.getInstance().execute(listener, view, property, repository);
		} else {
			StereotypeContainer container = state.getStereotypeContainer();
			// Stores the stereotype's underlying model element, so the argument must be a
			// ModelElementWrapper.
			container.addMetaModelElement(((ModelElementWrapper) stereotype)
					.getModelElement());
		}

	}

	@Override
	public void removeStereotype(com.vp.plugin.model.IStereotype stereotype) {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			container
					.removeMetaModelElement((((ModelElementWrapper) stereotype))
							.getModelElement());
		}

	}

	/**
	 * False when there is no container; otherwise the container decides by name.
	 */
	@Override
	public boolean hasStereotype(java.lang.String stereotype) {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return container.hasStereotype(stereotype);
		}
		return false;
	}

	@Override
	public int stereotypeCount() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return container.metaModelElementCount();
		}
		return 0;
	}

	/**
	 * Maps each stereotype element to its name, in order. A missing container returns null, but a
	 * null element array returns an empty array, so "no stereotypes" can come back either way.
	 */
	public java.lang.String[] toStereotypeArray() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			ModelElement2[] modelElements = container
					.toMetaModelElementArray();
			int count = modelElements == null ? 0 : modelElements.length;
			String[] result = new String[count];
			for (int i = 0; i < count; i++) {
				result[i] = modelElements[i].getName();
			}
			return result;
		}
		return null;
	}

	/**
	 * Iterates the stereotype container through ElementIteratorAdapter, while
	 * stereotypeModelIterator reads a separate collection, getStereotypeModels(false), through
	 * IteratorWrapper.
	 */
	public Iterator stereotypeIterator() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return new ElementIteratorAdapter(container
					.metaModelElementIterator());
		}
		return EmptyIterator.INSTANCE;
	}

	@Override
	public Iterator stereotypeModelIterator() {
		ElementCollection collection = state.getStereotypeModels(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	/**
	 * Here a null element array returns null, unlike toStereotypeArray, which returns an empty
	 * array.
	 */
	@Override
	public IStereotype[] toStereotypeModelArray() {
		ElementCollection container = state.getStereotypeModels(false);
		
		if (container != null) {
			ModelElement2[] modelElements = container
					.toMetaModelElementArray();
			if (modelElements == null) {
				return null;
			}
			int count = modelElements.length;
			IStereotype[] result = new IStereotype[count];
			for (int i = 0; i < count; i++) {
				result[i] = (IStereotype) wrap(modelElements[i]);
			}
			return result;
		}
		return null;
	}

	/**
	 * Same flow as addStereotype(String), with AddStereotypesListener in place of
	 * AddStereotypeListener; the string reaches ensureHasStereotype exactly as given.
	 */
	public void addStereotypes(java.lang.String stereotypes) {
		ModelView[] views = state.toModelViewArray();
		if (views != null && views.length != 0) {
			AddStereotypesListener listener = new AddStereotypesListener(this,
					stereotypes);
			DiagramElement2 view = views[0].getDiagramElement();
			ModelRepository repository = view.getDiagram()
					.getProject().getModelRepository();
			ModelProperty2 property = (ModelProperty2) state
					.getModelPropertyByName("stereotypes");
			CommandManager.getInstance().execute(listener, view, property, repository);
		} else {
			StereotypeContainer container = state.getStereotypeContainer();
			container.ensureHasStereotype(stereotypes, state
					.getModelRepository());
		}

	}

	/**
	 * The plural-named methods from here to toStereotypesModelArray repeat the singular stereotype
	 * methods over the same container and collection, with the same null results.
	 */
	public void removeStereotypes(java.lang.String stereotypes) {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			container.removeStereotype(stereotypes);
		}

	}

	public boolean hasStereotypes(java.lang.String stereotypes) {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return container.hasStereotype(stereotypes);
		}
		return false;
	}

	public int stereotypesCount() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return container.metaModelElementCount();
		}
		return 0;
	}

	public java.lang.String[] toStereotypesArray() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			ModelElement2[] modelElements = container
					.toMetaModelElementArray();
			int count = modelElements == null ? 0 : modelElements.length;
			String[] result = new String[count];
			for (int i = 0; i < count; i++) {
				result[i] = modelElements[i].getName();
			}
			return result;
		}
		return null;
	}

	public Iterator stereotypesIterator() {
		StereotypeContainer container = state.getStereotypeContainer();
		if (container != null) {
			return new ElementIteratorAdapter(container
					.metaModelElementIterator());
		}
		return EmptyIterator.INSTANCE;
	}

	public Iterator stereotypesModelIterator() {
		ElementCollection collection = state.getStereotypeModels(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	public IStereotype[] toStereotypesModelArray() {
		ElementCollection container = state.getStereotypeModels(false);
		
		if (container != null) {
			ModelElement2[] modelElements = container
					.toMetaModelElementArray();
			if (modelElements == null) {
				return null;
			}
			int count = modelElements.length;
			IStereotype[] result = new IStereotype[count];
			for (int i = 0; i < count; i++) {
				result[i] = (IStereotype) wrap(modelElements[i]);
			}
			return result;
		}
		return null;
	}

	/**
	 * Unwraps through TaggedValueContainerImpl's model field, so only that class is accepted; null
	 * clears the tagged values.
	 */
	@Override
	public void setTaggedValues(
			com.vp.plugin.model.ITaggedValueContainer taggedValueSet) {
		checkWritable();
		if (taggedValueSet != null) {
			state.setTaggedValues(((TaggedValueContainerImpl) taggedValueSet).model);
		} else {
			state.setTaggedValues((TaggedValueContainerModel) null);
		}

	}

	@Override
	public com.vp.plugin.model.ITaggedValueContainer getTaggedValues() {
		return (ITaggedValueContainer) wrap(state.getTaggedValues());
	}

	/**
	 * Same pattern as addDeferrableTrigger, applied to the sync-mapping collection fetched with
	 * true.
	 */
	public void addSyncMappingModel(IModelElement syncMappingModel) {
		checkWritable();
		ElementCollection collection = state.getSyncMappingModels(true);
		
		collection
				.addMetaModelElement(((ModelElementWrapper) syncMappingModel)
						.getModelElement());

	}

	public void removeSyncMappingModel(IModelElement syncMappingModel) {
		checkWritable();
		ElementCollection collection = state.getSyncMappingModels(false);
		
		if (collection == null) {
			return;
		}
		collection
				.removeMetaModelElement(((ModelElementWrapper) syncMappingModel)
						.getModelElement());

	}

	/**
	 * Fetches with true, as the add path does, instead of false as the count and iterator do.
	 */
	public IModelElement getSyncMappingModelByIndex(int index) {
		
		return wrap(state.getSyncMappingModels(true)
				.getMetaModelElementAt(index));
	}

	/**
	 * Looks up the element before the removal runs checkWritable.
	 */
	public void removeSyncMappingModelByIndex(int index) {
		removeSyncMappingModel(getSyncMappingModelByIndex(index));
	}

	public int syncMappingModelCount() {
		ElementCollection collection = state.getSyncMappingModels(false);
		
		if (collection == null) {
			return 0;
		}
		return collection.metaModelElementCount();
	}

	public java.util.Iterator syncMappingModelIterator() {
		ElementCollection collection = state.getSyncMappingModels(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	/**
	 * Null for a missing collection or a null element array; otherwise one wrapped element per
	 * entry, in the same order.
	 */
	public IModelElement[] toSyncMappingModelArray() {
		ElementCollection collection = state.getSyncMappingModels(false);
		
		if (collection == null) {
			return null;
		}
		ModelElement2[] array = collection.toMetaModelElementArray();
		if (array == null) {
			return null;
		}
		int l = array.length;
		IModelElement[] result = new IModelElement[l];
		for (int i = 0; i < l; ++i) {
			result[i] = wrap(array[i]);
		}
		return result;
	}

	/**
	 * The score is stored unchanged after checkWritable; this method enforces no range.
	 */
	public void setQualityScore(int qualityScore) {
		checkWritable();
		state.setQualityScore(qualityScore);

	}

	@Override
	public int getQualityScore() {
		return state.getQualityScore();
	}

	public void setQualityReason(java.lang.String qualityReason) {
		checkWritable();
		state.setQualityReason(qualityReason);

	}

	@Override
	public java.lang.String getQualityReason() {
		return state.getQualityReason();
	}

	/**
	 * Plain pass-through after checkWritable; getDoneData reads the value back from the same
	 * model.
	 */
	public void setDoneData(java.lang.String doneData) {
		checkWritable();
		state.setDoneData(doneData);

	}

	public java.lang.String getDoneData() {
		return state.getDoneData();
	}
}
