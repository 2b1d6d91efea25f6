/*
 * Stores the persisted properties of an abstract model element: five strings, four single
 * references to other model elements and two reference collections. It keeps their change events,
 * reverse "referenced-by" links and saved form in step. Typed setters change a field, mark the
 * element modified, fire a property-change event, then move back-references from the old target to
 * the new one. Reference getters switch the stored field between a resolved element and a proxy.
 * r_load fills fields directly without events or back-references, so r_postLoad must run
 * afterwards to register those links. The by-name accessors route each property name to the typed
 * setters and getters and hand unknown names to the superclass.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * Each reference property is paired with a lazily created ReferencedByList, which is registered on
 * the target so the target can see this element pointing at it under that property name.
 */
public abstract class AbstractTransit extends BaseElement 
{
		public static final String TRANSIT_FROM = "transitFrom";
		public static final String TRANSIT_TO = "transitTo";
		public static final String REVISION = "revision";
		public static final String COMPLETE_RESULT = "completeResult";
		public static final String ARCHIVE = "archive";
		public static final String COPIED_FROM_WORK_ITEMS = "copiedFromWorkItems";
		public static final String COPIED_FROM_ARTIFACTS = "copiedFromArtifacts";
		public static final String TITLE = "title";
		public static final String FIGURE = "figure";
		public static final String DEFINITION = "definition";
		public static final String FILE_PATH = "filePath";






		private String transitFrom = null;

		private String transitTo = null;

		/**
		 * Declared as MetaModelReference so it can hold either a resolved Revision or a
		 * MetaModelProxy, depending on which getter ran last; the same holds for completeResult,
		 * archive and definition.
		 */
		private MetaModelReference revision = null;
    /**
     * Back-reference list registered on the current revision target; null while no revision is
     * set.
     */
    private ReferencedByList revisionReferencedBy;

		private MetaModelReference completeResult = null;
    private ReferencedByList completeResultReferencedBy;

		private MetaModelReference archive = null;
    private ReferencedByList archiveReferencedBy;

		/**
		 * Null means unset; the no-argument getter replaces null with an empty list without firing
		 * an event.
		 */
		private TimerEventRefList copiedFromWorkItems = null;
    private ReferencedByList copiedFromWorkItemsReferencedBy;

		private ElementCollection copiedFromArtifacts = null;
    private ReferencedByList copiedFromArtifactsReferencedBy;

		private String title = null;

		private String figure = null;

		private MetaModelReference definition = null;
    private ReferencedByList definitionReferencedBy;

		private String filePath = null;




  public AbstractTransit( ModelContext aContext )
  {
    super( aContext );
  }



	/**
	 * The same change-detection and notification pattern is used by setTransitTo, setTitle,
	 * setFigure and setFilePath.
	 */
	public void setTransitFrom( final String transitFrom )
	{
			// Skips equal values. Old "A" and a distinct new "A": the references differ but equals
			// is true, so nothing happens. Null to null fails the first test. Null to "B" passes
			// through the null branch. "A" to null passes because "A".equals(null) is false.
			if( (this.transitFrom != transitFrom) && ((this.transitFrom == null  ) || (! this.transitFrom.equals( transitFrom ) ) ) )
      {
				final String oldTransitFrom = this.transitFrom;
				this.transitFrom = transitFrom;

				// Order per change: mark modified, fire the event with the old and new values,
				// then run the project update hook; a value equal to the current one triggers none
				// of these.
				modified();

				r_firePropertyChange( TRANSIT_FROM, oldTransitFrom, transitFrom );
				r_updateTicketFromProject();
			}
	}

	public String getTransitFrom(  )
	{
			return transitFrom;
	}

	public void setTransitTo( final String transitTo )
	{
			if( (this.transitTo != transitTo) && ((this.transitTo == null  ) || (! this.transitTo.equals( transitTo ) ) ) )
      {
				final String oldTransitTo = this.transitTo;
				this.transitTo = transitTo;

				modified();

				r_firePropertyChange( TRANSIT_TO, oldTransitTo, transitTo );
				r_updateTicketFromProject();
			}
	}

	public String getTransitTo(  )
	{
			return transitTo;
	}

