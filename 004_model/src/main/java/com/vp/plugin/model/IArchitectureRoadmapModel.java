package com.vp.plugin.model;

import java.util.Iterator;

/**
 * An architecture roadmap. Lanes and time frames are reached two separate ways: as typed children
 * (the ArchitectureRoadmapLane and ArchitectureRoadmapTimeFrame accessors) and as members of the
 * roadmap's lane and time-frame lists (the Lane and TimeFrame accessors); changing one does not
 * touch the other. The raw iterators return Object, so each element must be cast.
 */
public interface IArchitectureRoadmapModel extends IModelElement {

	/**
	 * Adds a lane as a child of this element.
	 */
	void addArchitectureRoadmapLane(IArchitectureRoadmapLane child);

	void removeArchitectureRoadmapLane(IArchitectureRoadmapLane child);

	/**
	 * Index from 0 to architectureRoadmapLaneCount() - 1, counting only children of this kind.
	 */
	IArchitectureRoadmapLane getArchitectureRoadmapLaneByIndex(int index);

	void removeArchitectureRoadmapLaneByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderArchitectureRoadmapLane(IArchitectureRoadmapLane[] children);

	int architectureRoadmapLaneCount();

	/**
	 * Raw iterator: each element is an IArchitectureRoadmapLane.
	 */
	Iterator architectureRoadmapLaneIterator();

	IArchitectureRoadmapLane[] toArchitectureRoadmapLaneArray();

	/**
	 * Creates a lane as a child of this element and returns it.
	 */
	IArchitectureRoadmapLane createArchitectureRoadmapLane();

	IArchitectureRoadmapLane getArchitectureRoadmapLaneByName(String name);

	/**
	 * Adds a time frame as a child of this element.
	 */
	void addArchitectureRoadmapTimeFrame(IArchitectureRoadmapTimeFrame child);

	void removeArchitectureRoadmapTimeFrame(IArchitectureRoadmapTimeFrame child);

	/**
	 * Index from 0 to architectureRoadmapTimeFrameCount() - 1, counting only children of this kind.
	 */
	IArchitectureRoadmapTimeFrame getArchitectureRoadmapTimeFrameByIndex(int index);

	void removeArchitectureRoadmapTimeFrameByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderArchitectureRoadmapTimeFrame(IArchitectureRoadmapTimeFrame[] children);

	int architectureRoadmapTimeFrameCount();

	/**
	 * Raw iterator: each element is an IArchitectureRoadmapTimeFrame.
	 */
	Iterator architectureRoadmapTimeFrameIterator();

	IArchitectureRoadmapTimeFrame[] toArchitectureRoadmapTimeFrameArray();

	/**
	 * Creates a time frame as a child of this element and returns it.
	 */
	IArchitectureRoadmapTimeFrame createArchitectureRoadmapTimeFrame();

	IArchitectureRoadmapTimeFrame getArchitectureRoadmapTimeFrameByName(String name);

	/**
	 * Adds a lane to the roadmap's lane list.
	 */
	void addLane(IArchitectureRoadmapLane lane);

	void removeLane(IArchitectureRoadmapLane lane);

	IArchitectureRoadmapLane getLaneByIndex(int index);

	void removeLaneByIndex(int index);

	int laneCount();

	Iterator laneIterator();

	IArchitectureRoadmapLane[] toLaneArray();

	/**
	 * Adds a time frame to the roadmap's time-frame list.
	 */
	void addTimeFrame(IArchitectureRoadmapTimeFrame timeFrame);

	void removeTimeFrame(IArchitectureRoadmapTimeFrame timeFrame);

	IArchitectureRoadmapTimeFrame getTimeFrameByIndex(int index);

	void removeTimeFrameByIndex(int index);

	int timeFrameCount();

	Iterator timeFrameIterator();

	IArchitectureRoadmapTimeFrame[] toTimeFrameArray();

	void setTimeFrameWidth(double width);

	double getTimeFrameWidth();

	void setLaneHeaderWidth(double width);

	double getLaneHeaderWidth();
}
