/*
 * Holds one row of a diagram-with-detail definition as a model element with five properties: two
 * strings, two element references and an integer width. Each property is reachable through a typed
 * getter and setter and through the name-keyed reflective accessors, which route to those setters.
 * Every setter marks the element modified, fires a property change and refreshes the ticket, but
 * only on a real change. An element reference may be held either as the element or as a proxy;
 * getters convert between the two on demand. Each reference also keeps a lazily created
 * referenced-by list, registered with its target on set and after load.
 */
package app.workitem.transit;

import java.io.IOException;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.reference.PropertyReferenceFactory;
import app.properties.PropertySet;

public class RowDefinition extends ModelElement
{
	/**
	 * Property name: transit from
	 */
	public final static String TRANSIT_FROM = "transitFrom";

	/**
	 * Property name: transit to
	 */
	public final static String TRANSIT_TO = "transitTo";

	/**
	 * Property name: diagram with detail
	 */
	public final static String DIAGRAM_WITH_DETAIL = "diagramWithDetail";

	/**
	 * Property name: row
	 */
	public final static String ROW = "row";

	/**
	 * Property name: column width
	 */
	public final static String COLUMN_WIDTH = "columnWidth";

	private String transitFrom = null;

	private String transitTo = null;

	/**
	 * Typed as MetaModelReference so it can hold either the DiagramNode itself or a MetaModelProxy
	 * for it. getDiagramWithDetail and getDiagramWithDetailProxy convert between the two forms and
	 * keep the converted one.
	 */
	private MetaModelReference diagramWithDetail = null;

	/**
	 * Referenced-by list registered with the current target. It is created on first need and
	 * dropped when the reference is cleared.
	 */
	private ReferencedByList diagramWithDetailReference;

	/**
	 * Same dual form as diagramWithDetail, resolved by getRow and getRowProxy.
	 */
	private MetaModelReference row = null;

	private ReferencedByList rowReference;

	/**
	 * 0 is the default and is never written by r_save.
	 */
	private int columnWidth = 0;

	public RowDefinition( ModelContext modelContext )
	{
		super( modelContext );

		setDefaultName( "Row" );
	}

	/**
	 * Writes only values that differ from their defaults: null strings, null references and a zero
	 * width are omitted. On load those properties therefore fall back to the fields' current
	 * values.
	 */
	@Override
	protected PropertySet r_save( SaveContext saveContext ) throws IOException
	{
		PropertySet sc = super.r_save( saveContext );

		if( transitFrom != null )
		{
			r_saveSetProperty( sc , TRANSIT_FROM , transitFrom );
		}

		if( transitTo != null )
		{
			r_saveSetProperty( sc , TRANSIT_TO , transitTo );
		}

		if( !ObjectUtil.equal( diagramWithDetail , null ) )
		{
			r_saveSetProperty( sc , saveContext , DIAGRAM_WITH_DETAIL , diagramWithDetail , false );
		}

		if( !ObjectUtil.equal( row , null ) )
		{
			r_saveSetProperty( sc , saveContext , ROW , row , false );
		}

		if( columnWidth != 0 )
		{
			r_saveSetProperty( sc , COLUMN_WIDTH , columnWidth );
		}

		return sc;
	}

	@Override
	protected void r_load( PropertySet sc , LoadContext loadContext ) throws IOException , LoadException
	{
		super.r_load( sc , loadContext );

		transitFrom = r_loadGetPropertyAsString( sc , TRANSIT_FROM , transitFrom );
		transitTo = r_loadGetPropertyAsString( sc , TRANSIT_TO , transitTo );

		// The current reference is passed as the default, and a null result does not overwrite it.
		// A set without the property therefore leaves the existing reference in place.
		MetaModelReference newMMPDiagramWithDetail = r_loadGetPropertyAsMetaModelElement( sc , loadContext , DIAGRAM_WITH_DETAIL , diagramWithDetail , false );

		if( !ObjectUtil.equal( newMMPDiagramWithDetail , null ) )
		{
			diagramWithDetail = newMMPDiagramWithDetail;
		}

		MetaModelReference newMMPRow = r_loadGetPropertyAsMetaModelElement( sc , loadContext , ROW , row , false );

		if( !ObjectUtil.equal( newMMPRow , null ) )
		{
			row = newMMPRow;
		}

		columnWidth = r_loadGetPropertyAsInt( sc , COLUMN_WIDTH , columnWidth );
	}

