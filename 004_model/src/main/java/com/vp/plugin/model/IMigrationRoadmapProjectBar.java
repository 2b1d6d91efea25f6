package com.vp.plugin.model;

/**
 * The bar of a project on a migration roadmap.
 */
public interface IMigrationRoadmapProjectBar extends IModelElement {
}
