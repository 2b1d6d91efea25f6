package app.pm;

/** How a view of a model element shows it: in what font size (compact or not, as its caller asks). */
public final class ViewOptions {

    private final int fontSize;

    public ViewOptions(int fontSize, boolean compact) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        return fontSize;
    }
}
