package app.sample;

import java.util.ArrayList;
import java.util.List;

import app.template.ColumnItem;
import app.template.RowItem;

/** A content row of a block ({Row} ... {End of Row}): its cells side by side, as a template row. */
public class ListBlock extends RowItem {

    private final List<ListEntry> entries = new ArrayList<ListEntry>();

    public ListBlock() {
        super(new ColumnItem[0]);
    }

    public void add(ListEntry entry) {
        entries.add(entry);
    }

    @Override
    public ColumnItem[] getColumns() {
        return entries.toArray(new ColumnItem[entries.size()]);
    }
}
