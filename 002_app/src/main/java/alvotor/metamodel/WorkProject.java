/*
 * Describes app.workitem.transit.WorkProjectModel under the name EAWorkProject with the default
 * name "Work Project". It carries the transit pair, stereotypes and tagged values registered with
 * the same codes and targets as in EPCAndOperator, a genericValues list of GenericValue, and
 * documentation with code 16.
 */
package alvotor.metamodel;

public class WorkProject extends ModelClassDescriptor {

    public WorkProject() {
        // The type is written with its full package name because it is not imported here. As in
        // FormArtifactFormDiagram, the eleventh argument is true and the twelfth is false.
        super(app.workitem.transit.WorkProjectModel.class, "EAWorkProject", true,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, true, false,
              false);
        // Name
        setName("Work Project");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // Stereotypes
        addAttribute(new ReferenceDefinition("stereotypes", 8, "Stereotypes",
                                             null));
        // Tagged Values
        addAttribute(new ReferenceDefinition("taggedValues", 10, "Tagged Values",
                                             new String[] { "TaggedValueContainer" }));
        // Generic Values
        addAttribute(new ReferenceDefinition("genericValues", 7, "Generic Values",
                                             new String[] { "GenericValue" }));
        // Documentation
        addAttribute(new AttributeDefinition("documentation", 16, "Documentation"));
    }
}
