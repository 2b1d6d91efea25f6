package com.vp.plugin.model;

/**
 * A time frame of an architecture roadmap (see IArchitectureRoadmapModel).
 */
public interface IArchitectureRoadmapTimeFrame extends IModelElement {
}
