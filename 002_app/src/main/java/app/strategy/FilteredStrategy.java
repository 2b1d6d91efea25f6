package app.strategy;

import java.util.Arrays;

import app.checktree.ScopeModel;
import app.crm.StereotypeSpec;
import app.lookup.ModelLookup;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Match by relationship (kind 2): the element is joined to the elements its relationships
 * lead to, the cell showing the relationship; only relationships of the chosen type (the
 * first filter, none for any), none of the skipped types (the tag filter), and, with the
 * second filter, only those of that stereotype; with counts, each cell counts the relationships it
 * stands for.
 */
public class FilteredStrategy extends MatrixStrategy {

    private final String type;
    private final String[] skippedTypes;
    private final String stereotype;
    private final boolean counts;

    public FilteredStrategy(ModelLookup lookup, Project project, String type, String[] skippedTypes,
            String stereotype, boolean rowHeader, boolean columnHeader, boolean counts, AxisItem[] rows,
            AxisItem[] columns) {
        this.type = type;
        this.skippedTypes = skippedTypes;
        this.stereotype = stereotype;
        this.counts = counts;
    }

    @Override
    protected boolean accepts(ModelElement2 relationship) {
        String kind = relationship.getModelType();
        if (type != null && type.length() > 0 && !type.equals(kind)) {
            return false;
        }
        if (skippedTypes != null && Arrays.asList(skippedTypes).contains(kind)) {
            return false;
        }
        return stereotype == null || stereotype.length() == 0
                || ScopeModel.matchesElementStereotypes(relationship, StereotypeSpec.parse(stereotype));
    }

    @Override
    protected void relate(ModelElement2 element, CellLinker linker) {
        linker.setCounts(counts);
        relateByRelationships(element, linker);
    }
}
