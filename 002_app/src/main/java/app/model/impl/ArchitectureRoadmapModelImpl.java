/*
 * Adapts an ArchitectureRoadmapContainer to the IArchitectureRoadmapModel plugin interface by
 * turning each call into a call on the held container. Container elements handed back are passed
 * through the inherited wrap method before being cast to the lane or time-frame interface. The
 * typed-child methods name their kind with the strings "ArchitectureRoadmapLane" or
 * "ArchitectureRoadmapTimeFrame". The collection methods fetch a LaneCollection or
 * TimeFrameCollection from the container instead. Lanes and time frames passed in are unwrapped by
 * casting to ModelElementWrapper and calling getModelElement, so callers must pass objects of that
 * class.
 */
package app.model.impl;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.LaneCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.TimeFrameCollection;
import com.vp.plugin.model.IArchitectureRoadmapLane;
import com.vp.plugin.model.IArchitectureRoadmapModel;
import com.vp.plugin.model.IArchitectureRoadmapTimeFrame;

import app.project.EmptyIterator;

import java.util.Iterator;

/**
 * Wraps an ArchitectureRoadmapContainer. Lanes and time frames are reached two separate ways: as typed children of
 * the roadmap, and as members of its lane and time-frame collections. Changing one does not touch
 * the other.
 */
