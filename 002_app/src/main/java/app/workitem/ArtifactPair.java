package app.workitem;

/**
 * Pair of an artifact element and the definition that points to it.
 */
public class ArtifactPair
{	public final ArtifactElement revision;
	/**
	 * revision and definition belong to the working revision, and the second pair to the new
	 * revision. Only secondRevision gets its counterpart set by WorkItemBuilder.
	 */
	public final ArtifactDefinition definition;
	public final ArtifactElement secondRevision;
	public final ArtifactDefinition secondDefinition;

	/**
	 * Assigns information about an artifact.
	 * 
	 * @param revision the artifact in the active revision
	 * @param definition the definition in the active revision
	 * @param secondRevision the artifact in the other revision
	 * @param secondDefinition the definition in the other revision
	 */
	public ArtifactPair(ArtifactElement revision, ArtifactDefinition definition, ArtifactElement secondRevision, ArtifactDefinition secondDefinition)
	{	this.revision = revision;
		this.definition = definition;
		this.secondRevision = secondRevision;
		this.secondDefinition = secondDefinition;
	}
}
