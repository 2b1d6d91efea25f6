package app.model;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * A generalization: from a specific classifier ("from") to its general one ("to"), a member of at
 * most one generalization set. A generalization made to join the set of another (a copy of one
 * made beside it) keeps that set as pending until it is placed.
 */
public class Generalization extends SimpleRelationshipModel {
    public static final String GENERALIZATION_SET = "generalizationSet";

    private GeneralizationSet pendingSet;

    public Generalization(ModelContext context) {
        super(context);
    }

    /** The set it is a member of; null for none. */
    public GeneralizationSet getGeneralizationSet() {
        return (GeneralizationSet) getModelPropertyAsMetaModelElement(GENERALIZATION_SET);
    }

    void setGeneralizationSet(GeneralizationSet set) {
        setModelPropertyAsMetaModelElement(GENERALIZATION_SET, set);
    }

    /** The set it is to join once placed; its own set while it is in one. */
    public GeneralizationSet getPendingGeneralizationSet() {
        return pendingSet != null ? pendingSet : getGeneralizationSet();
    }

    public void setPendingGeneralizationSet(GeneralizationSet set) {
        pendingSet = set;
    }
}
