/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** Shows the menu of a right click in the page; the stand-in's empty page is never clicked. */
public interface ContextMenuHandler {
    void showContextMenu(ContextMenuParams params);
}
