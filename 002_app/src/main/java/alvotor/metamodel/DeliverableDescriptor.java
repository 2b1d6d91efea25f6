/*
 * Declares the deliverable document's label and properties. Most property names come from
 * ArtifactBase constants and the diagram id comes from ArtifactDocument, while transitFrom and
 * transitTo are literal strings, so changing one of those constants renames the declared property.
 */
package alvotor.metamodel;

import app.workitem.transit.ArtifactBase;
import app.workitem.transit.ArtifactDocument;

/**
 * Registers ArtifactDocument as "EADeliverable", a deliverable document of a process: the
 * properties ArtifactBase reads and writes. Sections ("EADeliverableSection") name it back.
 */
public class DeliverableDescriptor extends ModelClassDescriptor {

	public DeliverableDescriptor() {
		super(ArtifactDocument.class, "EADeliverable", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Deliverable");
		addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
		addAttribute(new ReferenceDefinition(ArtifactBase.OWNER, 9, "Owner", new String[] { "EnterpriseArchitecture" }));
		// Display names need not follow the key names: CONNECTOR shows as Lane and ACTIVITY as
		// Data Object.
		addAttribute(new ReferenceDefinition(ArtifactBase.CONNECTOR, 9, "Lane", new String[] { "EALane" }));
		addAttribute(new ReferenceDefinition(ArtifactBase.ACTIVITY, 9, "Data Object", new String[] { "BPDataObject" }));
		addAttribute(new ReferenceDefinition(ArtifactBase.SECTIONS, 6, "Sections", new String[] { "EADeliverableSection" }));
		// Approval targets the same EALane type as the lane reference above.
		addAttribute(new ReferenceDefinition(ArtifactBase.APPROVAL, 9, "Approval", new String[] { "EALane" }));
		addAttribute(new AttributeDefinition(ArtifactBase.FILE_NAME, 14, "File Name"));
		addAttribute(new AttributeDefinition(ArtifactBase.LABEL, 14, "Label"));
		addAttribute(new AttributeDefinition(ArtifactDocument.DIAGRAM_ID, 14, "Diagram Id"));
		addAttribute(new ReferenceDefinition(ArtifactBase.MODULE, 9, "Module", new String[] { "DocumentationCabinetDrawer" }));
		addAttribute(new AttributeDefinition(ArtifactBase.REQUEST_APPROVAL_WHEN, 14, "Request Approval When"));
		// These two use kind code 1, as do Constant and Structural in AttributeDescriptor.
		addAttribute(new AttributeDefinition(ArtifactBase.SATISFIED, 1, "Satisfied"));
		addAttribute(new AttributeDefinition(ArtifactBase.READ_ONLY, 1, "Read Only"));
	}
}
