package app.diagram.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "ForEachDiagram" loop: the diagrams of the project the template runs in, whatever the target.
 */
public class ForEachDiagramHandler extends ForEachHandler {
    @Override
    protected List<ModelElement> select(ModelElement target, ReportContext ctx, AttributeReader reader) {
        List<ModelElement> found = new ArrayList<ModelElement>();
        app.diagram.DiagramHolder holder = ctx.getModelContext().getRepository().getDiagramHolder();
        if (holder != null) {
            addDiagrams(found, Arrays.asList(holder.getAllDiagrams()));
        }
        return found;
    }
}