	/**
	 * The same pattern is used by setCompleteResult, setArchive and setDefinition, each with its
	 * own referenced-by field.
	 */
	public void setRevision( final Revision revision )
	{
			if( ! ObjectUtil.equal( this.revision, revision ) )
			{
					// The old value is resolved through getMetaModelElement(), so a proxy held in
					// the field is turned into its element before it is reported in the event and
					// used for back-reference removal.
					final MetaModelReference oldRevision = (this.revision == null ? null : this.revision.getMetaModelElement());
					this.revision = revision;

					modified();

					r_firePropertyChange( REVISION, oldRevision, revision );
					r_updateTicketFromProject();

          // Back-links are moved only after the event fires: the old target drops this element's
          // list, and the new target receives it.
          if( oldRevision != null )
          {
              oldRevision.removeReferencedBy( revisionReferencedBy );
          }

          if( revision != null )
          {
              // The list is created once and reused across later reassignments; setting null
              // discards it, so the next non-null assignment creates a fresh one.
              if( revisionReferencedBy == null )
              {
                  revisionReferencedBy = RevisionReferenceFactory.create( this, REVISION );
              }

              revision.addReferencedBy( revisionReferencedBy );
          }
          else
          {
              this.revisionReferencedBy = null;
          }
			}
	}

  public Revision getRevision(  )
  {
      // Resolves a proxy in place: the field is overwritten with the resolved element, so later
      // calls skip the lookup until getRevisionProxy switches it back.
      if( (this.revision != null) && ! (this.revision instanceof Revision) )
      {
          this.revision = this.revision.getMetaModelElement();
      }

      return (Revision)this.revision;
  }

  public MetaModelProxy getRevisionProxy()
  {
      // Replaces a resolved element with its proxy and registers a PropertyValueReplacer bound to
      // this element and REVISION on the proxy. If getMetaModelProxy returns null, the field
      // becomes null and null is returned.
      if( (this.revision != null) && !(this.revision instanceof MetaModelProxy) )
      {
          MetaModelProxy newProxy = this.revision.getMetaModelProxy();
          this.revision = newProxy;

          if( newProxy != null )
          {
              newProxy.addPropertyValueReplacer( new PropertyValueReplacer( this, REVISION ) );
          }
      }

      return (MetaModelProxy)this.revision;
  }



	public void setCompleteResult( final CommunicationDefinition completeResult )
	{
			if( ! ObjectUtil.equal( this.completeResult, completeResult ) )
			{
					final MetaModelReference oldCompleteResult = (this.completeResult == null ? null : this.completeResult.getMetaModelElement());
					this.completeResult = completeResult;

					modified();

					r_firePropertyChange( COMPLETE_RESULT, oldCompleteResult, completeResult );
					r_updateTicketFromProject();

          if( oldCompleteResult != null )
          {
              oldCompleteResult.removeReferencedBy( completeResultReferencedBy );
          }

          if( completeResult != null )
          {
              if( completeResultReferencedBy == null )
              {
                  completeResultReferencedBy = RevisionReferenceFactory.create( this, COMPLETE_RESULT );
              }

              completeResult.addReferencedBy( completeResultReferencedBy );
          }
          else
          {
              this.completeResultReferencedBy = null;
          }
			}
	}

  public CommunicationDefinition getCompleteResult(  )
  {
      if( (this.completeResult != null) && ! (this.completeResult instanceof CommunicationDefinition) )
      {
          this.completeResult = this.completeResult.getMetaModelElement();
      }

      return (CommunicationDefinition)this.completeResult;
  }

  public MetaModelProxy getCompleteResultProxy()
  {
      if( (this.completeResult != null) && !(this.completeResult instanceof MetaModelProxy) )
      {
          MetaModelProxy newProxy = this.completeResult.getMetaModelProxy();
          this.completeResult = newProxy;

          if( newProxy != null )
          {
              newProxy.addPropertyValueReplacer( new PropertyValueReplacer( this, COMPLETE_RESULT ) );
          }
      }

      return (MetaModelProxy)this.completeResult;
  }



	public void setArchive( final ArchiveElement archive )
	{
			if( ! ObjectUtil.equal( this.archive, archive ) )
			{
					final MetaModelReference oldArchive = (this.archive == null ? null : this.archive.getMetaModelElement());
					this.archive = archive;

					modified();

					r_firePropertyChange( ARCHIVE, oldArchive, archive );
					r_updateTicketFromProject();

          if( oldArchive != null )
          {
              oldArchive.removeReferencedBy( archiveReferencedBy );
          }

          if( archive != null )
          {
              if( archiveReferencedBy == null )
              {
                  archiveReferencedBy = RevisionReferenceFactory.create( this, ARCHIVE );
              }

              archive.addReferencedBy( archiveReferencedBy );
          }
          else
          {
              this.archiveReferencedBy = null;
          }
			}
	}

