package app.transform;

/**
 * A view that places its parts again when one of them moves or changes size (RelayoutListener):
 * the baggage items of a transform and the connectors between them.
 */
interface RelayoutTarget {

    void relayout();
}
