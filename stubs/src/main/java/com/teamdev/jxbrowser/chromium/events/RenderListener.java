/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears the state of the page's render process. */
public interface RenderListener extends java.util.EventListener {
    void onRenderCreated(RenderEvent event);
    void onRenderGone(RenderEvent event);
    void onRenderResponsive(RenderEvent event);
    void onRenderUnresponsive(RenderEvent event);
}
