/*
 * Stand-in for the embedded Chromium browser component, which is not on these machines: a plain
 * Swing stand-in that lets the workbench's browser views open. It renders nothing and runs no script.
 */
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.Color;
import java.awt.Dimension;
import javax.swing.JPanel;

/** The Swing view of a browser: an empty white panel. */
public class BrowserView extends JPanel {
    private final Browser browser;

    public BrowserView(Browser browser) {
        this.browser = browser;
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(400, 300));
    }

    public Browser getBrowser() { return browser; }
}
