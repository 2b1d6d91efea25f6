package app.proxy;

import java.util.LinkedHashSet;
import java.util.Set;

import app.chart.ChartHeaderSpec;
import app.crm.TypeSpec;

/** The model type names of a chart axis' headers, in header order and each once. */
public final class HeaderTypes {

    private HeaderTypes() {
    }

    public static String[] toTypeNames(TypeSpec[] types) {
        Set<String> names = new LinkedHashSet<String>();
        if (types != null) {
            for (TypeSpec type : types) {
                names.add(type.typeName);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** The types of the type headers and of the elements of the element headers. */
    public static String[] collectTypes(ChartHeaderSpec[] headers) {
        Set<String> names = new LinkedHashSet<String>();
        if (headers != null) {
            for (ChartHeaderSpec header : headers) {
                if (header.getKind() == ChartHeaderSpec.Kind.Instance) {
                    names.add(header.getElement().getModelType());
                } else {
                    names.add(header.getTypeSpec().typeName);
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
