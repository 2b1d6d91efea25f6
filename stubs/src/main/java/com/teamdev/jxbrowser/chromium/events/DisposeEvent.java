/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

/** A browser was disposed. */
public class DisposeEvent<T> extends java.util.EventObject {
    public DisposeEvent(T source) { super(source); }
}
