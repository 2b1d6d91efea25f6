/*
 * Registers EAWorkItemFormArtifactValueModel under the type name given in the super call, with the
 * transit pair and one artifacts reference. That reference lists two artifact type names; the
 * first is the one WorkItemDiagramArtifactDescriptor registers.
 */
package alvotor.metamodel;

import app.workitem.transit.EAWorkItemFormArtifactValueModel;

public class WorkItemFormArtifactValueDescriptor extends ModelClassDescriptor {

	public WorkItemFormArtifactValueDescriptor() {
		super(
				EAWorkItemFormArtifactValueModel.class,
				"EAWorkItemFormArtifactArtifactValue", true, 0, new String[] {}, 0,
				false, new String[] {}, new String[] {}, false, true, false,
				false);
		setLabel("");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("artifacts",
				6, "Artifacts",
				new String[] { "EAWorkItemDiagramArtifact",
						"EAWorkItemHtmlTextArtifact" }));

	}
}