  public ArchiveElement getArchive(  )
  {
      if( (this.archive != null) && ! (this.archive instanceof ArchiveElement) )
      {
          this.archive = this.archive.getMetaModelElement();
      }

      return (ArchiveElement)this.archive;
  }

  public MetaModelProxy getArchiveProxy()
  {
      if( (this.archive != null) && !(this.archive instanceof MetaModelProxy) )
      {
          MetaModelProxy newProxy = this.archive.getMetaModelProxy();
          this.archive = newProxy;

          if( newProxy != null )
          {
              newProxy.addPropertyValueReplacer( new PropertyValueReplacer( this, ARCHIVE ) );
          }
      }

      return (MetaModelProxy)this.archive;
  }



	public void setCopiedFromWorkItems( final TimerEventRefList copiedFromWorkItems )
	{
		setCopiedFromWorkItems( copiedFromWorkItems, true );
	}

	public TimerEventRefList getCopiedFromWorkItems(  )
	{
		return getCopiedFromWorkItems( true );
	}

	/**
	 * There is no equality check, so passing the current list still unhooks and rehooks every
	 * entry and, with fireEvent true, still fires an event.
	 */
	public void setCopiedFromWorkItems( final TimerEventRefList copiedFromWorkItems, final boolean fireEvent )
	{
		final TimerEventRefList oldCopiedFromWorkItems = this.copiedFromWorkItems;
		this.copiedFromWorkItems = copiedFromWorkItems;

		// Unhooking runs before hooking, so passing the same list again leaves each entry
		// registered exactly once after the call.
		if( oldCopiedFromWorkItems != null )
		{
        // If no referenced-by list exists, no entry was ever hooked, so only the collection
        // binding is cleared.
        if( copiedFromWorkItemsReferencedBy != null )
        {
            MetaModelReference[] refElements = oldCopiedFromWorkItems.toMetaModelIDArray();

            if( refElements != null )
            {
                for( MetaModelReference ref : refElements )
                {
                    if( ref != null )
                    {
                        ref.removeReferencedBy(copiedFromWorkItemsReferencedBy);
                    }
                }
            }
        }

        // Detaches the old collection from this element and property before the new one is bound.
        oldCopiedFromWorkItems.r_clearPropertyReference();
		}

		if( copiedFromWorkItems != null )
		{
        MetaModelReference[] refElements = copiedFromWorkItems.toMetaModelIDArray();

        // The referenced-by list is created only when the new collection has entries. An empty
        // list leaves the field as is, and the loop below then adds nothing.
        if( (refElements != null) && (refElements.length > 0) )
        {
            if( copiedFromWorkItemsReferencedBy == null )
            {
                copiedFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy( COPIED_FROM_WORK_ITEMS );
            }
        }

        if( refElements != null )
        {
            for( MetaModelReference ref : refElements )
            {
                if( ref != null )
                {
                    ref.addReferencedBy(copiedFromWorkItemsReferencedBy);
                }
            }
        }

        // Binds the collection to this element under COPIED_FROM_WORK_ITEMS.
        copiedFromWorkItems.r_setPropertyReference( this, COPIED_FROM_WORK_ITEMS );
		}
    else
    {
        // Clearing the collection also discards its referenced-by list.
        this.copiedFromWorkItemsReferencedBy = null;
    }

		// With fireEvent false, neither modified() nor the event nor the update hook runs; the
		// lazy default in the getter relies on this so that a read does not mark the element
		// changed.
		if( fireEvent )
		{
				modified();

				r_firePropertyChange( COPIED_FROM_WORK_ITEMS, oldCopiedFromWorkItems, copiedFromWorkItems );
				r_updateTicketFromProject();
		}
	}

	public TimerEventRefList getCopiedFromWorkItems( final boolean defaultNew )
	{
			// With defaultNew true, a missing list is replaced by an empty TimerEventRefList
			// through the silent setter path; with false, null is returned as stored.
			if( (defaultNew) && (copiedFromWorkItems == null) )
			{
					setCopiedFromWorkItems( new TimerEventRefList(), false );
			}

			return copiedFromWorkItems;
	}

	public void setCopiedFromArtifacts( final ElementCollection copiedFromArtifacts )
	{
		setCopiedFromArtifacts( copiedFromArtifacts, true );
	}

	public ElementCollection getCopiedFromArtifacts(  )
	{
		return getCopiedFromArtifacts( true );
	}

