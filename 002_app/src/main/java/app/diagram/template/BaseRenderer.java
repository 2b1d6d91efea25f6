package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

/**
 * A renderer of a template: one tag of the template, holding the renderers of its child tags in
 * their order.
 */
public class BaseRenderer {

    private final List<BaseRenderer> children = new ArrayList<>();

    public void addChild(BaseRenderer child) {
        children.add(child);
    }

    /** The index-th child renderer, or null when there are fewer. */
    public BaseRenderer getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getChildCount() {
        return children.size();
    }
}
