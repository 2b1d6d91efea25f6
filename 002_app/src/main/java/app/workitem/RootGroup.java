package app.workitem;

/**
 * An artifact structure considered as a whole.
 */
public class RootGroup extends ArtifactGroup
{	/**
	 * Creates the root of a new artifact tree.
	 */
	public RootGroup()
	{	super(null, null);
	}
	
	/**
	 * The empty path and prefix make top-level groups number as "1", "2", and so on.
	 */
	@Override
	public String getPath()
	{	return "";
	}
	
	@Override
	public String getPathPrefix()
	{	return "";
	}
	
	@Override
	public int getDepth()
	{	return 0;
	}
}
