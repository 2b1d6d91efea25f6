/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame has finished loading its address. */
public class FinishLoadingEvent extends FrameLoadEvent {
    private final String validatedURL;

    public FinishLoadingEvent(Browser browser, long frameId, String validatedURL, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.validatedURL = validatedURL;
    }

    public String getValidatedURL() { return validatedURL; }
}
