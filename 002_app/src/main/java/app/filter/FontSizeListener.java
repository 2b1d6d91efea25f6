package app.filter;

/**
 * Told when the font size of a grid's table changes (the table and the size spinner follow it).
 */
public interface FontSizeListener {
    void onFontSizeChanged(float size);
}
