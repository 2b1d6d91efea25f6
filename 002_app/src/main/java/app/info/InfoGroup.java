package app.info;

import java.util.Arrays;
import java.util.List;

/** A group of info entries, shown together in one box. */
public class InfoGroup {

    private final List<InfoItem> items;

    public InfoGroup(InfoItem... items) {
        this.items = Arrays.asList(items);
    }

    public List<InfoItem> getItems() {
        return items;
    }
}
