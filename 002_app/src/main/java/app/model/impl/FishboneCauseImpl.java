/*
 * Adapts a FishboneCauseModel to IFishboneCause, so causes can nest. Child fishbone causes are
 * handled through the model's child API under the kind string "FishboneCause". Sub-causes are kept
 * in a separate ModelElementSet reached through getSubCauses. Plugin arguments are cast to
 * ModelElementWrapper to reach their models, and results are returned through wrap.
 */
package app.model.impl;

import com.vp.plugin.model.IFishboneCause;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FishboneCauseModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelElementSet;

public class FishboneCauseImpl extends ModelElementWrapper implements
		IFishboneCause {

	protected final FishboneCauseModel cause;

	/**
	 * The cast throws ClassCastException for any model that is not a FishboneCauseModel.
	 */
	public FishboneCauseImpl(ModelElement2 newDiagram) {
		this.cause = (FishboneCauseModel) newDiagram;
	}

	@Override
	public ModelElement2 getModelElement() {
		return cause;
	}

	/**
	 * Delegates to the inherited addChild instead of the model directly.
	 */
	public void addFishboneCause(IFishboneCause fishboneCause) {
		super.addChild(fishboneCause);

	}

	public void removeFishboneCause(IFishboneCause fishboneCause) {
		checkWritable();
		cause.removeChild(((ModelElementWrapper) fishboneCause).getModelElement());

	}

	public IFishboneCause getFishboneCauseByIndex(int index) {
		return (IFishboneCause) wrap(cause.getChildAt("FishboneCause", index));
	}

	/**
	 * checkWritable runs here and again inside removeFishboneCause, after the index has been
	 * resolved among "FishboneCause" children.
	 */
	public void removeFishboneCauseByIndex(int index) {
		checkWritable();
		removeFishboneCause(getFishboneCauseByIndex(index));
	}

	/**
	 * Reorders children to match the given array; a null array gives an empty list. Example: [c2,
	 * c1] puts c2's model element first.
	 */
	public void reorderFishboneCause(IFishboneCause[] fishboneCauseList) {
		checkWritable();
		ModelElementList list = new ModelElementList();
		int count = fishboneCauseList == null ? 0 : fishboneCauseList.length;
		for (int i = 0; i < count; i++) {
			list.addMetaModelElement(((ModelElementWrapper) fishboneCauseList[i])
					.getModelElement());
		}
		cause.reorderChildren(list);
	}

	public int fishboneCauseCount() {
		return cause.childrenCount("FishboneCause");
	}

	public java.util.Iterator fishboneCauseIterator() {
		return new IteratorWrapper(cause.childIterator("FishboneCause"));
	}

	public IFishboneCause[] toFishboneCauseArray() {
		ModelElement2[] array = cause.toChildrenArray("FishboneCause");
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
		return (IFishboneCause) wrap(cause
				.createChild("FishboneCause"));
	}

	public IFishboneCause getFishboneCauseByName(java.lang.String name) {
		return (IFishboneCause) wrap(cause
				.getChildByName("FishboneCause", name));
	}

	/**
	 * Sub-causes are a set separate from the child causes; true is passed so the set is used
	 * without a null check.
	 */
	public void addSubCause(IFishboneCause fishboneCause) {
		checkWritable();
		ModelElementSet set = cause.getSubCauses(true);
		
		set.addMetaModelElement(((ModelElementWrapper) fishboneCause)
				.getModelElement());

	}

	/**
	 * Passes false; with no sub-cause set the method returns unchanged.
	 */
	public void removeSubCause(IFishboneCause fishboneCause) {
		checkWritable();
		ModelElementSet set = cause.getSubCauses(false);
		
		if (set == null) {
			return;
		}
		set.removeMetaModelElement(((ModelElementWrapper) fishboneCause)
				.getModelElement());

	}

	/**
	 * Fetches with true, as addSubCause does, while the count and iterator pass false.
	 */
	public IFishboneCause getSubCauseByIndex(int index) {
		
		return (IFishboneCause) wrap(cause.getSubCauses(true)
				.getMetaModelElementAt(index));
	}

	public void removeSubCauseByIndex(int index) {
		removeSubCause(getSubCauseByIndex(index));
	}

	public int subCauseCount() {
		ElementCollection collection = cause.getSubCauses(false);
		
		if (collection == null) {
			return 0;
		}
		return collection.metaModelElementCount();
	}

	public java.util.Iterator subCauseIterator() {
		ElementCollection collection = cause.getSubCauses(false);
		
		if (collection == null) {
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	/**
	 * Null for a missing set or a null element array; otherwise one wrapped sub-cause per element,
	 * in order.
	 */
	public IFishboneCause[] toSubCauseArray() {
		ElementCollection collection = cause.getSubCauses(false);
		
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
	 * Stored unchanged after checkWritable; this method does no range check.
	 */
	public void setPosition(int position) {
		checkWritable();
		cause.setPosition(position);

	}

	public int getPosition() {
		return cause.getPosition();
	}
}
