package alvotor.metamodel;

import app.workitem.transit.CmpVersion;
import app.workitem.transit.EjbClass;

/**
 * Descriptor "EJBClassCodeDetail", bound to EjbClass.
 */
public class EJBClassCodeDetail extends ModelClassDescriptor {

    /**
     * cmpVersion is the only attribute here built with EnumAttributeDefinition. Its value list is
     * taken from CmpVersion.VALUES, so its choices are edited in CmpVersion, not here.
     */
    public EJBClassCodeDetail() {
        // remoteName, localName, homeName and localHomeName pair with the hasRemote, hasLocal,
        // hasHome and hasLocalHome flags. persistenceManagement, sessionType, transactionType and
        // acknowledgeMode use kind 5, the same kind as the transaction attributes in the other EJB
        // details.
        super(EjbClass.class, "EJBClassCodeDetail", false,
              0, new String[]{}, 1, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Entity Bean PKMaster Class Id
        addAttribute(new AttributeDefinition("entityBeanPKMasterClassId", 14, "Entity Bean PKMaster Class Id"));
        // Abstract Schema Name
        addAttribute(new AttributeDefinition("abstractSchemaName", 14, "Abstract Schema Name"));
        // Display Name
        addAttribute(new AttributeDefinition("displayName", 14, "Display Name"));
        // Small Icon
        addAttribute(new AttributeDefinition("smallIcon", 14, "Small Icon"));
        // Large Icon
        addAttribute(new AttributeDefinition("largeIcon", 14, "Large Icon"));
        // Description
        addAttribute(new AttributeDefinition("description", 14, "Description"));
        // Impl Session Sync Intf
        addAttribute(new AttributeDefinition("implSessionSyncIntf", 1, "Impl Session Sync Intf"));
        // Has Local
        addAttribute(new AttributeDefinition("hasLocal", 1, "Has Local"));
        // Has Local Home
        addAttribute(new AttributeDefinition("hasLocalHome", 1, "Has Local Home"));
        // Has Home
        addAttribute(new AttributeDefinition("hasHome", 1, "Has Home"));
        // Has Remote
        addAttribute(new AttributeDefinition("hasRemote", 1, "Has Remote"));
        // Synchronize Names
        addAttribute(new AttributeDefinition("synchronizeNames", 1, "Synchronize Names"));
        // Simple Primary Key
        addAttribute(new AttributeDefinition("simplePrimaryKey", 1, "Simple Primary Key"));
        // Re Entrant
        addAttribute(new AttributeDefinition("reEntrant", 1, "Re Entrant"));
        // Bean Name
        addAttribute(new AttributeDefinition("beanName", 14, "Bean Name"));
        // Jndi Name
        addAttribute(new AttributeDefinition("jndiName", 14, "Jndi Name"));
        // Jndi Local Name
        addAttribute(new AttributeDefinition("jndiLocalName", 14, "Jndi Local Name"));
        // Table Name
        addAttribute(new AttributeDefinition("tableName", 14, "Table Name"));
        // Remote Name
        addAttribute(new AttributeDefinition("remoteName", 14, "Remote Name"));
        // Local Name
        addAttribute(new AttributeDefinition("localName", 14, "Local Name"));
        // Home Name
        addAttribute(new AttributeDefinition("homeName", 14, "Home Name"));
        // Local Home Name
        addAttribute(new AttributeDefinition("localHomeName", 14, "Local Home Name"));
        // Primary Key Name
        addAttribute(new AttributeDefinition("primaryKeyName", 14, "Primary Key Name"));
        // Persistence Management
        addAttribute(new AttributeDefinition("persistenceManagement", 5, "Persistence Management"));
        // Session Type
        addAttribute(new AttributeDefinition("sessionType", 5, "Session Type"));
        // Transaction Type
        addAttribute(new AttributeDefinition("transactionType", 5, "Transaction Type"));
        // Acknowledge Mode
        addAttribute(new AttributeDefinition("acknowledgeMode", 5, "Acknowledge Mode"));
        // Cmp Version
        addAttribute(new EnumAttributeDefinition("cmpVersion", 18, "Cmp Version",
                                                 CmpVersion.VALUES));
        // Implements Serializable
        addAttribute(new AttributeDefinition("implementsSerializable", 1, "Implements Serializable"));
    }
}
