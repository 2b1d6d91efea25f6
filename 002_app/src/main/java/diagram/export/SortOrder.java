package diagram.export;

/**
 * How the element ids an attribute lists are ordered as an export is read back: kept as written
 * (None), or by the named elements' names, rising or falling.
 */
public enum SortOrder {
    None,
    Ascending,
    Descending
}
