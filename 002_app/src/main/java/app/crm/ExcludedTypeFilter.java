/*
 * Decides which type specs are left out, combining a fixed set of names with registry and
 * meta-model checks.
 */
package app.crm;

import java.util.Collection;

import app.workitem.transit.LegendTypeRegistry;
import app.MetaModel;
import model.accessor.ExcludedTypes;

final class ExcludedTypeFilter {
    /**
     * Excludes DataType and every type that cannot stand as a child element (ExcludedTypes)
     * except CombinedFragment.
     */
    public ExcludedTypeFilter() {
        excludedTypes.add("DataType");
        String[] names = ExcludedTypes.getTypeNames();
        if (names != null) {
            for (String name : names) {
                if (! "CombinedFragment".equals(name)) {
                    this.excludedTypes.add(name);
                }
            }
        }
    }

    public boolean isExcluded(TypeSpec type) {
        if (excludedTypes.contains(type.typeName)) {
            return true;
        }
        else {
            // A type outside the set is still excluded when the legend registry lists no types for
            // it, unless it is Operation, UserStory, BPParticipant or generic; e.g. a non-generic
            // type with a null or empty registry entry returns true here.
            String[] libTypes = LegendTypeRegistry.getInstance().getTypes(type.typeName);
            boolean noLibTypes = (libTypes == null || libTypes.length == 0);
            if (noLibTypes && ! "Operation".equals(type.typeName) && ! "UserStory".equals(type.typeName) && ! "BPParticipant".equals(type.typeName) && ! type.generic)
                return true;
        }
        // Types that pass both checks are still excluded if the meta-model marks them as
        // relationship types.
        if (MetaModel.instance.isRelationshipModelType(type.typeName))
            return true;
        else
            return false;
    }

    private final Collection<String> excludedTypes = new java.util.HashSet<String>();
}