	/**
	 * Loading assigns the references without registering back-references. This step adds this
	 * element's referenced-by list to each loaded target afterwards, creating the list if needed.
	 */
	@Override
	protected void r_postLoad( LoadContext loadContext )
	{
		super.r_postLoad( loadContext );

		if( diagramWithDetail != null )
		{
			diagramWithDetail.addReferencedBy( getOrCreatePropertyReferencedBy( DIAGRAM_WITH_DETAIL ) );
		}

		if( row != null )
		{
			row.addReferencedBy( getOrCreatePropertyReferencedBy( ROW ) );
		}
	}

	/**
	 * Describes each own property for the reflective API. The two element properties accept only
	 * the listed element type names, and the width's default is 0.
	 */
	@Override
	public ModelProperty getModelPropertyByName( String propertyName )
	{
		if( TRANSIT_FROM.equals( propertyName ) )
		{
			return new StringProperty( this , TRANSIT_FROM , "Transit From" , true , null );
		}
		else if( TRANSIT_TO.equals( propertyName ) )
		{
			return new StringProperty( this , TRANSIT_TO , "Transit To" , true , null );
		}
		else if( DIAGRAM_WITH_DETAIL.equals( propertyName ) )
		{
			return new ElementProperty( this , DIAGRAM_WITH_DETAIL , "Diagram With Detail" , true , new String[] { "EAWorkItemDiagramWithDetailArtifactDefinition" } );
		}
		else if( ROW.equals( propertyName ) )
		{
			return new ElementProperty( this , ROW , "Row" , true , new String[] { "EAWorkItemDiagramWithDetailArtifactRowDefinition" } );
		}
		else if( COLUMN_WIDTH.equals( propertyName ) )
		{
			return new IntProperty( this , COLUMN_WIDTH , "Column Width" , true , 0 );
		}

		return super.getModelPropertyByName( propertyName );
	}

	/**
	 * Creates one list per reference property on first request and returns that same instance
	 * afterwards. r_postLoad and the setters therefore share it.
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy( String propertyName )
	{
		if( DIAGRAM_WITH_DETAIL.equals( propertyName ) )
		{
			if( diagramWithDetailReference == null )
			{
				diagramWithDetailReference = PropertyReferenceFactory.create( this , DIAGRAM_WITH_DETAIL );
			}

			return diagramWithDetailReference;
		}
		else if( ROW.equals( propertyName ) )
		{
			if( rowReference == null )
			{
				rowReference = PropertyReferenceFactory.create( this , ROW );
			}

			return rowReference;
		}

		return super.getOrCreatePropertyReferencedBy( propertyName );
	}

	/**
	 * Only the two string properties are settable by text here; the width and the references fall
	 * through to the inherited handler.
	 */
	@Override
	public boolean setModelPropertyAsString( String propertyName , String propertyValue )
	{
		if( TRANSIT_FROM.equals( propertyName ) )
		{
			setTransitFrom( propertyValue );

			return true;
		}
		else if( TRANSIT_TO.equals( propertyName ) )
		{
			setTransitTo( propertyValue );

			return true;
		}

		return super.setModelPropertyAsString( propertyName , propertyValue );
	}

	@Override
	public String getModelPropertyAsString( String propertyName )
	{
		if( TRANSIT_FROM.equals( propertyName ) )
		{
			return getTransitFrom();
		}
		else if( TRANSIT_TO.equals( propertyName ) )
		{
			return getTransitTo();
		}
		else if( COLUMN_WIDTH.equals( propertyName ) )
		{
			// The width is returned as decimal text, e.g. 120 gives "120", although setting it by
			// text is left to super.
			return String.valueOf( getColumnWidth() );
		}

		return super.getModelPropertyAsString( propertyName );
	}

