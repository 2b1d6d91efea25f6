package app.filter;

/**
 * The value a grid's filter text stands for: the table model keeps the rows it does not reject.
 * Null text makes no value, and the table then shows every row.
 */
public abstract class CellValue {
    protected final String text;

    protected CellValue(String text) {
        this.text = text;
    }

    public abstract boolean rejects(SearchRecord record);

    /** Whether the value's text is in the given text, case aside. */
    protected final boolean foundIn(String value) {
        return value != null && value.toLowerCase().contains(text.toLowerCase());
    }
}
