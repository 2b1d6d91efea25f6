package alvotor.metamodel;

/**
 * The descriptor base of relationship types such as AlvoTorAccess, with the constructor of ModelClassDescriptor.
 */
public class ElementDefinition extends RelationshipDefinition {

    public ElementDefinition(Class<?> modelClass, String typeName, boolean flag1, int count1, String[] names1, int count2,
            boolean flag2, String[] parentTypes, String[] diagramTypes, boolean flag3, boolean flag4, boolean flag5,
            boolean flag6) {
        super(modelClass, typeName, flag1, count1, names1, count2, flag2, parentTypes, diagramTypes, flag3, flag4,
                flag5, flag6);
    }
}
