package com.vp.plugin.model;

/**
 * A dependency between two deliverables of a migration roadmap.
 */
public interface IMigrationRoadmapDeliverableDependency extends IModelElement {
}
