package com.vp.plugin.model;

/**
 * An activity, such as the entry, exit or do activity of a state.
 */
public interface IActivity extends IModelElement {
}
