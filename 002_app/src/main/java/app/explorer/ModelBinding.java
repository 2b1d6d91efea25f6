/*
 * Keeps listeners on the reference list of the current DiagramElement and tells the subclass
 * through onModelChanged. setModel stores a different model and calls refresh, which looks up its
 * reference list and, when that list differs, resets and moves the collection listener and the
 * per-element type listener from the old list's elements to the new one's. Each reset recaches the
 * model's count first, so getCount is current when onModelChanged runs.
 */
package app.explorer;

import java.beans.PropertyChangeListener;

import app.workitem.transit.DiagramElement;
import app.workitem.transit.ElementCollectionListener;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ReferenceList;

public abstract class ModelBinding {
	private DiagramElement model = null;
	private ReferenceList collection = null;

	public void refresh() {
		setCollection(currentCollection());
	}

	@SuppressWarnings("FieldCanBeLocal")
	private final ElementCollectionListener collectionListener = new CollectionListener(this);

	void reset() {
		updateCount();
		onModelChanged();
	}

	private int cachedCount = 0;

	public int getCount() {
		return cachedCount;
	}

	void unlistenElement(ModelItem element) {
		element.removePropertyChangeListener(propertyListener);
	}

	void listenElement(ModelItem element) {
		element.addPropertyChangeListener(propertyListener);
	}

	protected abstract void onModelChanged();

	private void setCollection(ReferenceList newCollection) {
		// The same list instance changes nothing, so repeated refresh calls never add listeners
		// twice.
		if (newCollection != collection) {
			// model has already been replaced, so this reset caches the new model's count.
			reset();
			detachCollection();
			collection = newCollection;
			attachCollection();
		}
	}

	private void detachCollection() {
		if (collection != null) {
			collection.removeMetaModelElementCollectionListener(collectionListener);
			unlistenAll();
		}
	}

	private void unlistenAll() {
		ModelItem[] elements = collection.getElements();

		if (elements != null && elements.length > 0) {
			for (ModelItem element : elements) {
				unlistenElement(element);
			}
		}
	}

	private void listenAll() {
		ModelItem[] elements = collection.getElements();
		if (elements != null && elements.length > 0) {
			for (ModelItem element : elements) {
				listenElement(element);
			}
		}
	}

	private void attachCollection() {
		if (collection != null) {
			collection.addMetaModelElementCollectionListener(collectionListener);
			listenAll();
		}
	}

	void updateCount() {
		cachedCount = countElements();
	}

	private int countElements() {
		// Zero when no model is set.
		return model != null ? model.getCount() : 0;
	}

	private ReferenceList currentCollection() {
		// A null model gives a null list, which detaches the old list and attaches nothing.
		return model != null ? model.getReferenceList(false) : null;
	}

	public void setModel(DiagramElement newModel) {

		if (newModel != model) {
			model = newModel;
			refresh();
		}
	}

	@SuppressWarnings("FieldCanBeLocal")
	private final PropertyChangeListener propertyListener = new TypePropertyListener(this);
}
