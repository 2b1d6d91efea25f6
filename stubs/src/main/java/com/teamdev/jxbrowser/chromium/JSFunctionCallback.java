/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** A Java function that a page's script may call. */
public interface JSFunctionCallback {
    Object invoke(Object... args);
}
