/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The loggers of the browser, its inter-process messages and its engine process. */
public final class LoggerProvider {
    private LoggerProvider() {}

    public static Logger getBrowserLogger() { return Logger.getLogger("browser"); }
    public static Logger getIPCLogger() { return Logger.getLogger("browser.ipc"); }
    public static Logger getChromiumProcessLogger() { return Logger.getLogger("browser.process"); }

    public static void setLevel(Level level) {
        getBrowserLogger().setLevel(level);
        getIPCLogger().setLevel(level);
        getChromiumProcessLogger().setLevel(level);
    }
}
