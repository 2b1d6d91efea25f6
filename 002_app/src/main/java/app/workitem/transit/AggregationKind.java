package app.workitem.transit;

/** How an association's end holds the other: not at all, shared (an aggregation) or as its part (a composition). */
public enum AggregationKind {
    NONE, SHARED, COMPOSITION;

    /** The kind the text names ("shared", "composite"/"composition"); NONE for any other. */
    public static AggregationKind of(String text) {
        if ("shared".equalsIgnoreCase(text)) {
            return SHARED;
        }
        if ("composite".equalsIgnoreCase(text) || "composition".equalsIgnoreCase(text)) {
            return COMPOSITION;
        }
        return NONE;
    }
}
