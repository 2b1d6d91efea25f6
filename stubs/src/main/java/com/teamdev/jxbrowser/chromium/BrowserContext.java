/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium;

/** The settings shared by the browsers made with it: its data folder, proxy and spell checker. */
public class BrowserContext {
    private final BrowserContextParams params;
    private final SpellCheckerService spellChecker = new SpellCheckerService();

    public BrowserContext(BrowserContextParams params) { this.params = params; }

    public SpellCheckerService getSpellCheckerService() { return spellChecker; }
}
