package com.vp.plugin.model;

/**
 * A lane of an architecture roadmap (see IArchitectureRoadmapModel).
 */
public interface IArchitectureRoadmapLane extends IModelElement {
}
