/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** How a browser is shown; the stand-in shows both alike. */
public enum BrowserType { LIGHTWEIGHT, HEAVYWEIGHT }
