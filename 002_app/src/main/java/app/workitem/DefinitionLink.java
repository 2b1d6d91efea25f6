package app.workitem;

/**
 * Link to an artifact definition.
 */
public class DefinitionLink extends ArtifactStructureNode
{	public final ArtifactDefinition definition;

	/**
	 * Creates a new definition link.
	 * 
	 * @param definition the target element
	 * @param parent the parent group
	 */
	public DefinitionLink(ArtifactDefinition definition, ArtifactGroup parent)
	{	super(parent);
		// super has already appended this link to the parent group's children.
		this.definition = definition;
	}
}
