package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A migration roadmap, holding investment points, check points, programmes, transition targets,
 * deliverable dependencies and timelines as typed children. Each accessor covers one kind only.
 * The raw iterators return Object, so each element must be cast.
 */
public interface IMigrationRoadmapModel extends IModelElement {

	/**
	 * Adds an investment point as a child of this element.
	 */
	void addMigrationRoadmapInvestmentPoint(IMigrationRoadmapInvestmentPoint child);

	void removeMigrationRoadmapInvestmentPoint(IMigrationRoadmapInvestmentPoint child);

	/**
	 * Index from 0 to migrationRoadmapInvestmentPointCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapInvestmentPoint getMigrationRoadmapInvestmentPointByIndex(int index);

	void removeMigrationRoadmapInvestmentPointByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapInvestmentPoint(IMigrationRoadmapInvestmentPoint[] children);

	int migrationRoadmapInvestmentPointCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapInvestmentPoint.
	 */
	Iterator migrationRoadmapInvestmentPointIterator();

	IMigrationRoadmapInvestmentPoint[] toMigrationRoadmapInvestmentPointArray();

	/**
	 * Creates an investment point as a child of this element and returns it.
	 */
	IMigrationRoadmapInvestmentPoint createMigrationRoadmapInvestmentPoint();

	IMigrationRoadmapInvestmentPoint getMigrationRoadmapInvestmentPointByName(String name);

	/**
	 * Adds a check point as a child of this element.
	 */
	void addMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint child);

	void removeMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint child);

	/**
	 * Index from 0 to migrationRoadmapCheckPointCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapCheckPoint getMigrationRoadmapCheckPointByIndex(int index);

	void removeMigrationRoadmapCheckPointByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapCheckPoint(IMigrationRoadmapCheckPoint[] children);

	int migrationRoadmapCheckPointCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapCheckPoint.
	 */
	Iterator migrationRoadmapCheckPointIterator();

	IMigrationRoadmapCheckPoint[] toMigrationRoadmapCheckPointArray();

	/**
	 * Creates a check point as a child of this element and returns it.
	 */
	IMigrationRoadmapCheckPoint createMigrationRoadmapCheckPoint();

	IMigrationRoadmapCheckPoint getMigrationRoadmapCheckPointByName(String name);

	/**
	 * Adds a programme as a child of this element.
	 */
	void addMigrationRoadmapProgramme(IMigrationRoadmapProgramme child);

	void removeMigrationRoadmapProgramme(IMigrationRoadmapProgramme child);

	/**
	 * Index from 0 to migrationRoadmapProgrammeCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapProgramme getMigrationRoadmapProgrammeByIndex(int index);

	void removeMigrationRoadmapProgrammeByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapProgramme(IMigrationRoadmapProgramme[] children);

	int migrationRoadmapProgrammeCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapProgramme.
	 */
	Iterator migrationRoadmapProgrammeIterator();

	IMigrationRoadmapProgramme[] toMigrationRoadmapProgrammeArray();

	/**
	 * Creates a programme as a child of this element and returns it.
	 */
	IMigrationRoadmapProgramme createMigrationRoadmapProgramme();

	IMigrationRoadmapProgramme getMigrationRoadmapProgrammeByName(String name);

	/**
	 * Adds a transition target as a child of this element.
	 */
	void addMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget child);

	void removeMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget child);

	/**
	 * Index from 0 to migrationRoadmapTransitionTargetCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapTransitionTarget getMigrationRoadmapTransitionTargetByIndex(int index);

	void removeMigrationRoadmapTransitionTargetByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapTransitionTarget(IMigrationRoadmapTransitionTarget[] children);

	int migrationRoadmapTransitionTargetCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapTransitionTarget.
	 */
	Iterator migrationRoadmapTransitionTargetIterator();

	IMigrationRoadmapTransitionTarget[] toMigrationRoadmapTransitionTargetArray();

	/**
	 * Creates a transition target as a child of this element and returns it.
	 */
	IMigrationRoadmapTransitionTarget createMigrationRoadmapTransitionTarget();

	IMigrationRoadmapTransitionTarget getMigrationRoadmapTransitionTargetByName(String name);

	/**
	 * Adds a deliverable dependency as a child of this element.
	 */
	void addMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency child);

	void removeMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency child);

	/**
	 * Index from 0 to migrationRoadmapDeliverableDependencyCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapDeliverableDependency getMigrationRoadmapDeliverableDependencyByIndex(int index);

	void removeMigrationRoadmapDeliverableDependencyByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapDeliverableDependency(IMigrationRoadmapDeliverableDependency[] children);

	int migrationRoadmapDeliverableDependencyCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapDeliverableDependency.
	 */
	Iterator migrationRoadmapDeliverableDependencyIterator();

	IMigrationRoadmapDeliverableDependency[] toMigrationRoadmapDeliverableDependencyArray();

	/**
	 * Creates a deliverable dependency as a child of this element and returns it.
	 */
	IMigrationRoadmapDeliverableDependency createMigrationRoadmapDeliverableDependency();

	IMigrationRoadmapDeliverableDependency getMigrationRoadmapDeliverableDependencyByName(String name);

	/**
	 * Adds a timeline as a child of this element.
	 */
	void addMigrationRoadmapTimeline(IMigrationRoadmapTimeline child);

	void removeMigrationRoadmapTimeline(IMigrationRoadmapTimeline child);

	/**
	 * Index from 0 to migrationRoadmapTimelineCount() - 1, counting only children of this kind.
	 */
	IMigrationRoadmapTimeline getMigrationRoadmapTimelineByIndex(int index);

	void removeMigrationRoadmapTimelineByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderMigrationRoadmapTimeline(IMigrationRoadmapTimeline[] children);

	int migrationRoadmapTimelineCount();

	/**
	 * Raw iterator: each element is an IMigrationRoadmapTimeline.
	 */
	Iterator migrationRoadmapTimelineIterator();

	IMigrationRoadmapTimeline[] toMigrationRoadmapTimelineArray();

	/**
	 * Creates a timeline as a child of this element and returns it.
	 */
	IMigrationRoadmapTimeline createMigrationRoadmapTimeline();

	IMigrationRoadmapTimeline getMigrationRoadmapTimelineByName(String name);
}
