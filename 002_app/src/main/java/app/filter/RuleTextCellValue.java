package app.filter;

/**
 * A filter text of a business rule grid, matched against the rules' text as well as their names.
 */
public class RuleTextCellValue extends CellValue {

    public RuleTextCellValue(String text) {
        super(text);
    }

    @Override
    public boolean rejects(SearchRecord record) {
        Object ruleText = record.getValue("ruleText", null);
        return !foundIn(record.getName()) && !(ruleText instanceof String && foundIn((String) ruleText));
    }
}
