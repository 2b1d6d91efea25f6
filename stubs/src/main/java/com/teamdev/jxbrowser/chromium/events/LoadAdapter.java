/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** A load listener that does nothing unless a method is overridden. */
public abstract class LoadAdapter implements LoadListener {
    public void onStartLoadingFrame(StartLoadingEvent event) {}
    public void onProvisionalLoadingFrame(ProvisionalLoadingEvent event) {}
    public void onFinishLoadingFrame(FinishLoadingEvent event) {}
    public void onFailLoadingFrame(FailLoadingEvent event) {}
    public void onDocumentLoadedInFrame(FrameLoadEvent event) {}
    public void onDocumentLoadedInMainFrame(LoadEvent event) {}
}
