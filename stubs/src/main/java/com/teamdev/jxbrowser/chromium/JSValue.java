/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** A value handed between the page and Java; undefined when it holds null. */
public class JSValue {
    private final Object value;

    public JSValue(Object value) { this.value = value; }

    public JSObject asObject() {
        if (this instanceof JSObject) return (JSObject) this;
        throw new IllegalStateException("not an object: " + value);
    }

    public boolean isBoolean() { return value instanceof Boolean; }

    public JSBoolean asBoolean() { return new JSBoolean(Boolean.TRUE.equals(value)); }

    public String toString() { return value == null ? "undefined" : String.valueOf(value); }
}
