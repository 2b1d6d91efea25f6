package app.archive;

import java.io.File;

import javax.swing.JComponent;

import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DiagramElement;
import app.diagram.Diagram;

/**
 * Create archive item
 */
public interface ItemCreator
{
	/**
	 * create an archive item
	 * @param comp the component
	 * @param project the owner project
	 * @param deliverable the deliverable element to generate info
	 * @param deliverableList the diagram the deliverable is in
	 * @param deliverableType the deliverable type
	 * @param phaseName the phase name. Can be null
	 * @param description the description
	 * @param projectFile the project file
	 */
	public void create(
		JComponent comp,
		ArchitectureElement project,
		ArtifactDocument deliverable,
		Diagram deliverableList,
		DiagramElement deliverableType,
		String phaseName,
		String description,
		File projectFile);
}
