/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** The page's status text changed. */
public class StatusEvent extends BrowserEvent {
    private final String text;

    public StatusEvent(Browser browser, String text) {
        super(browser);
        this.text = text;
    }

    public String getText() { return text; }
}
