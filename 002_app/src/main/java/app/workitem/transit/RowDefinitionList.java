/*
 * Wraps the model element list so callers work with RowDefinition directly. Adds, positional and
 * lookup access, moves and indexing forward to the generic element methods, and reads cast their
 * results to RowDefinition. The constructors, including the load-time forms, pass their arguments
 * straight to the base list.
 */
package app.workitem.transit;

import java.util.Iterator;

public class RowDefinitionList extends ModelElementList2
{
	public RowDefinitionList()
	{
		super();
	}

	public RowDefinitionList( ElementCollection otherCollection )
	{
		super( otherCollection );
	}

	public RowDefinitionList( app.persistence.LoadContext loadContext , Object[] source , boolean unique , TicketedElement ticketedElement , String propertyName )
	{
		super( loadContext , source , unique , ticketedElement , propertyName );
	}

	public RowDefinitionList( app.persistence.LoadContext loadContext , Object[] source , TicketedElement ticketedElement , String propertyName )
	{
		super( loadContext , source , ticketedElement , propertyName );
	}

	public boolean add( RowDefinition element )
	{
		return super.addMetaModelElement( element );
	}

	public boolean addAt( RowDefinition element , int index )
	{
		return super.addMetaModelElement( element , index );
	}

	public RowDefinition getAt( int index )
	{
		return (RowDefinition)super.getMetaModelElementAt( index );
	}

	public RowDefinition getByName( String name )
	{
		return (RowDefinition)super.getMetaModelElementByName( name );
	}

	public RowDefinition getById( String id )
	{
		return (RowDefinition)super.getMetaModelElementById( id );
	}

	public int indexOf( RowDefinition element )
	{
		return super.indexOfMetaModelElement( element );
	}

	public boolean moveTo( RowDefinition element , int index )
	{
		return super.moveMetaModelElementToIndex( element , index );
	}

	/**
	 * Copies the generic array into a new RowDefinition array, or returns null when the base
	 * returns null. System.arraycopy throws ArrayStoreException if any element isn't a
	 * RowDefinition.
	 */
	public RowDefinition[] toArray()
	{
		ModelElement2 array[] = toMetaModelElementArray();

		if( array != null )
		{
			RowDefinition rows[] = new RowDefinition[array.length];
			System.arraycopy( array , 0 , rows , 0 , array.length );

			return rows;
		}

		return null;
	}

	/**
	 * Raw Iterator over the elements, so callers must cast each item.
	 */
	public Iterator iterator()
	{
		return metaModelElementIterator();
	}
}
