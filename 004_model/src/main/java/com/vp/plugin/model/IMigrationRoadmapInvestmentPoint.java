package com.vp.plugin.model;

/**
 * An investment point of a migration roadmap.
 */
public interface IMigrationRoadmapInvestmentPoint extends IModelElement {
}
