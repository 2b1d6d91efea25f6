package app.filter;

import java.util.Comparator;

import app.scope.ElementEntry;
import app.workitem.transit.ModelElement2;

/**
 * Sorts found entries by the values of the named columns, case aside: the first column that tells
 * two entries apart decides, "name" standing for the element's name. An entry whose element is
 * gone counts as empty in every column.
 */
public class ColumnComparator implements Comparator {
    final String[] columns;

    ColumnComparator(String[] columns) {
        this.columns = columns;
    }

    public static ColumnComparator forColumns(String[] columns) {
        return new ColumnComparator(columns == null ? new String[0] : columns);
    }

    public int compare(Object a, Object b) {
        ModelElement2 first = ((ElementEntry) a).element.getMetaModelElement();
        ModelElement2 second = ((ElementEntry) b).element.getMetaModelElement();
        for (String column : columns) {
            int result = DefaultComparator.compareValues(valueOf(first, column), valueOf(second, column), false);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String valueOf(ModelElement2 element, String column) {
        if (element == null) {
            return null;
        }
        return "name".equals(column) ? element.getName() : element.getModelPropertyAsString(column);
    }
}
