package app.template;

/** A row of a template: columns side by side, each with items of its own. */
public class RowItem extends TemplateItem {

    private final ColumnItem[] columns;

    public RowItem(ColumnItem[] columns) {
        this.columns = columns.clone();
    }

    public ColumnItem[] getColumns() {
        return columns.clone();
    }
}
