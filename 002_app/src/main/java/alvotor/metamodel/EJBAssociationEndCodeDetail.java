package alvotor.metamodel;

import app.workitem.transit.EjbAssociationEnd;

/**
 * Descriptor "EJBAssociationEndCodeDetail", bound to EjbAssociationEnd.
 */
public class EJBAssociationEndCodeDetail extends ModelClassDescriptor {

    /**
     * The twelve expose, exclude and transaction attribute entries match EJBAttributeCodeDetail
     * entry for entry in name, kind and order. In both, setter excludes list Local before Remote,
     * while getter excludes list Remote first.
     */
    public EJBAssociationEndCodeDetail() {
        // All five EJB detail descriptors pass 1 as the sixth argument. Every other descriptor
        // shown passes 0.
        super(EjbAssociationEnd.class, "EJBAssociationEndCodeDetail", false,
              0, new String[]{}, 1, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Cascade Delete
        addAttribute(new AttributeDefinition("cascadeDelete", 1, "Cascade Delete"));
        // Cmr Field Type
        addAttribute(new AttributeDefinition("cmrFieldType", 18, "Cmr Field Type"));
        // Ejb Ref
        addAttribute(new AttributeDefinition("ejbRef", 1, "Ejb Ref"));
        // Ejb Ref Desc
        addAttribute(new AttributeDefinition("ejbRefDesc", 14, "Ejb Ref Desc"));
        // Ejb Ref Name
        addAttribute(new AttributeDefinition("ejbRefName", 14, "Ejb Ref Name"));
        // Ejb Ref Business Interface
        addAttribute(new AttributeDefinition("ejbRefBusinessInterface", 14, "Ejb Ref Business Interface"));
        // Ejb Ref Bean Name
        addAttribute(new AttributeDefinition("ejbRefBeanName", 14, "Ejb Ref Bean Name"));
        // Ejb Ref Mapped Name
        addAttribute(new AttributeDefinition("ejbRefMappedName", 14, "Ejb Ref Mapped Name"));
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
    }
}
