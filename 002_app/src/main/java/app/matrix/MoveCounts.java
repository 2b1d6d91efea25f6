package app.matrix;

/**
 * Where a moved axis entry and the entry it takes the place of stand among the entries of the
 * same element: the occurrence of each, counted in the visible axis, which picks the same
 * duplicates again in the full axis.
 */
final class MoveCounts {

    final int first;
    final int second;

    MoveCounts(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
