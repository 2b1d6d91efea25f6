package com.vp.plugin.model;

/**
 * A transition target of a migration roadmap.
 */
public interface IMigrationRoadmapTransitionTarget extends IModelElement {
}
