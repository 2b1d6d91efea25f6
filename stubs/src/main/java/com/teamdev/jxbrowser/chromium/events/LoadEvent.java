/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A page loaded into a browser. */
public class LoadEvent extends BrowserEvent {
    public LoadEvent(Browser browser) { super(browser); }
}
