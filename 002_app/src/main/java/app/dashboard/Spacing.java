package app.dashboard;

/**
 * The padding around a dashboard item, in unscaled pixels: top, start (left), bottom and end
 * (right).
 */
public class Spacing {
    private final int top;
    private final int start;
    private final int bottom;
    private final int end;

    public Spacing(int top, int start, int bottom, int end) {
        this.top = top;
        this.start = start;
        this.bottom = bottom;
        this.end = end;
    }

    public int getTop() {
        return top;
    }

    public int getStart() {
        return start;
    }

    public int getBottom() {
        return bottom;
    }

    public int getEnd() {
        return end;
    }
}
