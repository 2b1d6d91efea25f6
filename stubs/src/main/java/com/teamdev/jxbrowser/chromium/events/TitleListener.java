/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears title changes. */
public interface TitleListener extends java.util.EventListener {
    void onTitleChange(TitleEvent event);
}
