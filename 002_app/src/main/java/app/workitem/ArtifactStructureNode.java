package app.workitem;

/**
 * Element in an {@link ArtifactGroup artifact structure}.
 */
public abstract class ArtifactStructureNode
{	public final ArtifactGroup parent;
	
	/**
	 * Registers the parent, if any.
	 * 
	 * @param parent the parent group
	 */
	public ArtifactStructureNode(ArtifactGroup parent)
	{	this.parent = parent;
		// Self-registration keeps each parent's children in construction order.
		if (parent != null)
		{	parent.addChild(this);
		}
	}
}
