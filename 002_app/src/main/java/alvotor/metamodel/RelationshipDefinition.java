/*
 * Extends the class descriptor for relationship types with an ordered list of rules naming the
 * source and target types they may connect. MetaModel treats any type whose registered context is
 * a RelationshipDefinition as a relationship type.
 */
package alvotor.metamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The descriptor of a relationship type: besides its attributes, the rules naming the element
 * types it may connect.
 */
public abstract class RelationshipDefinition extends ModelClassDescriptor {

    /**
     * Rules are held in the order they are added; getRules hands out a new array, so changing that
     * array leaves this list untouched.
     */
    private final List<RelationshipRule> rules = new ArrayList<>();
    private String description;

    protected RelationshipDefinition(Class<?> modelClass, String typeName, boolean flag1, int count1, String[] names1,
            int count2, boolean flag2, String[] parentTypes, String[] diagramTypes, boolean flag3, boolean flag4,
            boolean flag5, boolean flag6) {
        super(modelClass, typeName, flag1, count1, names1, count2, flag2, parentTypes, diagramTypes, flag3, flag4,
                flag5, flag6);
    }

    public void addRelationshipRule(RelationshipRule rule) {
        rules.add(rule);
    }

    public RelationshipRule[] getRules() {
        return rules.toArray(new RelationshipRule[0]);
    }

    /**
     * The reference becomes an ordinary attribute, so getAttribute and getAttributes find it
     * alongside the others.
     */
    public void addReference(ReferenceDefinition reference) {
        addAttribute(reference);
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
