package v.crq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alvotor.metamodel.RelationshipRule;
import app.MetaModel;
import v.crp.DerivationRules;

/**
 * Derived relationships of the architecture notation ("AlvoTor" relationship types): a chain of
 * two of its relationships, the chosen type one of them and any of the notation's the other,
 * leads from one end to the other through an element of a third type.
 */
public final class AlvoTorDerivation {

    private static final String NOTATION = "AlvoTor";

    private AlvoTorDerivation() {
    }

    public static boolean hasDerived(String relationshipType, String[] columnTypes, String[] rowTypes) {
        if (relationshipType == null || !relationshipType.startsWith(NOTATION)) {
            return false;
        }
        RelationshipRule[] chosen = DerivationRules.rulesOf(relationshipType);
        List<RelationshipRule> notation = new ArrayList<>();
        String[] types = MetaModel.instance.getAllRelationshipModelTypes();
        for (String type : types == null ? new String[0] : types) {
            if (type.startsWith(NOTATION)) {
                notation.addAll(Arrays.asList(DerivationRules.rulesOf(type)));
            }
        }
        RelationshipRule[] others = notation.toArray(new RelationshipRule[0]);
        return DerivationRules.chains(chosen, others, columnTypes, rowTypes)
                || DerivationRules.chains(others, chosen, columnTypes, rowTypes);
    }
}
