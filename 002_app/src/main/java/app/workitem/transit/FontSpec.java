package app.workitem.transit;

/** The font an element is shown in: its name and size. */
public final class FontSpec {

    public final String name;
    public final int size;

    public FontSpec(String name, int size) {
        this.name = name;
        this.size = size;
    }
}
