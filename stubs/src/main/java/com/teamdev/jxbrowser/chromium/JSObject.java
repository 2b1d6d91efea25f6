/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.LinkedHashMap;
import java.util.Map;

/** An object of the page, holding the properties set on it. */
public class JSObject extends JSValue {
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public JSObject() { super(null); }

    public synchronized boolean setProperty(String name, Object value) {
        properties.put(name, value);
        return true;
    }

    public synchronized Object getProperty(String name) { return properties.get(name); }

    public String toString() { return "[object Object]"; }
}
