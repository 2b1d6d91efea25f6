/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A frame has begun to load an address. */
public class ProvisionalLoadingEvent extends FrameLoadEvent {
    private final String url;

    public ProvisionalLoadingEvent(Browser browser, long frameId, String url, boolean mainFrame) {
        super(browser, frameId, mainFrame);
        this.url = url;
    }

    public String getURL() { return url; }
}
