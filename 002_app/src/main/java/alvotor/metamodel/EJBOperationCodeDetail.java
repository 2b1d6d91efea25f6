package alvotor.metamodel;

import app.workitem.transit.EjbOperation;

/**
 * Descriptor "EJBOperationCodeDetail", bound to EjbOperation. Unlike the attribute and association
 * end details, it has one expose, exclude and transaction setting per interface instead of
 * separate getter and setter ones. typeOfMethod, resultTypeMapping and lifecycleCallback share
 * kind 5 with the transaction settings.
 */
public class EJBOperationCodeDetail extends ModelClassDescriptor {

    public EJBOperationCodeDetail() {
        super(EjbOperation.class, "EJBOperationCodeDetail", false,
              0, new String[]{}, 1, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Finder Query
        addAttribute(new AttributeDefinition("finderQuery", 14, "Finder Query"));
        // Expose In Local
        addAttribute(new AttributeDefinition("exposeInLocal", 1, "Expose In Local"));
        // Expose In Remote
        addAttribute(new AttributeDefinition("exposeInRemote", 1, "Expose In Remote"));
        // Transaction Attribute In Remote Interface
        addAttribute(new AttributeDefinition("transactionAttributeInRemoteInterface", 5, "Transaction Attribute In Remote Interface"));
        // Transaction Attribute In Local Interface
        addAttribute(new AttributeDefinition("transactionAttributeInLocalInterface", 5, "Transaction Attribute In Local Interface"));
        // Exclude From Module In Remote Interface
        addAttribute(new AttributeDefinition("excludeFromModuleInRemoteInterface", 1, "Exclude From Module In Remote Interface"));
        // Exclude From Module In Local Interface
        addAttribute(new AttributeDefinition("excludeFromModuleInLocalInterface", 1, "Exclude From Module In Local Interface"));
        // Type Of Method
        addAttribute(new AttributeDefinition("typeOfMethod", 5, "Type Of Method"));
        // Result Type Mapping
        addAttribute(new AttributeDefinition("resultTypeMapping", 5, "Result Type Mapping"));
        // Lifecycle Callback
        addAttribute(new AttributeDefinition("lifecycleCallback", 5, "Lifecycle Callback"));
    }
}