	/**
	 * Mirrors setCopiedFromWorkItems step for step, using the artifacts referenced-by list and
	 * property name.
	 */
	public void setCopiedFromArtifacts( final ElementCollection copiedFromArtifacts, final boolean fireEvent )
	{
		final ElementCollection oldCopiedFromArtifacts = this.copiedFromArtifacts;
		this.copiedFromArtifacts = copiedFromArtifacts;

		if( oldCopiedFromArtifacts != null )
		{
        if (copiedFromArtifactsReferencedBy != null)
        {
            MetaModelReference[] refElements = oldCopiedFromArtifacts.toMetaModelIDArray();

            if( refElements != null )
            {
                for( MetaModelReference ref : refElements )
                {
                    if (ref != null)
                    {
                        ref.removeReferencedBy(copiedFromArtifactsReferencedBy);
                    }
                }
            }
        }

        oldCopiedFromArtifacts.r_clearPropertyReference();
		}

		if( copiedFromArtifacts != null )
		{
        MetaModelReference[] refElements = copiedFromArtifacts.toMetaModelIDArray();

        if( (refElements != null) && (refElements.length > 0) )
        {
            if( copiedFromArtifactsReferencedBy == null )
            {
                copiedFromArtifactsReferencedBy = getOrCreatePropertyReferencedBy( COPIED_FROM_ARTIFACTS );
            }
        }

        if( refElements != null )
        {
            for( MetaModelReference ref : refElements )
            {
                if (ref != null)
                {
                    ref.addReferencedBy(copiedFromArtifactsReferencedBy);
                }
            }
        }

        copiedFromArtifacts.r_setPropertyReference( this, COPIED_FROM_ARTIFACTS );
		}
    else
    {
        this.copiedFromArtifactsReferencedBy = null;
    }

		if( fireEvent )
		{
				modified();

				r_firePropertyChange( COPIED_FROM_ARTIFACTS, oldCopiedFromArtifacts, copiedFromArtifacts );
				r_updateTicketFromProject();
		}
	}

	public ElementCollection getCopiedFromArtifacts( final boolean defaultNew )
	{
			if( (defaultNew) && (copiedFromArtifacts == null) )
			{
					// The default is a ModelElementList2, the same concrete type that r_load
					// builds and r_postLoad casts to.
					setCopiedFromArtifacts( new ModelElementList2(), false );
			}

			return copiedFromArtifacts;
	}

	public void setTitle( final String title )
	{
			if( (this.title != title) && ((this.title == null  ) || (! this.title.equals( title ) ) ) )
      {
				final String oldTitle = this.title;
				this.title = title;

				modified();

				r_firePropertyChange( TITLE, oldTitle, title );
				r_updateTicketFromProject();
			}
	}

	public String getTitle(  )
	{
			return title;
	}

	public void setFigure( final String figure )
	{
			if( (this.figure != figure) && ((this.figure == null  ) || (! this.figure.equals( figure ) ) ) )
      {
				final String oldFigure = this.figure;
				this.figure = figure;

				modified();

				r_firePropertyChange( FIGURE, oldFigure, figure );
				r_updateTicketFromProject();
			}
	}

	public String getFigure(  )
	{
			return figure;
	}

	public void setDefinition( final TimerElement definition )
	{
			if( ! ObjectUtil.equal( this.definition, definition ) )
			{
					final MetaModelReference oldDefinition = (this.definition == null ? null : this.definition.getMetaModelElement());
					this.definition = definition;

					modified();

					r_firePropertyChange( DEFINITION, oldDefinition, definition );
					r_updateTicketFromProject();

          if( oldDefinition != null )
          {
              oldDefinition.removeReferencedBy( definitionReferencedBy );
          }

          if( definition != null )
          {
              if( definitionReferencedBy == null )
              {
                  definitionReferencedBy = RevisionReferenceFactory.create( this, DEFINITION );
              }

              definition.addReferencedBy( definitionReferencedBy );
          }
          else
          {
              this.definitionReferencedBy = null;
          }
			}
	}

  public TimerElement getDefinition(  )
  {
      if( (this.definition != null) && ! (this.definition instanceof TimerElement) )
      {
          this.definition = this.definition.getMetaModelElement();
      }

      return (TimerElement)this.definition;
  }

  public MetaModelProxy getDefinitionProxy()
  {
      if( (this.definition != null) && !(this.definition instanceof MetaModelProxy) )
      {
          MetaModelProxy newProxy = this.definition.getMetaModelProxy();
          this.definition = newProxy;

          if( newProxy != null )
          {
              newProxy.addPropertyValueReplacer( new PropertyValueReplacer( this, DEFINITION ) );
          }
      }

      return (MetaModelProxy)this.definition;
  }



