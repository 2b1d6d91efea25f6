package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/** The values an element holds as its "TagValue" children, read in order. */
public class AbstractElementImpl {
    private final ModelElement2 element;

    public AbstractElementImpl(ModelElement2 element) {
        this.element = element;
    }

    public TagValue[] getTagValues() {
        List<TagValue> values = new ArrayList<>();
        for (ModelElement2 child : element.toChildrenArray()) {
            if (child instanceof TagValue) {
                values.add((TagValue) child);
            }
        }
        return values.toArray(new TagValue[0]);
    }
}
