package app.tags.ui;

/** The chip colours given to new tags: the backgrounds in turn, and a text colour that reads on each. */
final class TagColors {
    private static final int[] BACKGROUNDS = {
        0x4A90D9, 0x7ED321, 0xF5A623, 0xD0021B, 0x9013FE, 0x50E3C2, 0xF8E71C, 0x8B572A, 0xB8E986, 0xBD10E0
    };
    private static final TagColors INSTANCE = new TagColors();

    private int next;

    static TagColors getInstance() {
        return INSTANCE;
    }

    /** The next background of the palette, starting again after the last. */
    synchronized int nextBackground() {
        int color = BACKGROUNDS[next];
        next = (next + 1) % BACKGROUNDS.length;
        return color;
    }

    /** Black text on a light background, white on a dark one (by the background's luminance). */
    static int textColorFor(int background) {
        int r = (background >> 16) & 0xFF;
        int g = (background >> 8) & 0xFF;
        int b = background & 0xFF;
        return (299 * r + 587 * g + 114 * b) / 1000 >= 150 ? 0x000000 : 0xFFFFFF;
    }
}
