/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** An event of a browser. */
public class BrowserEvent extends java.util.EventObject {
    private final Browser browser;

    public BrowserEvent(Browser browser) {
        super(browser);
        this.browser = browser;
    }

    public Browser getBrowser() { return browser; }
}