	@Override
	public boolean setModelPropertyAsMetaModelElement( String propertyName , ModelElement2 propertyValue )
	{
		if( DIAGRAM_WITH_DETAIL.equals( propertyName ) )
		{
			setDiagramWithDetail( (DiagramNode)propertyValue );

			return true;
		}
		else if( ROW.equals( propertyName ) )
		{
			setRow( (EAWorkItemDiagramWithDetailRowDefinitionModel)propertyValue );

			return true;
		}

		return super.setModelPropertyAsMetaModelElement( propertyName , propertyValue );
	}

	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement( String propertyName )
	{
		if( DIAGRAM_WITH_DETAIL.equals( propertyName ) )
		{
			return getDiagramWithDetail();
		}
		else if( ROW.equals( propertyName ) )
		{
			return getRow();
		}

		return super.getModelPropertyAsMetaModelElement( propertyName );
	}

	/**
	 * Replaces the held reference with newInstance only when ObjectUtil.equal reports the two as
	 * equal; an unequal instance leaves the field untouched. Other property names go to super.
	 */
	@Override
	protected void r_replaceModelPropertyValueInstance( String propertyName , ModelElement2 newInstance )
	{
		if( DIAGRAM_WITH_DETAIL.equals( propertyName ) )
		{
			if( ObjectUtil.equal( diagramWithDetail , newInstance ) )
			{
				diagramWithDetail = newInstance;
			}
		}
		else if( ROW.equals( propertyName ) )
		{
			if( ObjectUtil.equal( row , newInstance ) )
			{
				row = newInstance;
			}
		}
		else
		{
			super.r_replaceModelPropertyValueInstance( propertyName , newInstance );
		}
	}

	@Override
	public boolean setModelPropertyAsInt( String propertyName , int propertyValue )
	{
		if( COLUMN_WIDTH.equals( propertyName ) )
		{
			setColumnWidth( propertyValue );

			return true;
		}

		return super.setModelPropertyAsInt( propertyName , propertyValue );
	}

	@Override
	public int getModelPropertyAsInt( String propertyName )
	{
		if( COLUMN_WIDTH.equals( propertyName ) )
		{
			return getColumnWidth();
		}

		return super.getModelPropertyAsInt( propertyName );
	}

	/**
	 * Set {@link #TRANSIT_FROM} as String
	 */
	public void setTransitFrom( String value )
	{
		// A change happens only when the references differ and the old value is null or not equal
		// to the new one. For example, "A" to an equal "A" is skipped. Null to "A" and "A" to null
		// both count as changes, the latter because "A".equals(null) is false.
		if( ( transitFrom != value ) && ( ( transitFrom == null ) || ( !transitFrom.equals( value ) ) ) )
		{
			final String oldValue = transitFrom;
			transitFrom = value;
			modified();
			r_firePropertyChange( TRANSIT_FROM , oldValue , value );

			r_updateTicketFromProject();
		}
	}

	/**
	 * Get {@link #TRANSIT_FROM} as String
	 */
	public String getTransitFrom()
	{
		return transitFrom;
	}

	/**
	 * Set {@link #TRANSIT_TO} as String
	 */
	public void setTransitTo( String value )
	{
		if( ( transitTo != value ) && ( ( transitTo == null ) || ( !transitTo.equals( value ) ) ) )
		{
			final String oldValue = transitTo;
			transitTo = value;
			modified();
			r_firePropertyChange( TRANSIT_TO , oldValue , value );

			r_updateTicketFromProject();
		}
	}

	/**
	 * Get {@link #TRANSIT_TO} as String
	 */
	public String getTransitTo()
	{
		return transitTo;
	}

	/**
	 * Set {@link #DIAGRAM_WITH_DETAIL} as MetaModelProperty Diagram With Detail
	 */
	public void setDiagramWithDetail( DiagramNode value )
	{
		// Compares with ObjectUtil.equal, then unlinks the old target before linking the new one.
		if( !ObjectUtil.equal( diagramWithDetail , value ) )
		{
			// The old value is resolved to the element itself before the field is overwritten.
			// This way the referenced-by list is removed from the real target even when a proxy
			// was held.
			final MetaModelReference oldValue = ( diagramWithDetail == null ) ? null : diagramWithDetail.getMetaModelElement();
			diagramWithDetail = value;
			modified();
			r_firePropertyChange( DIAGRAM_WITH_DETAIL , oldValue , value );

			r_updateTicketFromProject();

			if( oldValue != null )
			{
				oldValue.removeReferencedBy( diagramWithDetailReference );
			}

			if( value != null )
			{
				if( diagramWithDetailReference == null )
				{
					diagramWithDetailReference = PropertyReferenceFactory.create( this , DIAGRAM_WITH_DETAIL );
				}

				value.addReferencedBy( diagramWithDetailReference );
			}
			else
			{
				// Clearing the reference drops the list, so a later set creates a fresh one.
				diagramWithDetailReference = null;
			}
		}
	}

