package app.diagram.document;

/**
 * Marks where a rendered block starts or ends, so that the writer can break the output around
 * it: the type of break (2, 3 ...), whether the break is a hard one, and whether this marker opens
 * or closes the block.
 */
public class BreakMarker extends Node {
    private final int type;
    private final boolean hard;
    private final boolean start;

    public BreakMarker(int type, boolean hard, boolean start) {
        this.type = type;
        this.hard = hard;
        this.start = start;
    }

    public int getType() {
        return type;
    }

    public boolean isHard() {
        return hard;
    }

    public boolean isStart() {
        return start;
    }
}