public class ArchitectureRoadmapModelImpl
		extends ModelElementWrapper
		implements IArchitectureRoadmapModel
{
	/**
	 * Returned by getModelElement, the same route this class uses to unwrap the lanes and time
	 * frames that callers hand to it.
	 */
	protected final ArchitectureRoadmapContainer roadmap;

	// ====== Life-cycle ====== //
	public ArchitectureRoadmapModelImpl(
			final ModelElement2 element) {
		super();
		// Throws ClassCastException unless the element is an ArchitectureRoadmapContainer.
		this.roadmap = (ArchitectureRoadmapContainer) element;
	}

	// ====== State Inquiry ====== //
	@Override
	public ModelElement2 getModelElement() {
		return this.roadmap;
	}

	@Override
	public void addArchitectureRoadmapLane(final IArchitectureRoadmapLane child) {
		// Goes through the inherited addChild instead of calling the roadmap directly, unlike the
		// remove, reorder and create methods below.
		super.addChild(child);
	}

	@Override
	public void removeArchitectureRoadmapLane(
			final IArchitectureRoadmapLane child) {
		checkWritable();
		// The cast throws ClassCastException for a child that is not a ModelElementWrapper, and it
		// is evaluated before removeChild is called on the container.
		this.roadmap.removeChild(((ModelElementWrapper) child).getModelElement());
	}

	@Override
	public IArchitectureRoadmapLane getArchitectureRoadmapLaneByIndex(
			final int index)
	{
		// Looks up by kind string and index, then wraps the container element before casting it to
		// the lane interface.
		return (IArchitectureRoadmapLane) wrap(this.roadmap.getChildAt(
				"ArchitectureRoadmapLane", index));
	}

	@Override
	public void removeArchitectureRoadmapLaneByIndex(final int index) {
		checkWritable();
		// Round trip through the wrapper: for index 2 the lane is fetched and wrapped, then
		// removeArchitectureRoadmapLane unwraps it again with getModelElement and removes it, so
		// checkWritable runs both here and inside that call.
		removeArchitectureRoadmapLane(getArchitectureRoadmapLaneByIndex(index));
	}

	@Override
	public void reorderArchitectureRoadmapLane(final IArchitectureRoadmapLane[] children) {
		checkWritable();
		final ModelElementList list = new ModelElementList();
		// A null array counts as length 0, so reorderChildren receives an empty list rather than
		// this method failing on the null.
		final int _A = (children == null ? 0 : children.length);
		for (int _a = 0; _a < _A; _a++)
		{
			list.addMetaModelElement(((ModelElementWrapper) children[_a]).getModelElement());
		}
		// The list keeps the array's order, and the container does the reordering from it.
		this.roadmap.reorderChildren(list);
	}

	@Override
	public int architectureRoadmapLaneCount() {
		return this.roadmap.childrenCount("ArchitectureRoadmapLane");
	}

	@Override
	public Iterator architectureRoadmapLaneIterator() {
		return new IteratorWrapper(this.roadmap.childIterator(
				"ArchitectureRoadmapLane"));
	}

	@Override
	public IArchitectureRoadmapLane[] toArchitectureRoadmapLaneArray() {
		// A null from the container is passed on as null rather than turned into an empty array,
		// so callers must handle both.
		final ModelElement2[] elements = this.roadmap.toChildrenArray(
				"ArchitectureRoadmapLane");
		if (elements == null) {
			return null;
		}

		final int _A = elements.length;
		final IArchitectureRoadmapLane[] children = new IArchitectureRoadmapLane[_A];
		for (int _a = 0; _a < _A; _a++)
		{
			// Each element is wrapped one at a time into a newly created array, keeping the order
			// the container gave.
			children[_a] = (IArchitectureRoadmapLane) wrap(elements[_a]);
		}
		return children;
	}

	@Override
	public IArchitectureRoadmapLane createArchitectureRoadmapLane() {
		checkWritable();
		// checkWritable runs before createChild, so if it throws, no child is created.
		return (IArchitectureRoadmapLane) wrap(this.roadmap.createChild(
				"ArchitectureRoadmapLane"));
	}

	@Override
	public IArchitectureRoadmapLane getArchitectureRoadmapLaneByName(final String name) {
		return (IArchitectureRoadmapLane) wrap(this.roadmap.getChildByName(
				"ArchitectureRoadmapLane", name));
	}

	@Override
	public void addArchitectureRoadmapTimeFrame(final IArchitectureRoadmapTimeFrame child) {
		super.addChild(child);
	}

	@Override
	public void removeArchitectureRoadmapTimeFrame(final IArchitectureRoadmapTimeFrame child) {
		checkWritable();
		this.roadmap.removeChild(((ModelElementWrapper) child).getModelElement());
	}

	@Override
	public IArchitectureRoadmapTimeFrame getArchitectureRoadmapTimeFrameByIndex(
			final int index)
	{
		return (IArchitectureRoadmapTimeFrame) wrap(this.roadmap.getChildAt(
				"ArchitectureRoadmapTimeFrame", index));
	}

	@Override
	public void removeArchitectureRoadmapTimeFrameByIndex(final int index) {
		checkWritable();
		// Same fetch-then-remove round trip as the lane version, with checkWritable again running
		// twice.
		removeArchitectureRoadmapTimeFrame(getArchitectureRoadmapTimeFrameByIndex(index));
	}

	@Override
	public void reorderArchitectureRoadmapTimeFrame(
			final IArchitectureRoadmapTimeFrame[] children)
	{
		checkWritable();
		final ModelElementList list = new ModelElementList();
		// A null array becomes an empty reorder list, as for lanes.
		final int _A = (children == null ? 0 : children.length);
		for (int _a = 0; _a < _A; _a++)
		{
			list.addMetaModelElement(((ModelElementWrapper) children[_a]).getModelElement());
		}
		this.roadmap.reorderChildren(list);
	}

	@Override
	public int architectureRoadmapTimeFrameCount() {
		return this.roadmap.childrenCount("ArchitectureRoadmapTimeFrame");
	}

	@Override
	public Iterator architectureRoadmapTimeFrameIterator() {
		return new IteratorWrapper(this.roadmap.childIterator(
				"ArchitectureRoadmapTimeFrame"));
	}

	@Override
	public IArchitectureRoadmapTimeFrame[] toArchitectureRoadmapTimeFrameArray() {
		// Null passes through unchanged here too, not an empty array.
		final ModelElement2[] elements = this.roadmap.toChildrenArray(
				"ArchitectureRoadmapTimeFrame");
		if (elements == null) {
			return null;
		}

		final int _A = elements.length;
		final IArchitectureRoadmapTimeFrame[] children = new IArchitectureRoadmapTimeFrame[_A];
		for (int _a = 0; _a < _A; _a++)
		{
			children[_a] = (IArchitectureRoadmapTimeFrame) wrap(elements[_a]);
		}
		return children;
	}

	@Override
	public IArchitectureRoadmapTimeFrame createArchitectureRoadmapTimeFrame() {
		checkWritable();
		return (IArchitectureRoadmapTimeFrame) wrap(this.roadmap.createChild(
				"ArchitectureRoadmapTimeFrame"));
	}

	@Override
	public IArchitectureRoadmapTimeFrame getArchitectureRoadmapTimeFrameByName(final String name) {
		return (IArchitectureRoadmapTimeFrame) wrap(this.roadmap.getChildByName(
				"ArchitectureRoadmapTimeFrame", name));
	}

	@Override
	public void addLane(final IArchitectureRoadmapLane lane) {
		checkWritable();
		// Passes true, unlike the read methods that pass false and test for null, and uses the
		// result without a null check.
		this.roadmap.getLaneCollection(true)
				.addMetaModelElement(((ModelElementWrapper) lane).getModelElement());
	}

	@Override
	public void removeLane(final IArchitectureRoadmapLane lane) {
		checkWritable();
		// With false the container can give null, meaning there is no lane collection, and removal
		// then does nothing.
		final LaneCollection collection = this.roadmap.getLaneCollection(false);
		if (collection == null) {
			return;
		}
		collection.removeMetaModelElement(((ModelElementWrapper) lane).getModelElement());
	}

	@Override
	public IArchitectureRoadmapLane getLaneByIndex(final int index) {
		// Passes true and skips the null check that laneCount and toLaneArray make.
		return (IArchitectureRoadmapLane) wrap(
				this.roadmap.getLaneCollection(true).getMetaModelElementAt(index));
	}

	@Override
	public void removeLaneByIndex(final int index) {
		// No checkWritable call before the lookup, and removeLane calls it only once the lane has
		// been fetched.
		removeLane(getLaneByIndex(index));
	}

	@Override
	public int laneCount() {
		final ElementCollection collection = this.roadmap.getLaneCollection(false);
		if (collection == null) {
			// A missing collection counts as zero lanes.
			return 0;
		}
		return collection.metaModelElementCount();
	}

	@Override
	public Iterator laneIterator() {
		final ElementCollection collection = this.roadmap.getLaneCollection(false);
		if (collection == null) {
			// A missing collection yields the shared EmptyIterator, while toLaneArray returns null
			// in the same case.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	@Override
	public IArchitectureRoadmapLane[] toLaneArray() {
		final ElementCollection collection = this.roadmap.getLaneCollection(false);
		if (collection == null) {
			// Null here means there is no lane collection. An existing collection whose array is
			// null also gives null, so callers cannot tell the two apart.
			return null;
		}

		final ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}

		final int _A = elements.length;
		final IArchitectureRoadmapLane[] lanes = new IArchitectureRoadmapLane[_A];
		for (int _a = 0; _a < _A; _a++)
		{
			lanes[_a] = (IArchitectureRoadmapLane) wrap(elements[_a]);
		}
		return lanes;
	}

	@Override
	public void addTimeFrame(final IArchitectureRoadmapTimeFrame timeFrame) {
		checkWritable();
		// Passes true and adds to whatever collection is returned, as addLane does.
		this.roadmap.getTimeFrameCollection(true)
				.addMetaModelElement(((ModelElementWrapper) timeFrame).getModelElement());
	}

	@Override
	public void removeTimeFrame(final IArchitectureRoadmapTimeFrame timeFrame) {
		checkWritable();
		final TimeFrameCollection collection = this.roadmap.getTimeFrameCollection(false);
		// No time-frame collection means there is nothing to remove.
		if (collection == null) {
			return;
		}
		collection.removeMetaModelElement(((ModelElementWrapper) timeFrame).getModelElement());
	}

	@Override
	public IArchitectureRoadmapTimeFrame getTimeFrameByIndex(final int index) {
		// Passes true with no null check, like getLaneByIndex.
		return (IArchitectureRoadmapTimeFrame) wrap(
				this.roadmap.getTimeFrameCollection(true).getMetaModelElementAt(index));
	}

	@Override
	public void removeTimeFrameByIndex(final int index) {
		// Lookup happens before checkWritable, which runs inside removeTimeFrame.
		removeTimeFrame(getTimeFrameByIndex(index));
	}

	@Override
	public int timeFrameCount() {
		final ElementCollection collection = this.roadmap.getTimeFrameCollection(false);
		if (collection == null) {
			// A missing collection counts as zero time frames.
			return 0;
		}
		return collection.metaModelElementCount();
	}

	@Override
	public Iterator timeFrameIterator() {
		final ElementCollection collection = this.roadmap.getTimeFrameCollection(false);
		if (collection == null) {
			// Gives an empty iterator, not null, when there is no collection.
			return EmptyIterator.INSTANCE;
		}
		return new IteratorWrapper(collection.metaModelElementIterator());
	}

	@Override
	public IArchitectureRoadmapTimeFrame[] toTimeFrameArray() {
		final ElementCollection collection = this.roadmap.getTimeFrameCollection(false);
		if (collection == null) {
			// A missing collection and a null element array both return null.
			return null;
		}

		final ModelElement2[] elements = collection.toMetaModelElementArray();
		if (elements == null) {
			return null;
		}

		final int _A = elements.length;
		final IArchitectureRoadmapTimeFrame[] timeFrames = new IArchitectureRoadmapTimeFrame[_A];
		for (int _a = 0; _a < _A; _a++)
		{
			timeFrames[_a] = (IArchitectureRoadmapTimeFrame) wrap(elements[_a]);
		}
		return timeFrames;
	}

	@Override
	public void setTimeFrameWidth(final double width) {
		checkWritable();
		// The width goes to the container unchanged, with no range check here.
		this.roadmap.setTimeFrameWidth(width);
	}

	@Override
	public double getTimeFrameWidth() {
		return this.roadmap.getTimeFrameWidth();
	}

	@Override
	public void setLaneHeaderWidth(final double width) {
		checkWritable();
		// Written only after checkWritable, as for the time-frame width.
		this.roadmap.setLaneHeaderWidth(width);
	}

	@Override
	public double getLaneHeaderWidth() {
		return this.roadmap.getLaneHeaderWidth();
	}
}
