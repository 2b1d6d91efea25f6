/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears the loading of a page and its frames. */
public interface LoadListener extends java.util.EventListener {
    void onStartLoadingFrame(StartLoadingEvent event);
    void onProvisionalLoadingFrame(ProvisionalLoadingEvent event);
    void onFinishLoadingFrame(FinishLoadingEvent event);
    void onFailLoadingFrame(FailLoadingEvent event);
    void onDocumentLoadedInFrame(FrameLoadEvent event);
    void onDocumentLoadedInMainFrame(LoadEvent event);
}
