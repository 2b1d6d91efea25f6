/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/** A message the page wrote to its console. */
public class ConsoleEvent extends BrowserEvent {
    private final String level;
    private final int lineNumber;
    private final String message;
    private final String sourceName;

    public ConsoleEvent(Browser browser, String level, int lineNumber, String message, String sourceName) {
        super(browser);
        this.level = level;
        this.lineNumber = lineNumber;
        this.message = message;
        this.sourceName = sourceName;
    }

    public String getLevel() { return level; }
    public int getLineNumber() { return lineNumber; }
    public String getMessage() { return message; }
    public Object getSource() { return sourceName; }
}
