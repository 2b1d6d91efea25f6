package app.diagram.template;

import java.util.ArrayList;
import java.util.List;

/**
 * The "HasParentModelChecker" tag: its tags run once where the target element lies in a parent
 * element (with flag="false": where it stands at the top of the model).
 */
public class HasParentModelChecker extends ForEachHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }

    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        if (target.getKind() == TargetKind.Model) {
            ModelTarget model = (ModelTarget) target;
            if (model.modelElement != null && model.modelElement.getParent() != null) {
                found.add(new ModelTarget(model.modelElement.getParent(), null));
            }
        }
        return found;
    }
}
