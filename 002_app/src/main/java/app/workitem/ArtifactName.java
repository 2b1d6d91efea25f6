package app.workitem;

import app.diagram.DiagramIcons;
import app.workitem.transit.ElementReference;

/**
 * Namespaced name of a model element.
 */
public class ArtifactName
{	private String localName;
	private String namespace;
	private boolean valid;
	
	/**
	 * Only references of kind 2 with a supported type are parsed; otherwise valid stays false.
	 */
	public ArtifactName(ElementReference value)
	{	if (value != null && 2 == value.getKind() && BrowserManager.isSupported(value.getTypeId()))
		{	parse(value.getName());
		}
	}
	
	public ArtifactName(String value)
	{	parse(value);
	}
	
	private void parse(String name)
	{	if (name != null)
		{	int slash = name.indexOf("/");
			if (slash > 0)
			{	String nsLabel = name.substring(0, slash);
				String[] pair = DiagramIcons.getInstance().getKeysForDisplayName(nsLabel);
				if (pair.length == 1)
				{	namespace = pair[0];
				}
			}
			// Without a slash, indexOf gives -1 and the whole name is kept; "X/y" gives "y".
			localName = name.substring(slash + 1);
			valid = true;
		}
	}
	
	/**
	 * Returns the namespaceless name.
	 * 
	 * @return local name, or null
	 */
	public String getLocalName()
	{	return this.localName;
	}
	
	/**
	 * Returns the namespace.
	 * 
	 * @return the namespace, or null
	 */
	public String getNamespace()
	{	return this.namespace;
	}
	
	public boolean isValid()
	{	return this.valid;
	}
}
