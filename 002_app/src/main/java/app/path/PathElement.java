package app.path;

import java.util.ArrayList;
import java.util.List;

import app.model.ItemDefinition;
import app.model.ModelAttribute;
import app.model.ModelItem;

/**
 * A step of a path: the model item it reached, the element it was reached from, and the errors
 * shown on it. Its row in the path table holds, under each column group of its definition, the
 * item's values of the group's attributes (nothing under the other groups).
 */
public class PathElement {
    private final ModelItem item;
    private final PathElement memberOf;
    private final ColumnSpec[] columns;
    private final List<String> errors = new ArrayList<>();

    PathElement(ModelItem item, PathElement memberOf, ColumnSpec[] columns) {
        this.item = item;
        this.memberOf = memberOf;
        this.columns = columns == null ? new ColumnSpec[0] : columns;
    }

    public ModelItem getItem() {
        return item;
    }

    public ItemDefinition getDefinition() {
        return item.getDefinition();
    }

    public PathElement getMemberOf() {
        return memberOf;
    }

    /** How many steps lie before it on its path (0 where it began). */
    int getSteps() {
        return memberOf == null ? 0 : memberOf.getSteps() + 1;
    }

    /** Whether the item takes part in the animation with the name (its value under that name); the default where it says nothing. */
    public boolean isAnimated(String animation, boolean byDefault) {
        Object value = item.getValue(animation);
        return value instanceof Boolean ? (Boolean) value : byDefault;
    }

    public void clearErrors() {
        errors.clear();
    }

    /** Shows an error on the element: the text, after the name of the element it is about. */
    public void showError(PathElement source, String text) {
        errors.add(source == null ? text : source.getDefinition().getName() + ": " + text);
    }

    public List<String> getErrors() {
        return new ArrayList<>(errors);
    }

    public Object[] toRow() {
        List<Object> row = new ArrayList<>();
        for (ColumnSpec column : columns) {
            boolean own = column.getType().getName().equals(getDefinition().getName());
            for (ModelAttribute attribute : column.getAttributes()) {
                row.add(own ? item.getValue(attribute.getName()) : null);
            }
        }
        return row.toArray();
    }
}
