package app.workitem;

import app.workitem.transit.ArchiveElement;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRefList;

/**
 * Abstract ancestor of all work item artifact values.
 */
public interface ArtifactDefinition extends ModelElement2
{	/**
	 * Returns the artifact element that belongs to this definition.
	 *
	 * @return the artifact element
	 */
	ArtifactElement getArtifact();

	/**
	 * Sets the artifact element that belongs to this definition.
	 *
	 * @param element the artifact element
	 */
	public void setArtifact(ArtifactElement element);

	/**
	 * Sets the work item revision that contains this artifact value.
	 *
	 * @param revision the work item revision
	 */
	void setWorkItemRevision(Revision revision);

	/**
	 * Returns the work items this artifact is copied from.
	 *
	 * @param create true to create the element if necessary
	 * @return a collection, or <code>null</code>
	 */
	TimerEventRefList getCopiedFromWorkItems(boolean create);

	/**
	 * Returns the artifacts this artifact is copied from.
	 *
	 * @param create create empty list if necessary
	 * @return an artifact list, or <code>null</code>
	 */
	ElementCollection getCopiedFromArtifacts(boolean create);

	/**
	 * Returns the related archive point.
	 *
	 * @return the archive point
	 */
	ArchiveElement getArchive();

	/**
	 * Returns the optional definition of the completion result.
	 *
	 * @return the completion result
	 */
	CommunicationDefinition getCompleteResult();
}
