package com.vp.plugin.model;

/**
 * A deliverable of a migration roadmap.
 */
public interface IMigrationRoadmapDeliverable extends IModelElement {
}
