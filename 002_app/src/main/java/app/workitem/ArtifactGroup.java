package app.workitem;

import java.util.ArrayList;
import java.util.Collection;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.WorkItemDefinition;

/**
 * A group in a structure of artifacts.
 */
public class ArtifactGroup extends ArtifactStructureNode
{	public final WorkItemDefinition element;
	/**
	 * This holds subgroups and definition links in creation order, since ArtifactStructureNode adds itself to
	 * its parent when constructed.
	 */
	private final ArrayList<ArtifactStructureNode> children = new ArrayList<ArtifactStructureNode>();
	
	/**
	 * Creates a new group.
	 * 
	 * @param element the element
	 * @param parent the optional parent group
	 */
	public ArtifactGroup(WorkItemDefinition element, ArtifactGroup parent)
	{	super(parent);
		// element is null for the root, for each single top-level artifact and for the ungrouped
		// values.
		this.element = element;
	}
	
	/**
	 * Returns the tree path of this group, followed by a dot.
	 * 
	 * @return the path prefix
	 */
	public String getPathPrefix()
	{	return getPath() + '.';
	}
	
	/**
	 * Returns the tree path of this group.
	 * 
	 * @return the path
	 */
	public String getPath()
	{	int position = parent.indexOfGroup(this) + 1;
		// Positions are 1-based and count sibling groups only, so definition links do not shift
		// the numbers. For example, the second group inside the first top-level group has path
		// "1.2". Every non-root group needs a parent.
		return parent.getPathPrefix() + position;
	}
	
	/**
	 * Returns the number of parents between this element and the top.
	 * 
	 * @return 0 for the topmost element
	 */
	public int getDepth()
	{	return parent.getDepth() + 1;
	}
	
	/**
	 * Adds a child to this group.
	 * 
	 * @param child the child
	 */
	final void addChild(ArtifactStructureNode child)
	{	children.add(child);
	}
	
	/**
	 * Returns the children of this group.
	 * 
	 * @return the children
	 */
	public ArtifactStructureNode[] getChildNodes()
	{	return children.toArray(new ArtifactStructureNode[children.size()]);
	}

	/**
	 * Returns the elements in this group.
	 * 
	 * @return children elements
	 */
	public ModelElement2[] getElements()
	{	Collection<ModelElement2> result = new ArrayList<ModelElement2>();
		// A subgroup contributes its element, which can be null.
		for (ArtifactStructureNode child : children)
		{	if (child instanceof ArtifactGroup)
			{	result.add(((ArtifactGroup)child).element);
			}
			else if (child instanceof DefinitionLink)
			{	result.add(((DefinitionLink)child).definition);
			}
		}
		return result.toArray(new ModelElement2[result.size()]);
	}

	/**
	 * Returns the artifact definitions in this group.
	 * 
	 * @return children definitions
	 */
	public ArtifactDefinition[] getDefinitions()
	{	Collection<ArtifactDefinition> result = new ArrayList<ArtifactDefinition>();
		for (ArtifactStructureNode child : children)
		{	if (child instanceof DefinitionLink)
			{	result.add(((DefinitionLink)child).definition);
			}
		}
		return result.toArray(new ArtifactDefinition[result.size()]);
	}

	/**
	 * Returns true if the specified node is a stored child.
	 * 
	 * @param test the node to find
	 * @return <code>true</code> if present
	 */
	public boolean hasChild(ArtifactStructureNode test)
	{	return children.contains(test);
	}

	/**
	 * Returns true if the children contain the specified definition.
	 * 
	 * @param test the definition to find
	 * @return <code>true</code> if present
	 */
	public boolean containsDefinition(ArtifactDefinition test)
	{	for (ArtifactStructureNode child : children)
		{	if (child instanceof DefinitionLink && ((DefinitionLink)child).definition == test)
			{	return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the 0-based position of the specified group amongst the children, or <code>-1</code> if it is not present.
	 * 
	 * @param test the group to find
	 * @return the location, or <code>-1</code>
	 */
	public int indexOfGroup(ArtifactGroup test)
	{	int seek = -1;
		// seek advances on groups only, matching the numbering used by getPath.
		for (ArtifactStructureNode child : children)
		{	if (child instanceof ArtifactGroup)
			{	seek++;
				// This compares by identity, not equals.
				if (test == child)
				{	return seek;
				}
			}
		}
		return -1;
	}
}