	/**
	 * Get {@link #DIAGRAM_WITH_DETAIL} as ModelElement2 Diagram With Detail
	 */
	public DiagramNode getDiagramWithDetail()
	{
		// A held proxy or other reference form is resolved once and cached in the field, so later
		// calls return it without resolving again.
		if( ( diagramWithDetail != null ) && ( !( diagramWithDetail instanceof DiagramNode ) ) )
		{
			diagramWithDetail = diagramWithDetail.getMetaModelElement();
		}

		return (DiagramNode)diagramWithDetail;
	}

	/**
	 * Get {@link #DIAGRAM_WITH_DETAIL} as MetaModelProxy Diagram With Detail
	 */
	public MetaModelProxy getDiagramWithDetailProxy()
	{
		// Turns a held element into its proxy and registers a PropertyValueReplacer for this
		// property on it. A value that is already a proxy is returned as is, with no second
		// replacer. If getMetaModelProxy yields null, the field becomes null.
		if( ( diagramWithDetail != null ) && ( !( diagramWithDetail instanceof MetaModelProxy ) ) )
		{
			diagramWithDetail = diagramWithDetail.getMetaModelProxy();

			if( diagramWithDetail != null )
			{
				( (MetaModelProxy)diagramWithDetail ).addPropertyValueReplacer( new PropertyValueReplacer( this , DIAGRAM_WITH_DETAIL ) );
			}
		}

		return (MetaModelProxy)diagramWithDetail;
	}

	/**
	 * Set {@link #ROW} as MetaModelProperty Row
	 */
	public void setRow( EAWorkItemDiagramWithDetailRowDefinitionModel value )
	{
		// Same unlink-then-link sequence as setDiagramWithDetail, applied to the row reference and
		// rowReference.
		if( !ObjectUtil.equal( row , value ) )
		{
			final MetaModelReference oldValue = ( row == null ) ? null : row.getMetaModelElement();
			row = value;
			modified();
			r_firePropertyChange( ROW , oldValue , value );

			r_updateTicketFromProject();

			if( oldValue != null )
			{
				oldValue.removeReferencedBy( rowReference );
			}

			if( value != null )
			{
				if( rowReference == null )
				{
					rowReference = PropertyReferenceFactory.create( this , ROW );
				}

				value.addReferencedBy( rowReference );
			}
			else
			{
				rowReference = null;
			}
		}
	}

	/**
	 * Get {@link #ROW} as ModelElement2 Row
	 */
	public EAWorkItemDiagramWithDetailRowDefinitionModel getRow()
	{
		// Same resolve-and-cache step as getDiagramWithDetail.
		if( ( row != null ) && ( !( row instanceof EAWorkItemDiagramWithDetailRowDefinitionModel ) ) )
		{
			row = row.getMetaModelElement();
		}

		return (EAWorkItemDiagramWithDetailRowDefinitionModel)row;
	}

	/**
	 * Get {@link #ROW} as MetaModelProxy Row
	 */
	public MetaModelProxy getRowProxy()
	{
		// Same proxy conversion and replacer registration as getDiagramWithDetailProxy.
		if( ( row != null ) && ( !( row instanceof MetaModelProxy ) ) )
		{
			row = row.getMetaModelProxy();

			if( row != null )
			{
				( (MetaModelProxy)row ).addPropertyValueReplacer( new PropertyValueReplacer( this , ROW ) );
			}
		}

		return (MetaModelProxy)row;
	}

	/**
	 * Set {@link #COLUMN_WIDTH} as int
	 */
	public void setColumnWidth( int value )
	{
		// Skipped when the width is unchanged; the event carries the old and new widths boxed,
		// e.g. 0 and 120.
		if( columnWidth != value )
		{
			final int oldValue = columnWidth;
			columnWidth = value;
			modified();
			r_firePropertyChange( COLUMN_WIDTH , oldValue , value );

			r_updateTicketFromProject();
		}
	}

	/**
	 * Get {@link #COLUMN_WIDTH} as int
	 */
	public int getColumnWidth()
	{
		return columnWidth;
	}
}
