package app.priromex;

import app.graph.Arrow;

/** The heads at a connector's two ends; null for a plain end. */
public class EndDecoration {
    private final Arrow start;
    private final Arrow end;

    public EndDecoration(Arrow start, Arrow end) {
        this.start = start;
        this.end = end;
    }

    public Arrow getStart() {
        return start;
    }

    public Arrow getEnd() {
        return end;
    }
}
