package com.vp.plugin.model;

/**
 * A category of a fishbone (cause and effect) diagram.
 */
public interface IFishboneCategory extends IModelElement {
}
