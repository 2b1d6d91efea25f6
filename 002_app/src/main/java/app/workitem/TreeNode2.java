package app.workitem;

/**
 * Element in an {@link ArtifactGroup artifact structure}.
 */
public abstract class TreeNode2
{	public final ArtifactGroup parent;
	
	/**
	 * Registers the parent, if any.
	 * 
	 * @param parent the parent group
	 */
	public TreeNode2(ArtifactGroup parent)
	{	this.parent = parent;
		// Self-registration keeps each parent's children in construction order.
		if (parent != null)
		{	parent.addChild(this);
		}
	}
}