	public void setFilePath( final String filePath )
	{
			if( (this.filePath != filePath) && ((this.filePath == null  ) || (! this.filePath.equals( filePath ) ) ) )
      {
				final String oldFilePath = this.filePath;
				this.filePath = filePath;

				modified();

				r_firePropertyChange( FILE_PATH, oldFilePath, filePath );
				r_updateTicketFromProject();
			}
	}

	public String getFilePath(  )
	{
			return filePath;
	}




	/**
	 * Writes the superclass properties first, then each property of this class only when it is
	 * non-null, so an absent entry in the saved set means null.
	 */
	@Override
	protected PropertySet r_save( final SaveContext aContext ) throws IOException
	{
			final PropertySet propSet = super.r_save( aContext );



			if( this.transitFrom != null )
			{
          r_saveSetProperty( propSet, TRANSIT_FROM, this.transitFrom );
			}

			if( this.transitTo != null )
			{
          r_saveSetProperty( propSet, TRANSIT_TO, this.transitTo );
			}

			// Reference fields are passed exactly as stored, whether they currently hold a
			// resolved element or a proxy.
			if( ! ObjectUtil.equal( this.revision, null ) )
			{
					r_saveSetProperty( propSet, aContext, REVISION, this.revision, false );
			}

			if( ! ObjectUtil.equal( this.completeResult, null ) )
			{
					r_saveSetProperty( propSet, aContext, COMPLETE_RESULT, this.completeResult, false );
			}

			if( ! ObjectUtil.equal( this.archive, null ) )
			{
					r_saveSetProperty( propSet, aContext, ARCHIVE, this.archive, false );
			}

			if( this.copiedFromWorkItems != null )
			{
					r_saveSetProperty( propSet, aContext, COPIED_FROM_WORK_ITEMS, this.copiedFromWorkItems, false );
			}

			if( this.copiedFromArtifacts != null )
			{
					r_saveSetProperty( propSet, aContext, COPIED_FROM_ARTIFACTS, this.copiedFromArtifacts, false );
			}

			if( this.title != null )
			{
          r_saveSetProperty( propSet, TITLE, this.title );
			}

			if( this.figure != null )
			{
          r_saveSetProperty( propSet, FIGURE, this.figure );
			}

			if( ! ObjectUtil.equal( this.definition, null ) )
			{
					r_saveSetProperty( propSet, aContext, DEFINITION, this.definition, false );
			}

			if( this.filePath != null )
			{
          r_saveSetProperty( propSet, FILE_PATH, this.filePath );
			}



			return propSet;
	}

	@Override
	protected void r_load( final PropertySet propSet, final LoadContext aContext ) throws IOException, LoadException
	{
			// Fields are assigned directly instead of through setters, so loading fires no events,
			// does not call modified() and registers no back-references; r_postLoad adds those
			// links.
			super.r_load( propSet, aContext );



			// The current value is passed as the fallback argument for each string property.
			this.transitFrom = r_loadGetPropertyAsString( propSet, TRANSIT_FROM, this.transitFrom );

			this.transitTo = r_loadGetPropertyAsString( propSet, TRANSIT_TO, this.transitTo );

			// A null load result keeps the existing revision instead of clearing it; the other
			// single references follow the same rule.
			final MetaModelReference newRevision = r_loadGetPropertyAsMetaModelElement( propSet, aContext, REVISION, this.revision, false );
			if( ! ObjectUtil.equal( newRevision, null ) )
			{
					this.revision = newRevision;
			}

			final MetaModelReference newCompleteResult = r_loadGetPropertyAsMetaModelElement( propSet, aContext, COMPLETE_RESULT, this.completeResult, false );
			if( ! ObjectUtil.equal( newCompleteResult, null ) )
			{
					this.completeResult = newCompleteResult;
			}

			final MetaModelReference newArchive = r_loadGetPropertyAsMetaModelElement( propSet, aContext, ARCHIVE, this.archive, false );
			if( ! ObjectUtil.equal( newArchive, null ) )
			{
					this.archive = newArchive;
			}

			// Unlike single references, collections get a null fallback, and a null result clears
			// the field.
			final MetaModelReference[] newCopiedFromWorkItems = r_loadGetPropertyAsMetaModelElementArray( propSet, aContext, COPIED_FROM_WORK_ITEMS, null, false );
			if( newCopiedFromWorkItems == null )
			{
					this.copiedFromWorkItems = null;
			}
			else
			{
					// The list is built around the loaded references and bound to this element and
					// property at construction, without going through setCopiedFromWorkItems.
					this.copiedFromWorkItems = new TimerEventRefList( aContext, newCopiedFromWorkItems, true, this, COPIED_FROM_WORK_ITEMS );
			}

			final MetaModelReference[] newCopiedFromArtifacts = r_loadGetPropertyAsMetaModelElementArray( propSet, aContext, COPIED_FROM_ARTIFACTS, null, false );
			if( newCopiedFromArtifacts == null )
			{
					this.copiedFromArtifacts = null;
			}
			else
			{
					this.copiedFromArtifacts = new ModelElementList2( aContext, newCopiedFromArtifacts, true, this, COPIED_FROM_ARTIFACTS );
			}

			this.title = r_loadGetPropertyAsString( propSet, TITLE, this.title );

			this.figure = r_loadGetPropertyAsString( propSet, FIGURE, this.figure );

			final MetaModelReference newDefinition = r_loadGetPropertyAsMetaModelElement( propSet, aContext, DEFINITION, this.definition, false );
			if( ! ObjectUtil.equal( newDefinition, null ) )
			{
					this.definition = newDefinition;
			}

			this.filePath = r_loadGetPropertyAsString( propSet, FILE_PATH, this.filePath );
	}

