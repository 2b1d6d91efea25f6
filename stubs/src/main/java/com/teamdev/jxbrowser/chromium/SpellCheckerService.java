/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

import java.util.LinkedHashSet;
import java.util.Set;

/** Spell checking on or off, its language and the words added to its dictionary. */
public class SpellCheckerService {
    private boolean enabled;
    private String language = "en-US";
    private final Set<String> words = new LinkedHashSet<String>();

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setLanguage(String language) { this.language = language; }
    synchronized void addWord(String word) { words.add(word); }
}
