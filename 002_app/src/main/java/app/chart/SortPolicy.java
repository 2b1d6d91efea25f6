package app.chart;

/**
 * How a chart rebuild orders its rows and columns: No keeps the collected order, Yes sorts by the
 * chosen sort mode, FollowExisting sorts but keeps the present order where the sort allows it.
 */
enum SortPolicy {
    No, Yes, FollowExisting
}
