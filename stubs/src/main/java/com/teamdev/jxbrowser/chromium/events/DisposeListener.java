/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** Hears that a browser was disposed. */
public interface DisposeListener<T> extends java.util.EventListener {
    void onDisposed(DisposeEvent<T> event);
}
