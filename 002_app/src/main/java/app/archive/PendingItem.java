package app.archive;

import app.workitem.transit.ArtifactDocument;
import app.diagram.Diagram;

/**
 * Pending item in generation
 */
class PendingItem
{
	/**
	 * the owner of this item
	 */
	final GenerationContext owner;
	
	/**
	 * the element to generate info from 
	 */
	private final ArtifactDocument element;
	
	/**
	 * the list this item is in.
	 */
	private final Diagram list;
	
	/**
	 * the phase name. Can be null
	 */
	private final String phaseName;
	
	/**
	 * the description
	 */
	private final String message;
	
	/**
	 * ctor
	 * @param owner the owner of this item
	 * @param element the element to generate info from
	 * @param list the list this item is in.
	 * @param phaseName the phase name. Can be null
	 * @param description the description
	 */
	public PendingItem(GenerationContext owner,ArtifactDocument element,Diagram list,String phaseName,String description)
	{
		// Instances are immutable. They are built only by GenerationContext.generateItems and
		// consumed in the same call.
		this.owner = owner;
		this.element = element;
		// Null for items built for process types other than 5.
		this.list = list;
		// Always null for type 5 items. Otherwise it holds the phase title.
		this.phaseName = phaseName;
		this.message = description;
	}
	
	/**
	 * get the element
	 */
	public ArtifactDocument getElement()
	{
		return this.element;
	}
	
	/**
	 * get the list
	 */
	public Diagram getList()
	{
		return this.list;
	}
	
	/**
	 * get the phase name
	 */
	public String getPhaseName()
	{
		return this.phaseName;
	}
	
	/**
	 * get the message
	 */
	public String getMessage()
	{
		return this.message;
	}
}
