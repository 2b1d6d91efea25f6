/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame starts loading an address. */
public class StartLoadingEvent extends FrameLoadEvent {
    private final long parentFrameId;
    private final String validatedURL;
    private final boolean errorPage;

    public StartLoadingEvent(Browser browser, long frameId, long parentFrameId, String validatedURL, boolean errorPage, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.parentFrameId = parentFrameId;
        this.validatedURL = validatedURL;
        this.errorPage = errorPage;
    }

    public long getParentFrameId() { return parentFrameId; }
    public String getValidatedURL() { return validatedURL; }
    public boolean isErrorPage() { return errorPage; }
}
