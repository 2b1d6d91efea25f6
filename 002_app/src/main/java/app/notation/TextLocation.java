package app.notation;

/** Where a model walk found what it visits: the diagram by name, and the place of the shape or connector there (-1 for the diagram itself). */
public final class TextLocation {

    private final String source;

    private final int index;

    public TextLocation(String source, int index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public String toString() {
        return index < 0 ? source : source + "#" + index;
    }
}
