package app.table;

/**
 * How a form table lays out its elements: Details gives one element's properties row by row,
 * Summary gives one element per row under header rows; Others is a table of a form document.
 */
public enum TableKind {
    Details,
    Summary,
    Others
}
