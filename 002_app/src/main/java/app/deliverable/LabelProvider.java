package app.deliverable;

import app.template.TemplateSection;
import app.tree.TreeBase;

public abstract class LabelProvider extends TreeBase<ElementRef, TemplateSection> {
    @Override
    protected int getType(Object object) {
        return 0;
    }

    @Override
    protected String getLabel(Object object) {
        // Anything that is not an ElementRef is treated as a process of the deliverable's template
        // (labelled by its path, the activity id); any other type fails the cast.
        if (object instanceof ElementRef) {
            ElementRef shape = (ElementRef) object;
            return shape.getModel().getName();
        } else {
            TemplateSection v = (TemplateSection) object;
            return v.getPath();
        }
    }
}
