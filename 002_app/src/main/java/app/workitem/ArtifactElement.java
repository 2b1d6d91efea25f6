package app.workitem;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMappingList;

/**
 * An element that is part of a Detail Step, and that can be used as an artifact.
 */
public interface ArtifactElement extends ModelElement2
{	/**
	 * Returns the artifact definition (the artifact value).
	 *
	 * @return the artifact definition
	 */
	ArtifactDefinition getDefinition();

	/**
	 * Returns true if this artifact is required.
	 *
	 * @return true if required
	 */
	boolean isRequired();

	/**
	 * Returns the title.
	 *
	 * @return the title
	 */
	String getTitle();

	/**
	 * Returns the description.
	 *
	 * @return the description
	 */
	String getDescription();

	/**
	 * Returns the type of this artifact.
	 *
	 * @return the artifact type
	 */
	TimerEventRef getType();

	/**
	 * Returns true if the artifact is visible to the user.
	 *
	 * @return true if visible
	 */
	boolean isVisible();


	/**
	 * Returns the parent element of this artifact.
	 *
	 * @return the parent element
	 */
	ArtifactElement getParentElement();


	/**
	 * Returns the counterpart of this artifact in the other revision.
	 *
	 * @return the counterpart
	 */
	ArtifactElement getCounterpart();


	/**
	 * Sets the work item revision that contains this artifact.
	 *
	 * @param revision the work item revision
	 */
	void setWorkItemRevision(Revision revision);


	/**
	 * Sets the counterpart of this artifact in the other revision.
	 *
	 * @param counterpart the counterpart
	 */
	void setCounterpart(ArtifactElement counterpart);

	/**
	 * Returns true if this artifact does NOT have a visual representation.
	 *
	 * @return <code>true</code> if no user interface
	 */
	boolean getNoUi();


	/**
	 * Returns the optional prefix text.
	 *
	 * @param useTreeName true to use the treename for non-localized values
	 * @return the prefix
	 */
	String getPrefix(boolean useTreeName);

	/**
	 * Returns the optional suffix.
	 *
	 * @param useTreeName true to use the treename for non-localized values
	 * @return the suffix
	 */
	String getSuffix(boolean useTreeName);

	/**
	 * Sets the prefix.
	 *
	 * @param prefix the prefix
	 */
	void setPrefix(String prefix);

	/**
	 * Sets the suffix.
	 *
	 * @param suffix the suffix
	 */
	void setSuffix(String suffix);

	/**
	 * Assigns a plain value to the prefix.
	 *
	 * @param prefix the prefix
	 */
	void setPrefixPlain(String prefix);

	/**
	 * Assigns a plain value to the suffix.
	 *
	 * @param suffix the suffix
	 */
	void setSuffixPlain(String suffix);

	/**
	 * Registers the mappings to the field values to copy from.
	 *
	 * @param tl the mappings
	 */
	void setCopyFroms(TransitMappingList tl);

	/**
	 * Returns the registered mappings
	 *
	 * @param autoCreate create the list if necessary
	 * @return the mappings, or <code>null</code>
	 */
	TransitMappingList getCopyFroms(boolean autoCreate);

	/**
	 * Registers the mappings to the field values to copy to.
	 *
	 * @param tl the mappings
	 */
	void setCopyTos(TransitMappingList tl);

	/**
	 * Returns the registered mappings
	 *
	 * @param autoCreate create the list if necessary
	 * @return the mappings, or <code>null</code>
	 */
	TransitMappingList getCopyTos(boolean autoCreate);
}
