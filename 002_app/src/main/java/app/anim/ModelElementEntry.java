/*
 * Pairs a model element with the spec it was made from and the sibling list that numbers it. An
 * entry can start without an element: ensureElement later creates a child under the spec's parent,
 * copies the spec's properties onto it and fires onCreated. rebuildElement creates a further child
 * that is ordered right after the current element. Listener snapshots let callbacks change the
 * listener list while an event is being dispatched.
 */
package app.anim;

import app.dataview.DateKind;
import v.formula.Values;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.CodedElement;
import app.workitem.transit.GenericModel;
import app.workitem.transit.Viewpoint;
import app.filter.PropertyGroup;
import app.util.ListenerList;

public final class ModelElementEntry {

	/**
	 * Null for entries made from a spec alone, until ensureElement builds one.
	 */
	private ModelElement2 element;

	public final String modelType;
	public final String subtype;

	public final ElementSpec spec;

	public final EntryList siblings;

	ArtifactPanel view;

	final Values measure = new Values();

	private final ListenerList<ElementLifecycleListener> listeners = new ListenerList<ElementLifecycleListener>();

	public ModelElementEntry(ModelElement2 element, ElementSpec spec, EntryList siblings) {

		this.element = element;

		// This constructor reads the element's type right away, so the element must not be null
		// here.
		this.modelType = element.getModelType();

		// The subtype is the generic type of a generic element; other elements have none.
		this.subtype = element instanceof GenericModel ? ((GenericModel) element).getGenericType() : null;

		this.spec = spec;

		this.siblings = siblings;
	}

	public ModelElementEntry(ElementSpec spec, EntryList siblings) {

		this.element = null;

		this.modelType = spec == null ? null : spec.type;

		this.subtype = spec == null ? null : spec.name;

		this.spec = spec;

		this.siblings = siblings;
	}

	public int getNumber() {

		// Gives a 1-based position, or 0 when the entry is not in its sibling list, since indexOf
		// then returns -1.
		return siblings.indexOf(this) + 1;
	}

	public void setView(ArtifactPanel panel) {

		this.view = panel;
	}

	public Values getMeasure() {

		return measure;
	}

	public double getMeasureValue() {

		// The entry's measure is the total of its Values.
		return measure.total();
	}

	public void addListener(ElementLifecycleListener listener) {

		listeners.add(listener);
	}

	public void removeListener(ElementLifecycleListener listener) {

		listeners.remove(listener);
	}

	private void fireCreated() {

		ElementLifecycleListener[] listeners1 = listeners.toArray(new ElementLifecycleListener[listeners.size()]);

		for (ElementLifecycleListener listener : listeners1)
			listener.onCreated();
	}

	/**
	 * Package-private so that other classes in this package can report changes to the element.
	 */
	final void fireChanged() {

		ElementLifecycleListener[] listeners1 = listeners.toArray(new ElementLifecycleListener[listeners.size()]);

		for (ElementLifecycleListener listener : listeners1)
			listener.onChanged();
	}

	/**
	 * Returns true at once when an element already exists. Otherwise it builds one with no
	 * predecessor, so the child keeps the position createChild gave it. It stores the child and
	 * fires onCreated only when creation succeeds, and returns false when createChild gives null.
	 */
	public boolean ensureElement(Viewpoint root) {

		if (element != null)
			return true;

		ModelElement2 element_ = buildElement(spec, modelType, null, root);

		if (element_ != null) {

			element = element_;
			fireCreated();
			return true;
		}

		return false;
	}

	public ModelElement2 getElement() {

		return element;
	}

	/**
	 * Builds a new child placed right after the current element. The entry keeps its current
	 * element, and no event fires.
	 */
	public ModelElement2 rebuildElement(Viewpoint root) {

		return buildElement(spec, modelType, element, root);
	}

	private static ModelElement2 buildElement(ElementSpec spec, String type, ModelElement2 prefix, Viewpoint root) {

		ModelElement2 parentElement = spec.model;
		ModelElement2 element_ = parentElement.createChild(type);

		// move the new child right behind the given sibling
		if (element_ != null && prefix != null) {

			// The children are rebuilt in order with the new child moved behind the prefix. For
			// example, [a, p, c, new] with prefix p becomes [a, p, new, c].
			ElementCollection children = new ModelElementList();

			for (ModelElement2 child : parentElement.toChildrenArray()) {

				if (child != element_) {

					children.addMetaModelElement(child);

					if (child == prefix) {

						children.addMetaModelElement(element_);
					}
				}
			}

			parentElement.reorderChildren(children);
		}

		// Each key and value of every property group in the spec's definition is written onto the
		// new child.
		for (PropertyGroup group : spec.definition.groups) {

			for (String key : group.values.keySet()) {

				String value = group.values.get(key);

				// structural keys are not stored on top-level elements
				if ((key.equals("isLeaf") || key.equals("is2ndTier") //
						|| key.equals("fullCode") || key.equals("level")) //
						&& element_ instanceof CodedElement)
					continue;

				FormSection.storeValue(element_, key, value, false, DateKind.no, null, root, null);
			}
		}

		return element_;
	}
}
