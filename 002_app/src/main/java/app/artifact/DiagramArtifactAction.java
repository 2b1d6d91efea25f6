package app.artifact;

import javax.swing.JComponent;

import app.archive.ArchiveSupport;
import app.archive.CopyContext;
import app.archive.ElementBinding;
import app.archive.EndpointPair;
import app.archive.ModelLookup;
import app.diagram.Diagram;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * Updates the artifact model from a child work item context.
 */
public class DiagramArtifactAction extends ModelLookup {

	/**
	 * The name of the element.
	 */
	private final String elementName;

	/**
	 * The name of the diagram.
	 */
	private final String diagramName;

	/**
	 * Create a lookup between child work items and a place holder in the artifact.
	 * 
	 * @param link        the matching path for the lookup
	 * @param elementName the name of the element
	 * @param diagramName the name of the diagram
	 */
	public DiagramArtifactAction(EndpointPair link, String elementName, String diagramName) {
		super(link);
		this.elementName = elementName;
		this.diagramName = diagramName;
	}

	/**
	 * Resolve the default value.
	 * 
	 * @return always true
	 */
	@Override
	protected Boolean resolveDefault() {
		// The default always resolves to TRUE.
		return Boolean.TRUE;
	}

	/**
	 * Update a tagged element representing an artifact deliverable.
	 * 
	 * @param parent the parent component
	 * @param artifact the artifact rule to tag from
	 * @param child the artifact to tag
	 * @param context the copy context
	 */
	@Override
	protected void apply(JComponent parent, Revision artifact, Revision child, CopyContext context) {
		// The work item is read before the element lookup because the membership updates at the
		// end run even when no element is found.
		TimerEventRef work = artifact.getWorkItem();

		// find model element
		Questionnaire element = findModelElement(artifact);
		if (element != null) {

			// find or create the detail link
			DiagramNode diagram = findDiagram(child);
			// An existing detail link is reused. One is created, named after the diagram, only
			// when none exists.
			DiagramNodeLink target = findOperationLink(child, diagram);
			if (target == null) {
				target = (DiagramNodeLink) child.createChild("EAWorkItemDiagramWithDetailArtifact", diagram.getName());
				target.setRevision(child);
				target.setDefinition(diagram);
				child.getValues(true).addMetaModelElement(target);
			}
			// Both a reused and a new link get the work item reference and the element added to
			// its targets.
			target.getCopiedFromWorkItems(true).addRef(work);
			target.getCopiedFromArtifacts(true).addMetaModelElement(element);
			ElementBinding binding = target.getTarget(false);
			// The target diagram is registered in its own presentation links only when a target
			// binding exists.
			if (binding != null) {
				Diagram targetDiagram = binding.getElement();
				targetDiagram.getPresentationLinks().addDiagram(targetDiagram);
			}
			// The mapping is built after the link is fully wired, so it sees the work item and
			// target.
			ProcessMappingBuilder.buildWorkItemDiagram(element, target);
		}
		// The child always becomes a collection member of the work item and never a secondary
		// member, even without a model element.
		ArchiveSupport.setCollectionMember(child, work, true);
		ArchiveSupport.setSecondaryMember(child, work, false);
	}

	/**
	 * Finds the model element to add.
	 * 
	 * @param artifact the artifact entry to find elements from
	 * @return the model element to add
	 */
	private Questionnaire findModelElement(Revision artifact) {
		return findConnectorLinkByName(artifact, elementName);
	}

	/**
	 * Finds the diagram by its name.
	 * 
	 * @param artifact the artifact entry to find the diagram in
	 * @return the diagram
	 */
	private DiagramNode findDiagram(Revision artifact) {
		return findOperation(artifact, diagramName);
	}

}
