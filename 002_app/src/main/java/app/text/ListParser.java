package app.text;

import java.util.ArrayList;
import java.util.List;

/** Splits a list written as text ("Task, Gateway;Event") into its trimmed, non-empty items. */
public final class ListParser {
    private ListParser() {
    }

    public static List<String> parse(String text) {
        List<String> items = new ArrayList<String>();
        if (text != null) {
            for (String item : text.split("[,;\\s]+")) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
