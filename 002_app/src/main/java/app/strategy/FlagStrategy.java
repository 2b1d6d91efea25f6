package app.strategy;

import app.lookup.ModelLookup;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Match by child (kind 1): the element is joined to the elements it contains; with the
 * matrix's first option (recursive) to all it contains below them too, with its second to the
 * elements that contain it.
 */
public class FlagStrategy extends MatrixStrategy {

    private final boolean recursive;
    private final boolean ancestors;

    public FlagStrategy(ModelLookup lookup, Project project, boolean recursive, boolean ancestors) {
        this.recursive = recursive;
        this.ancestors = ancestors;
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        relateChildren(element, linker, recursive);
        if (ancestors) {
            for (ModelElement2 up = element.getParent(); up != null; up = up.getParent()) {
                linker.relate(up, null);
            }
        }
    }
}
