package app.depth;

/**
 * How deep the tables of a Word document being read may nest. The limit is installed per thread
 * while a document is read (WordDocumentReader) and the previous one put back afterwards; with
 * none installed, nesting is not limited.
 */
public class DepthLimit {

    private static final ThreadLocal<DepthLimit> CURRENT = new ThreadLocal<DepthLimit>();

    private final int max;

    public DepthLimit(int max) {
        this.max = max;
    }

    /** The limit installed for this thread; null when none is. */
    public static DepthLimit current() {
        return CURRENT.get();
    }

    /** Installs the limit for this thread; null removes it. */
    public static void install(DepthLimit limit) {
        if (limit == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(limit);
        }
    }

    /** Whether the depth (1: a table not nested in another) is within the limit. */
    public boolean allows(int depth) {
        return depth <= max;
    }

    public int getMax() {
        return max;
    }
}
