/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/** Where a context menu was asked for, and the misspelled word under it with its suggestions. */
public class ContextMenuParams {
    private final Point location;
    private final String misspelledWord;
    private final List<String> suggestions;

    public ContextMenuParams(Point location, String misspelledWord, List<String> suggestions) {
        this.location = location;
        this.misspelledWord = misspelledWord;
        this.suggestions = new ArrayList<String>(suggestions);
    }

    public Point getLocation() { return location; }
    public String getMisspelledWord() { return misspelledWord; }
    public List<String> getDictionarySuggestions() { return suggestions; }
}
