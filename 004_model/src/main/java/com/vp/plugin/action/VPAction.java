package com.vp.plugin.action;

/**
 * An action of the program's menus, toolbars and popup menus, handed to a controller when it runs.
 */
public interface VPAction {
}
