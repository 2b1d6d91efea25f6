/*
 * Describes the EjbDeploy model type as a descriptor named EJBDeployDetail with an empty default
 * name. All five of its attributes are registered with the same code, 14: display name, client
 * jar, small and large icon, and description.
 */
package alvotor.metamodel;

import app.workitem.transit.EjbDeploy;

public class EJBDeployDetail extends ModelClassDescriptor {

    /**
     * All of the work happens in this constructor, and the class declares no fields of its own.
     */
    public EJBDeployDetail() {
        super(EjbDeploy.class, "EJBDeployDetail", false,
              0, new String[]{}, 1, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Display Name
        addAttribute(new AttributeDefinition("displayName", 14, "Display Name"));
        // Ejb Client Jar
        addAttribute(new AttributeDefinition("ejbClientJar", 14, "Ejb Client Jar"));
        // Small Icon
        addAttribute(new AttributeDefinition("smallIcon", 14, "Small Icon"));
        // Large Icon
        addAttribute(new AttributeDefinition("largeIcon", 14, "Large Icon"));
        // Description
        addAttribute(new AttributeDefinition("description", 14, "Description"));
    }
}