	/**
	 * Runs after r_load and registers the back-references that loading skipped, using
	 * getOrCreatePropertyReferencedBy so the same cached lists the setters use are created or
	 * reused.
	 */
	@Override
	protected void r_postLoad( final LoadContext aContext )
	{
			super.r_postLoad( aContext );


			if( this.revision != null )
			{
				this.revision.addReferencedBy( getOrCreatePropertyReferencedBy( REVISION ) );
			}

			if( this.completeResult != null )
			{
				this.completeResult.addReferencedBy( getOrCreatePropertyReferencedBy( COMPLETE_RESULT ) );
			}

			if( this.archive != null )
			{
				this.archive.addReferencedBy( getOrCreatePropertyReferencedBy( ARCHIVE ) );
			}

			// Collections finish their own setup through r_dataLoaded instead of receiving a list
			// here.
			if( this.copiedFromWorkItems != null )
			{
				copiedFromWorkItems.r_dataLoaded();
			}

			// The cast matches the ModelElementList2 that r_load creates for this property.
			if( this.copiedFromArtifacts != null )
			{
				( (ModelElementList2)copiedFromArtifacts).r_dataLoaded();
			}

			if( this.definition != null )
			{
				this.definition.addReferencedBy( getOrCreatePropertyReferencedBy( DEFINITION ) );
			}


	}

	/**
	 * Builds a new descriptor on every call: a display label, the flag true and the accepted
	 * element type names. Names not listed go to the superclass.
	 */
	@Override
	public ModelProperty getModelPropertyByName(final String aPropName)
	{
	    if (TRANSIT_FROM.equals(aPropName)) {
	      return new StringProperty(this, TRANSIT_FROM, "Transit From", true, null);
	    }
	    else if (TRANSIT_TO.equals(aPropName)) {
	      return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
	    }
	    else if (REVISION.equals(aPropName)) {
	      return new ElementProperty(this, REVISION, "Revision", true, new String[]{"EAWorkItemRevision"});
	    }
	    else if (COMPLETE_RESULT.equals(aPropName)) {
	      return new ElementProperty(this, COMPLETE_RESULT, "Complete Result", true, new String[]{"EACompleteResult"});
	    }
	    else if (ARCHIVE.equals(aPropName)) {
	      return new ElementProperty(this, ARCHIVE, "Archive", true, new String[]{"EAArchive"});
	    }
	    else if (COPIED_FROM_WORK_ITEMS.equals(aPropName)) {
	      return new ElementCollectionProperty(this, COPIED_FROM_WORK_ITEMS, "Copied From Work Items", true, new String[]{"EAWorkItem"});
	    }
	    else if (COPIED_FROM_ARTIFACTS.equals(aPropName)) {
	      // An empty type-name array is passed for artifacts, unlike the single-type arrays of the
	      // other reference properties.
	      return new ElementCollectionProperty(this, COPIED_FROM_ARTIFACTS, "Copied From Artifacts", true, new String[0]);
	    }
	    else if (TITLE.equals(aPropName)) {
	      return new StringProperty(this, TITLE, "Title", true, null);
	    }
	    else if (FIGURE.equals(aPropName)) {
	      return new StringProperty(this, FIGURE, "Figure", true, null);
	    }
	    else if (DEFINITION.equals(aPropName)) {
	      return new ElementProperty(this, DEFINITION, "Definition", true, new String[]{"EAWorkItemHtmlTextArtifactDefinition"});
	    }
	    else if (FILE_PATH.equals(aPropName)) {
	      return new StringProperty(this, FILE_PATH, "File Path", true, null);
	    }

	    return super.getModelPropertyByName(aPropName);
	}

