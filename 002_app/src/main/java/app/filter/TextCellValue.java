package app.filter;

/**
 * A filter text matched against the rows' names.
 */
public class TextCellValue extends CellValue {

    public TextCellValue(String text) {
        super(text);
    }

    @Override
    public boolean rejects(SearchRecord record) {
        return !foundIn(record.getName());
    }
}
