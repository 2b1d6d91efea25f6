/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame could not load its address. */
public class FailLoadingEvent extends FinishLoadingEvent {
    private final int errorCode;
    private final String errorDescription;

    public FailLoadingEvent(Browser browser, long frameId, String validatedURL, boolean mainFrame, int errorCode, String errorDescription) {
        super(browser, frameId, validatedURL, mainFrame);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorDescription() { return errorDescription; }
}
