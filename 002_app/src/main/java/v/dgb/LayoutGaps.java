package v.dgb;

/** The gaps between the rows and between the columns of a settings form, in base pixels. */
public final class LayoutGaps {

    public static final int ROW_GAP = 2;
    public static final int COLUMN_GAP = 5;

    private LayoutGaps() {
    }
}
