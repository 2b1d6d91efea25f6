/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A script context of the page was made or dropped. */
public class ScriptContextEvent extends BrowserEvent {
    private final Object jsContext;

    public ScriptContextEvent(Browser browser, Object jsContext) {
        super(browser);
        this.jsContext = jsContext;
    }

    public Object getJSContext() { return jsContext; }
}
