/*
 * Registers the EPCAndOperator class itself under the name EPCAndOperator, rather than a type from
 * the transit package, and extends EpcElement instead of ModelClassDescriptor directly. Its
 * attributes are stereotypes, tagged values, sync mapping models, and a quality score and reason.
 */
package alvotor.metamodel;

public class EPCAndOperator extends EpcElement {

    public EPCAndOperator() {
        // Unlike the work item descriptors, this call passes "EPCDiagram" in both name arrays.
        // Among the references, stereotypes and syncMappingModels pass null where taggedValues
        // lists TaggedValueContainer.
        super(alvotor.metamodel.EPCAndOperator.class, "EPCAndOperator", true,
              0, new String[]{}, 0, true, new String[] { "EPCDiagram" },
              new String[] { "EPCDiagram" }, false, true, true,
              false);
        // Name
        setName("");
        // Stereotypes
        addAttribute(new ReferenceDefinition("stereotypes", 8, "Stereotypes",
                                             null));
        // Tagged Values
        addAttribute(new ReferenceDefinition("taggedValues", 10, "Tagged Values",
                                             new String[] { "TaggedValueContainer" }));
        // Sync Mapping Models
        addAttribute(new ReferenceDefinition("syncMappingModels", 6, "Sync Mapping Models",
                                             null));
        // Quality Score
        addAttribute(new AttributeDefinition("qualityScore", 5, "Quality Score"));
        // Quality Reason
        addAttribute(new AttributeDefinition("qualityReason", 14, "Quality Reason"));
    }
}
