/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A document loaded into a frame of the page. */
public class FrameLoadEvent extends BrowserEvent {
    private final long frameId;
    private final boolean mainFrame;

    public FrameLoadEvent(Browser browser, long frameId, boolean mainFrame) {
        super(browser);
        this.frameId = frameId;
        this.mainFrame = mainFrame;
    }

    public long getFrameId() { return frameId; }
    public boolean isMainFrame() { return mainFrame; }
}
