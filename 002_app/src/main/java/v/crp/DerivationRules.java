package v.crp;

import java.util.Arrays;
import java.util.List;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.RelationshipDefinition;
import alvotor.metamodel.RelationshipRule;
import app.workitem.transit.ModelRegistry;

/**
 * Derived relationships of one relationship type: the type's allowed rules, chained through an
 * element of a third type, lead from one end to the other (A to X and X to B give a derived A to
 * B). A rule's "*" or missing end stands for any type.
 */
public final class DerivationRules {

    private DerivationRules() {
    }

    /**
     * Whether a derived relationship of the type can stand between a column type and a row type,
     * in either direction; no relationship type gives none.
     */
    public static boolean hasDerived(String relationshipType, String[] columnTypes, String[] rowTypes) {
        RelationshipRule[] rules = rulesOf(relationshipType);
        return chains(rules, rules, columnTypes, rowTypes);
    }

    /** The allowed rules of the relationship type; none where it is no relationship type. */
    public static RelationshipRule[] rulesOf(String relationshipType) {
        if (relationshipType == null || relationshipType.length() == 0) {
            return new RelationshipRule[0];
        }
        ModelContext context = ModelRegistry.getInstance().getContext(relationshipType);
        RelationshipRule[] rules = context instanceof RelationshipDefinition ? ((RelationshipDefinition) context).getRules() : null;
        return rules == null ? new RelationshipRule[0] : rules;
    }

    /**
     * Whether a rule of the first set and a rule of the second, meeting at a type, lead from a
     * column type to a row type or back.
     */
    public static boolean chains(RelationshipRule[] first, RelationshipRule[] second, String[] columnTypes, String[] rowTypes) {
        List<String> columns = columnTypes == null ? List.of() : Arrays.asList(columnTypes);
        List<String> rows = rowTypes == null ? List.of() : Arrays.asList(rowTypes);
        return leads(first, second, columns, rows) || leads(first, second, rows, columns);
    }

    private static boolean leads(RelationshipRule[] first, RelationshipRule[] second, List<String> from, List<String> to) {
        for (RelationshipRule a : first) {
            if (!a.isAllowed() || !fits(a.getSource(), from)) {
                continue;
            }
            for (RelationshipRule b : second) {
                if (b.isAllowed() && meet(a.getTarget(), b.getSource()) && fits(b.getTarget(), to)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean any(String end) {
        return end == null || end.equals("*");
    }

    private static boolean fits(String end, List<String> types) {
        return any(end) ? !types.isEmpty() : types.contains(end);
    }

    private static boolean meet(String target, String source) {
        return any(target) || any(source) || target.equals(source);
    }
}
