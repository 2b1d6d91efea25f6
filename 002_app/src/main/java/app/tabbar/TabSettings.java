package app.tabbar;

import java.awt.Font;

/**
 * How a project's tab bars show their tabs: the font of their captions.
 */
public final class TabSettings {

    private final Font font;

    public TabSettings(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }
}
