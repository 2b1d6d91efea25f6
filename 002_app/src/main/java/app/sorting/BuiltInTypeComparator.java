package app.sorting;

import java.util.Comparator;

import app.project.Project;
import app.workitem.transit.MetaModelProxy;

/**
 * Orders the elements of built-in types by their type, as shown, then by name: a matrix over
 * requirements, use cases and actors lists each kind together.
 */
public class BuiltInTypeComparator implements Comparator<MetaModelProxy> {

    final Project project;
    private final DefaultProxyComparator byName = new DefaultProxyComparator();
    private final TypeNameComparator byType = new TypeNameComparator();

    public BuiltInTypeComparator(Project project) {
        this.project = project;
    }

    public int compare(MetaModelProxy a, MetaModelProxy b) {
        int type = byType.compare(a.getModelType(), b.getModelType());
        return type != 0 ? type : byName.compare(a, b);
    }
}
