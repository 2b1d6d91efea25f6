package app.priromex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A group of the legend: its name and its entries (shape types and groups), in order. */
public class ShapeGroup {

    private final String name;

    private final List<Object> children = new ArrayList<>();

    public ShapeGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void add(Object child) {
        children.add(child);
    }

    public Iterator<Object> getChildren() {
        return children.iterator();
    }
}
