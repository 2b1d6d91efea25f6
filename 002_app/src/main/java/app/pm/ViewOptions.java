package app.pm;

/** How a view of a model element shows it: in what font size, and whether compact. */
public final class ViewOptions {

    private final int fontSize;
    private final boolean compact;

    public ViewOptions(int fontSize, boolean compact) {
        this.fontSize = fontSize;
        this.compact = compact;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isCompact() {
        return compact;
    }
}
