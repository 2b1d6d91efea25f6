package app.template;

/** A column of a row: its items, top to bottom. */
public class ColumnItem {

    private final TemplateItem[] items;

    public ColumnItem(TemplateItem[] items) {
        this.items = items.clone();
    }

    public TemplateItem[] getItems() {
        return items.clone();
    }
}
