/*
 * Adapts a FishboneCategoryModel to IFishboneCategory and maps two separate groupings onto the
 * model. Fishbone causes are children of the category, addressed by the child-kind string
 * "FishboneCause" for lookup, counting, iteration, creation and reordering. Causes form a separate
 * ModelElementSet reached through getCauses. Plugin arguments are unwrapped by casting to
 * ModelElementWrapper, and results come back through wrap.
 */
package app.model.impl;

import com.vp.plugin.model.IFishboneCategory;
import com.vp.plugin.model.IFishboneCause;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelElementSet;

public class FishboneCategoryImpl extends ModelElementWrapper implements
		IFishboneCategory {

	protected final FishboneCategoryModel category;

	/**
	 * Calls no superclass constructor explicitly; the cast throws ClassCastException for any model
	 * that is not a category.
	 */
	public FishboneCategoryImpl(ModelElement2 newDiagram) {
		this.category = (FishboneCategoryModel) newDiagram;
	}

	@Override
	public ModelElement2 getModelElement() {
		return category;
	}

	/**
	 * Delegates to the inherited addChild instead of calling the category model directly.
	 */
	public void addFishboneCause(IFishboneCause fishboneCause) {
		super.addChild(fishboneCause);

	}

	public void removeFishboneCause(IFishboneCause fishboneCause) {
		checkWritable();
		category
				.removeChild(((ModelElementWrapper) fishboneCause).getModelElement());

	}

	public IFishboneCause getFishboneCauseByIndex(int index) {
		return (IFishboneCause) wrap(category.getChildAt("FishboneCause", index));
	}

	/**
	 * checkWritable runs here and again inside removeFishboneCause; the index counts only children
	 * of kind "FishboneCause".
	 */
	public void removeFishboneCauseByIndex(int index) {
		checkWritable();
		removeFishboneCause(getFishboneCauseByIndex(index));
	}

	/**
	 * Builds a ModelElementList in the given order and passes it to reorderChildren; a null array
	 * gives an empty list. Example: [b, a] places b's model element first, then a's.
	 */
	public void reorderFishboneCause(IFishboneCause[] fishboneCauseList) {
		checkWritable();
		ModelElementList list = new ModelElementList();
		int count = fishboneCauseList == null ? 0 : fishboneCauseList.length;
		for (int i = 0; i < count; i++) {
			list.addMetaModelElement(((ModelElementWrapper) fishboneCauseList[i])
					.getModelElement());
		}
		category.reorderChildren(list);
	}

	public int fishboneCauseCount() {
		return category.childrenCount("FishboneCause");
	}

	public java.util.Iterator fishboneCauseIterator() {
		return new IteratorWrapper(category.childIterator("FishboneCause"));
	}

	public IFishboneCause[] toFishboneCauseArray() {
		ModelElement2[] array = category.toChildrenArray("FishboneCause");
		if (array == null) {
			return null;
		}
		int l = array.length;
		IFishboneCause[] result = new IFishboneCause[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (IFishboneCause) wrap(array[i]);
		}
		return result;
	}

	public IFishboneCause createFishboneCause() {
		checkWritable();
		return (IFishboneCause) wrap(category
				.createChild("FishboneCause"));
	}

	public IFishboneCause getFishboneCauseByName(java.lang.String name) {
		return (IFishboneCause) wrap(category
				.getChildByName("FishboneCause", name));
	}

	/**
	 * Causes live in a set apart from the child fishbone causes; true is passed so the set is used
	 * without a null check.
	 */
	public void addCause(IFishboneCause fishboneCause) {
		checkWritable();
		ModelElementSet set = category.getCauses(true);
		
		set.addMetaModelElement(((ModelElementWrapper) fishboneCause)
				.getModelElement());

	}

	/**
	 * With no cause set there is nothing to remove, so the method returns.
	 */
	public void removeCause(IFishboneCause fishboneCause) {
		checkWritable();
		ModelElementSet set = category.getCauses(false);
		
		if (set == null) {
			return;
		}
		set.removeMetaModelElement(((ModelElementWrapper) fishboneCause)
				.getModelElement());

	}

	/**
	 * Fetches with true, like addCause, unlike causeCount and causeIterator, which pass false.
	 */
	public IFishboneCause getCauseByIndex(int index) {
		
		return (IFishboneCause) wrap(category.getCauses(true)
				.getMetaModelElementAt(index));
	}

	public void removeCauseByIndex(int index) {
		removeCause(getCauseByIndex(index));
	}

	public int causeCount() {
		ElementCollection collection = category.getCauses(false);
		
		if (collection == null) {
			return 0;
		}
		return collection.metaModelElementCount();
	}

	public java.util.Iterator causeIterator() {
		ElementCollection collection = category.getCauses(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	/**
	 * Null for a missing set or a null element array; otherwise one wrapped cause per element.
	 */
	public IFishboneCause[] toCauseArray() {
		ElementCollection collection = category.getCauses(false);
		
		if (collection == null) {
			return null;
		}
		ModelElement2[] array = collection.toMetaModelElementArray();
		if (array == null) {
			return null;
		}
		int l = array.length;
		IFishboneCause[] result = new IFishboneCause[l];
		for (int i = 0; i < l; ++i) {
			result[i] = (IFishboneCause) wrap(array[i]);
		}
		return result;
	}

	/**
	 * The position is stored as given after checkWritable; this method does no range check.
	 */
	public void setPosition(int position) {
		checkWritable();
		category.setPosition(position);

	}

	public int getPosition() {
		return category.getPosition();
	}
}
