package com.vp.plugin.model;

/**
 * The root of the plug-in model API: every element a plug-in reads or changes (classes,
 * relationships, stereotypes, comments, tagged values, roadmap and baggage elements ...) is an
 * IModelElement. The program hands out its own model through wrappers that implement these
 * interfaces.
 */
public interface IModelElement {
}
