/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** The page's render process was made, ended or stopped answering. */
public class RenderEvent extends BrowserEvent {
    private final int errorCode;
    private final String terminationStatus;

    public RenderEvent(Browser browser, int errorCode, String terminationStatus) {
        super(browser);
        this.errorCode = errorCode;
        this.terminationStatus = terminationStatus;
    }

    public int getErrorCode() { return errorCode; }
    public String getTerminationStatus() { return terminationStatus; }
}
