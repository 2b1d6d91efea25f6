package com.vp.plugin.model;

/**
 * A project of a migration roadmap.
 */
public interface IMigrationRoadmapProject extends IModelElement {
}
