/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** The switches and folder of the browser engine, kept for the browsers made after they are set. */
public final class BrowserPreferences {
    private static String[] switches = new String[0];
    private static String chromiumDir = System.getProperty("java.io.tmpdir") + java.io.File.separator + "chromium";

    private BrowserPreferences() {}

    public static void setChromiumSwitches(String... values) { switches = values.clone(); }

    public static String getDefaultChromiumDir() { return chromiumDir; }

    public static void setChromiumDir(String dir) { chromiumDir = dir; }
}
