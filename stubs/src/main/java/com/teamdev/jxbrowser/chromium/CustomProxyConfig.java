/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** A proxy rule such as "http=host:8080;https=host:8080". */
public class CustomProxyConfig {
    private final String rules;

    public CustomProxyConfig(String rules) { this.rules = rules; }
}
