package com.vp.plugin.model;

/**
 * A timeline of a migration roadmap.
 */
public interface IMigrationRoadmapTimeline extends IModelElement {
}
