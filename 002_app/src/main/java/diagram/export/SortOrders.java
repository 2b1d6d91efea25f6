package diagram.export;

import java.util.HashMap;
import java.util.Map;

/** The sort order of each list attribute, per owner type and attribute name; None where none is set. */
public class SortOrders {

    private final Map<String, SortOrder> orders = new HashMap<>();

    public void setSortOrder(String ownerType, String attributeName, SortOrder order) {
        orders.put(ownerType + '/' + attributeName, order);
    }

    public SortOrder getSortOrder(String ownerType, String attributeName) {
        return orders.getOrDefault(ownerType + '/' + attributeName, SortOrder.None);
    }
}
