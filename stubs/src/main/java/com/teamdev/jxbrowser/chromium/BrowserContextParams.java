/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** A browser context's data folder and proxy. */
public class BrowserContextParams {
    private final String dataDir;
    private CustomProxyConfig proxyConfig;

    public BrowserContextParams(String dataDir) { this.dataDir = dataDir; }

    public void setProxyConfig(CustomProxyConfig proxyConfig) { this.proxyConfig = proxyConfig; }
}
