/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** A boolean value of the page. */
public class JSBoolean extends JSValue {
    private final boolean value;

    public JSBoolean(boolean value) { super(Boolean.valueOf(value)); this.value = value; }

    public boolean getBooleanValue() { return value; }
}
