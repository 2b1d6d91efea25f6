package com.vp.plugin.model;

/**
 * A programme of a migration roadmap.
 */
public interface IMigrationRoadmapProgramme extends IModelElement {
}
