package com.vp.plugin.action;

/**
 * The context an action runs in, such as the diagram or the elements it was invoked on.
 */
public interface VPContext {
}
