package app.filter;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * The font size of a grid's table, shared by its size spinner and the table. It starts at the
 * user's preferred grid font size; each new size is passed to the listeners.
 */
public class FontSizeModel {
    public final List<FontSizeListener> listeners = new ArrayList<FontSizeListener>();
    private float fontSize = AppContext.getInstance().getPreferences().getGridFontSize();

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(int size) {
        this.fontSize = size;
        for (FontSizeListener listener : new ArrayList<FontSizeListener>(listeners)) {
            listener.onFontSizeChanged(size);
        }
    }
}
