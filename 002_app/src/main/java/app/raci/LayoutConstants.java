package app.raci;

/** The gaps of the bars laid out above a view's content. */
public final class LayoutConstants {

    /** The gap between a bar's edge and its tool bar, in pixels. */
    public static final int GAP = 4;

    private LayoutConstants() {
    }
}
