package app.docx;

/** Whether an item written in a row is the first (no gap before it) or a later one (a gap first). */
public class GapTracker {
    private boolean first = true;

    public boolean isFirst() {
        return first;
    }

    public void markDone() {
        first = false;
    }
}
