package app.util;

import java.util.ArrayList;
import java.util.List;

/** Collects the column values of one row, in the order a table writes them. */
public class ColumnWriter {
    private final List<Object> values = new ArrayList<>();

    public void add(Object value) {
        values.add(value);
    }

    public void write(Object value) {
        add(value);
    }
}
