package app.model;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList2;

/** The items of a section, or the sub items of an item, in order. */
public class ItemList extends ModelElementList2 {

    public ItemList(ElementCollection source) {
        super(source);
    }

    public Item[] toArray() {
        List<Item> result = new ArrayList<>();
        for (ModelElement2 element : toMetaModelElementArray()) {
            if (element instanceof Item) {
                result.add((Item) element);
            }
        }
        return result.toArray(new Item[0]);
    }
}
