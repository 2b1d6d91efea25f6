package com.vp.plugin.model;

/**
 * A check point of a migration roadmap (see IMigrationRoadmapModel).
 */
public interface IMigrationRoadmapCheckPoint extends IModelElement {
}