	/**
	 * Returns the cached back-reference list for a reference property and creates it on first
	 * request. Single references use RevisionReferenceFactory, the two collections use
	 * CopyFromsReferenceFactory, and any other name is delegated to the superclass.
	 */
	@Override
	public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName)
	{
    ReferencedByList referencedBy;

    referencedBy = null;

    if( REVISION.equals( propertyName ) )
    {
      if( this.revisionReferencedBy == null )
      {
        this.revisionReferencedBy = RevisionReferenceFactory.create( this, REVISION );
      }

      referencedBy = this.revisionReferencedBy;
    }
    else
    {
        if( COMPLETE_RESULT.equals( propertyName ) )
        {
            if( this.completeResultReferencedBy == null )
            {
                this.completeResultReferencedBy = RevisionReferenceFactory.create( this, COMPLETE_RESULT );
            }

            referencedBy = this.completeResultReferencedBy;
        }
        else
        {
            if( ARCHIVE.equals( propertyName ) )
            {
                if( this.archiveReferencedBy == null )
                {
                    this.archiveReferencedBy = RevisionReferenceFactory.create( this, ARCHIVE );
                }

                referencedBy = this.archiveReferencedBy;
            }
            else
            {
                if( COPIED_FROM_WORK_ITEMS.equals( propertyName ) )
                {
                    if( this.copiedFromWorkItemsReferencedBy == null )
                    {
                        // This is the only place the collection lists are created, because the
                        // collection setters call this method instead of a factory directly.
                        this.copiedFromWorkItemsReferencedBy = CopyFromsReferenceFactory.create( this, COPIED_FROM_WORK_ITEMS );
                    }

                    referencedBy = this.copiedFromWorkItemsReferencedBy;
                }
                else
                {
                    if( COPIED_FROM_ARTIFACTS.equals( propertyName ) )
                    {
                        if( this.copiedFromArtifactsReferencedBy == null )
                        {
                            this.copiedFromArtifactsReferencedBy = CopyFromsReferenceFactory.create( this, COPIED_FROM_ARTIFACTS );
                        }

                        referencedBy = this.copiedFromArtifactsReferencedBy;
                    }
                    else
                    {
                        if( DEFINITION.equals( propertyName ) )
                        {
                            if( this.definitionReferencedBy == null )
                            {
                                this.definitionReferencedBy = RevisionReferenceFactory.create( this, DEFINITION );
                            }

                            referencedBy = this.definitionReferencedBy;
                        }
                        else
                        {
                            referencedBy = super.getOrCreatePropertyReferencedBy(propertyName);
                        }
                    }
                }
            }
        }
    }

    return referencedBy;
	}

	/**
	 * Handles only the five string properties, through their setters, so change detection and
	 * events apply; it returns true when handled and otherwise returns the superclass result.
	 */
	@Override
	public boolean setModelPropertyAsString(final String aPropName, final String aValue)
	{
	  if (TRANSIT_FROM.equals(aPropName)) {
	    this.setTransitFrom(aValue);
	    return true;
	  }
	  else if (TRANSIT_TO.equals(aPropName)) {
	    this.setTransitTo(aValue);
	    return true;
	  }
	  else if (TITLE.equals(aPropName)) {
	    this.setTitle(aValue);
	    return true;
	  }
	  else if (FIGURE.equals(aPropName)) {
	    this.setFigure(aValue);
	    return true;
	  }
	  else if (FILE_PATH.equals(aPropName)) {
	    this.setFilePath(aValue);
	    return true;
	  }

	  return super.setModelPropertyAsString(aPropName, aValue);
	}

	/**
	 * Reference and collection properties are not served here and fall through to the superclass.
	 */
	@Override
	public String getModelPropertyAsString(final String aPropName)
	{
	  if (TRANSIT_FROM.equals(aPropName)) {
	    return this.getTransitFrom();
	  }
	  else if (TRANSIT_TO.equals(aPropName)) {
	    return this.getTransitTo();
	  }
	  else if (TITLE.equals(aPropName)) {
	    return this.getTitle();
	  }
	  else if (FIGURE.equals(aPropName)) {
	    return this.getFigure();
	  }
	  else if (FILE_PATH.equals(aPropName)) {
	    return this.getFilePath();
	  }

	  return super.getModelPropertyAsString(aPropName);
	}

	/**
	 * Each cast throws ClassCastException if aValue is of another type; null passes the cast and
	 * clears the property through its setter.
	 */
	@Override
	public boolean setModelPropertyAsMetaModelElement(final String aPropName, ModelElement2 aValue)
	{
	  if (REVISION.equals(aPropName)) {
	    this.setRevision((Revision)aValue);
	    return true;
	  }
	  else if (COMPLETE_RESULT.equals(aPropName)) {
	    this.setCompleteResult((CommunicationDefinition)aValue);
	    return true;
	  }
	  else if (ARCHIVE.equals(aPropName)) {
	    this.setArchive((ArchiveElement)aValue);
	    return true;
	  }
	  else if (DEFINITION.equals(aPropName)) {
	    this.setDefinition((TimerElement)aValue);
	    return true;
	  }

	  return super.setModelPropertyAsMetaModelElement(aPropName, aValue);
	}

	/**
	 * The typed getters used here resolve any stored proxy to its element and keep the resolved
	 * form in the field.
	 */
	@Override
	public ModelElement2 getModelPropertyAsMetaModelElement(final String aPropName)
	{
	  if (REVISION.equals(aPropName)) {
	    return this.getRevision();
	  }
	  else if (COMPLETE_RESULT.equals(aPropName)) {
	    return this.getCompleteResult();
	  }
	  else if (ARCHIVE.equals(aPropName)) {
	    return this.getArchive();
	  }
	  else if (DEFINITION.equals(aPropName)) {
	    return this.getDefinition();
	  }

	  return super.getModelPropertyAsMetaModelElement(aPropName);
	}

	/**
	 * Swaps the stored instance only when it compares equal to aValue through ObjectUtil.equal, so
	 * a different target is never put in place. No events fire and no back-references change.
	 */
	@Override
	protected void r_replaceModelPropertyValueInstance(final String aPropName, ModelElement2 aValue)
	{
	  if (REVISION.equals(aPropName)) {
	    if (ObjectUtil.equal(this.revision, aValue)) {
	      this.revision = aValue;
	    }
	  }
	  else if (COMPLETE_RESULT.equals(aPropName)) {
	    if (ObjectUtil.equal(this.completeResult, aValue)) {
	      this.completeResult = aValue;
	    }
	  }
	  else if (ARCHIVE.equals(aPropName)) {
	    if (ObjectUtil.equal(this.archive, aValue)) {
	      this.archive = aValue;
	    }
	  }
	  else if (DEFINITION.equals(aPropName)) {
	    if (ObjectUtil.equal(this.definition, aValue)) {
	      this.definition = aValue;
	    }
	  }
	  else {
	    super.r_replaceModelPropertyValueInstance(aPropName, aValue);
	  }
	}

	/**
	 * Both properties go through the event-firing setters. Work items are wrapped in a new
	 * TimerEventRefList built from aValue, while artifacts are stored as the collection passed in.
	 */
	@Override
	public boolean setModelPropertyAsMetaModelElementCollection(final String aPropName, ElementCollection aValue)
	{
	  if (COPIED_FROM_WORK_ITEMS.equals(aPropName)) {
	    this.setCopiedFromWorkItems(aValue == null ? null : new TimerEventRefList(aValue));
	    return true;
	  }
	  else if (COPIED_FROM_ARTIFACTS.equals(aPropName)) {
	    this.setCopiedFromArtifacts(aValue);
	    return true;
	  }

	  return super.setModelPropertyAsMetaModelElementCollection(aPropName, aValue);
	}

	/**
	 * aCreate is passed as defaultNew, so true yields an empty collection instead of null for an
	 * unset property.
	 */
	@Override
	public ElementCollection getModelPropertyAsMetaModelElementCollection(final String aPropName, final boolean aCreate)
	{
	  if (COPIED_FROM_WORK_ITEMS.equals(aPropName)) {
	    return this.getCopiedFromWorkItems(aCreate);
	  }
	  else if (COPIED_FROM_ARTIFACTS.equals(aPropName)) {
	    return this.getCopiedFromArtifacts(aCreate);
	  }

	  return super.getModelPropertyAsMetaModelElementCollection(aPropName, aCreate);
	}
}
