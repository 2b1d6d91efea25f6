package alvotor.metamodel;

import app.workitem.transit.EjbAttribute;

/**
 * Descriptor "EJBAttributeCodeDetail", bound to EjbAttribute. The attributes fall into groups in
 * this order: key and column settings, persistence and accessor flags, expose/exclude/transaction
 * settings, injectionType, then env entry, resource ref and persistence ref fields.
 */
public class EJBAttributeCodeDetail extends ModelClassDescriptor {

    /**
     * Flags here are all kind 1 and names and descriptions kind 14. The transaction attributes,
     * injectionType, resRefAuthType and persistenceCtxType share kind 5. The block from
     * exposeGetterMethodInRemoteInterface through
     * setterMethodTransactionAttributeInRemoteInterface is identical to
     * EJBAssociationEndCodeDetail's, including order.
     */
    public EJBAttributeCodeDetail() {
        // Passes 1 as the sixth argument, like the other EJB detail descriptors.
        super(EjbAttribute.class, "EJBAttributeCodeDetail", false,
              0, new String[]{}, 1, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Entity Bean PKRef Attribute Id
        addAttribute(new AttributeDefinition("entityBeanPKRefAttributeId", 14, "Entity Bean PKRef Attribute Id"));
        // Column Name
        addAttribute(new AttributeDefinition("columnName", 14, "Column Name"));
        // Include In Primary Key
        addAttribute(new AttributeDefinition("includeInPrimaryKey", 1, "Include In Primary Key"));
        // Container Managed Persistence Field
        addAttribute(new AttributeDefinition("containerManagedPersistenceField", 1, "Container Managed Persistence Field"));
        // Provide Property Getter Method In Bean Class
        addAttribute(new AttributeDefinition("providePropertyGetterMethodInBeanClass", 1, "Provide Property Getter Method In Bean Class"));
        // Provide Property Setter Method In Bean Class
        addAttribute(new AttributeDefinition("providePropertySetterMethodInBeanClass", 1, "Provide Property Setter Method In Bean Class"));
        // Expose Getter Method In Remote Interface
        addAttribute(new AttributeDefinition("exposeGetterMethodInRemoteInterface", 1, "Expose Getter Method In Remote Interface"));
        // Expose Getter Method In Local Interface
        addAttribute(new AttributeDefinition("exposeGetterMethodInLocalInterface", 1, "Expose Getter Method In Local Interface"));
        // Expose Setter Method In Remote Interface
        addAttribute(new AttributeDefinition("exposeSetterMethodInRemoteInterface", 1, "Expose Setter Method In Remote Interface"));
        // Expose Setter Method In Local Interface
        addAttribute(new AttributeDefinition("exposeSetterMethodInLocalInterface", 1, "Expose Setter Method In Local Interface"));
        // Exclude Getter Method From Module In Remote Interface
        addAttribute(new AttributeDefinition("excludeGetterMethodFromModuleInRemoteInterface", 1, "Exclude Getter Method From Module In Remote Interface"));
        // Exclude Getter Method From Module In Local Interface
        addAttribute(new AttributeDefinition("excludeGetterMethodFromModuleInLocalInterface", 1, "Exclude Getter Method From Module In Local Interface"));
        // Exclude Setter Method From Module In Local Interface
        addAttribute(new AttributeDefinition("excludeSetterMethodFromModuleInLocalInterface", 1, "Exclude Setter Method From Module In Local Interface"));
        // Exclude Setter Method From Module In Remote Interface
        addAttribute(new AttributeDefinition("excludeSetterMethodFromModuleInRemoteInterface", 1, "Exclude Setter Method From Module In Remote Interface"));
        // Getter Method Transaction Attribute In Local Interface
        addAttribute(new AttributeDefinition("getterMethodTransactionAttributeInLocalInterface", 5, "Getter Method Transaction Attribute In Local Interface"));
        // Getter Method Transaction Attribute In Remote Interface
        addAttribute(new AttributeDefinition("getterMethodTransactionAttributeInRemoteInterface", 5, "Getter Method Transaction Attribute In Remote Interface"));
        // Setter Method Transaction Attribute In Local Interface
        addAttribute(new AttributeDefinition("setterMethodTransactionAttributeInLocalInterface", 5, "Setter Method Transaction Attribute In Local Interface"));
        // Setter Method Transaction Attribute In Remote Interface
        addAttribute(new AttributeDefinition("setterMethodTransactionAttributeInRemoteInterface", 5, "Setter Method Transaction Attribute In Remote Interface"));
        // Injection Type
        addAttribute(new AttributeDefinition("injectionType", 5, "Injection Type"));
        // Env Entry Name
        addAttribute(new AttributeDefinition("envEntryName", 14, "Env Entry Name"));
        // Env Entry Value
        addAttribute(new AttributeDefinition("envEntryValue", 14, "Env Entry Value"));
        // Env Entry Desc
        addAttribute(new AttributeDefinition("envEntryDesc", 14, "Env Entry Desc"));
        // Res Ref Name
        addAttribute(new AttributeDefinition("resRefName", 14, "Res Ref Name"));
        // Res Ref Type
        addAttribute(new AttributeDefinition("resRefType", 14, "Res Ref Type"));
        // Res Ref Auth Type
        addAttribute(new AttributeDefinition("resRefAuthType", 5, "Res Ref Auth Type"));
        // Res Ref Desc
        addAttribute(new AttributeDefinition("resRefDesc", 14, "Res Ref Desc"));
        // Res Ref Jndi Name
        addAttribute(new AttributeDefinition("resRefJndiName", 14, "Res Ref Jndi Name"));
        // Persistence Ref Name
        addAttribute(new AttributeDefinition("persistenceRefName", 14, "Persistence Ref Name"));
        // Persistence Ref Unit Name
        addAttribute(new AttributeDefinition("persistenceRefUnitName", 14, "Persistence Ref Unit Name"));
        // Persistence Ctx Type
        addAttribute(new AttributeDefinition("persistenceCtxType", 5, "Persistence Ctx Type"));
    }
}
