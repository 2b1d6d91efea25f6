package com.vp.plugin.model;

/**
 * A cause in a fishbone (cause and effect) diagram.
 */
public interface IFishboneCause extends IModelElement {
}
