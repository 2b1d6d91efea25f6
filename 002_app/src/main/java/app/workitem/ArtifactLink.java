package app.workitem;

/**
 * A work item's artifact that stands for one artifact definition of its revision.
 */
public interface ArtifactLink
{
	/**
	 * Returns the artifact definition this artifact stands for.
	 *
	 * @return the artifact definition
	 */
	ArtifactElement getArtifact();
}
