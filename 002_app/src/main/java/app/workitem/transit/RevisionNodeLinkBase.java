/*
 * Holds the stored properties of a model element: five plain strings, four single references to
 * other model elements and two reference collections, each under a fixed property name. Typed
 * setters store a value, call modified(), fire a property change and call
 * r_updateTicketFromProject. Reference setters also keep a ReferencedByList registered on each
 * target, so the target records what points at it. Generic by-name accessors route to these
 * setters and getters and hand unknown names to the superclass. Saving writes only non-null
 * values, and loading reads them back without registering back-references, so r_postLoad must run
 * after r_load to do that.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import app.reference.CopyFromReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.loading.LoadException;
import app.properties.PropertySet;

public abstract class RevisionNodeLinkBase
    extends BaseElement
{

  // property names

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
  public static final String TEXT = "text";

  /**
   * Null means unset, and r_save omits null values rather than storing them empty.
   */
  private String transitFrom = null;
  private String transitTo = null;
  /**
   * Typed as MetaModelReference so the field can hold either the resolved element or a proxy; the
   * typed getter and the proxy getter convert it in place. The paired ReferencedByList is
   * registered on the target while a value is set and is dropped when the value is cleared.
   */
  private MetaModelReference revision = null;
  private ReferencedByList revisionReferencedBy;
  private MetaModelReference completeResult = null;
  private ReferencedByList completeResultReferencedBy;
  private MetaModelReference archive = null;
  private ReferencedByList archiveReferencedBy;
  /**
   * The collection properties also each have a ReferencedByList; it is created lazily, either
   * through getOrCreatePropertyReferencedBy or once a non-empty collection is set.
   */
  private TimerEventRefList copiedFromWorkItems = null;
  private ReferencedByList copiedFromWorkItemsReferencedBy;
  private ElementCollection copiedFromArtifacts = null;
  private ReferencedByList copiedFromArtifactsReferencedBy;
  private String title = null;
  private String figure = null;
  private MetaModelReference definition = null;
  private ReferencedByList definitionReferencedBy;
  private String text = null;

  // property constructor

  public RevisionNodeLinkBase( ModelContext mc )
  {
    super( mc );
  }

  // property set method

  public void setTransitFrom( String value )
  {
    // The identity test skips the work when both values are null or the same object, and the
    // equals test then skips equal content. Setting "A" over a distinct "A" does nothing, while
    // null to "A" or "A" to null goes ahead. Only a real change marks the element modified and
    // fires an event.
    if ( transitFrom != value && (transitFrom == null || !transitFrom.equals( value)) )
    {
      // Captured before the assignment so the event carries the previous value.
      String oldValue = this.transitFrom;

      this.transitFrom = value;
      modified();

      r_firePropertyChange( TRANSIT_FROM, oldValue, value );

      r_updateTicketFromProject();
    }
  }

  // property get method

  public String getTransitFrom()
  {
    return transitFrom;
  }

  // property save/load

  @Override
  protected PropertySet r_save( SaveContext cxt )
      throws IOException
  {
    // Starts from the superclass property set so inherited properties are included. Each property
    // below is added only when non-null, so unset values are absent from the saved data.
    PropertySet pset = super.r_save( cxt );
    if ( transitFrom != null )
    {
      r_saveSetProperty( pset, TRANSIT_FROM, transitFrom );
    }
    if ( transitTo != null )
    {
      r_saveSetProperty( pset, TRANSIT_TO, transitTo );
    }
    // Single references and collections use the overload that takes the SaveContext and a false
    // flag, while strings use the plain overload.
    if ( !ObjectUtil.equal(revision, null) )
    {
      r_saveSetProperty( pset, cxt, REVISION, revision, false );
    }
    if ( !ObjectUtil.equal(completeResult, null) )
    {
      r_saveSetProperty( pset, cxt, COMPLETE_RESULT, completeResult, false );
    }
    if ( !ObjectUtil.equal(archive, null) )
    {
      r_saveSetProperty( pset, cxt, ARCHIVE, archive, false );
    }
    if ( copiedFromWorkItems != null )
    {
      r_saveSetProperty( pset, cxt, COPIED_FROM_WORK_ITEMS, copiedFromWorkItems, false );
    }
    if ( copiedFromArtifacts != null )
    {
      r_saveSetProperty( pset, cxt, COPIED_FROM_ARTIFACTS, copiedFromArtifacts, false );
    }
    if ( title != null )
    {
      r_saveSetProperty( pset, TITLE, title );
    }
    if ( figure != null )
    {
      r_saveSetProperty( pset, FIGURE, figure );
    }
    if ( !ObjectUtil.equal(definition, null) )
    {
      r_saveSetProperty( pset, cxt, DEFINITION, definition, false );
    }
    if ( text != null )
    {
      r_saveSetProperty( pset, TEXT, text );
    }
    return( pset );
  }

  @Override
  protected void r_load( PropertySet pset, LoadContext cxt )
      throws IOException, LoadException
  {
    super.r_load( pset, cxt );

    // Each string read passes the current field value in, and whatever the reader returns replaces
    // the field.
    transitFrom = r_loadGetPropertyAsString( pset, TRANSIT_FROM, transitFrom );
    transitTo = r_loadGetPropertyAsString( pset, TRANSIT_TO, transitTo );
    {
      // A reference is overwritten only when the loader returns non-null, so a missing key keeps
      // the existing reference. No back-reference is registered here; r_postLoad does that once
      // loading is finished.
      MetaModelReference tmp = r_loadGetPropertyAsMetaModelElement( pset, cxt, REVISION, revision, false );
      if ( !ObjectUtil.equal(tmp, null) )
      {
        revision = tmp;
      }
    }
    {
      MetaModelReference tmp = r_loadGetPropertyAsMetaModelElement( pset, cxt, COMPLETE_RESULT, completeResult, false );
      if ( !ObjectUtil.equal(tmp, null) )
      {
        completeResult = tmp;
      }
    }
    {
      MetaModelReference tmp = r_loadGetPropertyAsMetaModelElement( pset, cxt, ARCHIVE, archive, false );
      if ( !ObjectUtil.equal(tmp, null) )
      {
        archive = tmp;
      }
    }
    {
      // Collections differ from single references: a null result clears the field, so an absent
      // key drops any existing list. Loaded ids are wrapped in a new list built with this element
      // and the property name.
      MetaModelReference[] tmp = r_loadGetPropertyAsMetaModelElementArray( pset, cxt, COPIED_FROM_WORK_ITEMS, null, false );
      if ( tmp == null )
      {
        copiedFromWorkItems = null;
      }
      else
      {
        copiedFromWorkItems = new TimerEventRefList( cxt, tmp, true, this, COPIED_FROM_WORK_ITEMS );
      }
    }
    {
      MetaModelReference[] tmp = r_loadGetPropertyAsMetaModelElementArray( pset, cxt, COPIED_FROM_ARTIFACTS, null, false );
      if ( tmp == null )
      {
        copiedFromArtifacts = null;
      }
      else
      {
        // Artifacts are loaded into a ModelElementList2, the type r_postLoad later casts the field
        // to.
        copiedFromArtifacts = new ModelElementList2( cxt, tmp, true, this, COPIED_FROM_ARTIFACTS );
      }
    }
    title = r_loadGetPropertyAsString( pset, TITLE, title );
    figure = r_loadGetPropertyAsString( pset, FIGURE, figure );
    {
      MetaModelReference tmp = r_loadGetPropertyAsMetaModelElement( pset, cxt, DEFINITION, definition, false );
      if ( !ObjectUtil.equal(tmp, null) )
      {
        definition = tmp;
      }
    }
    text = r_loadGetPropertyAsString( pset, TEXT, text );
  }

  @Override
  protected void r_postLoad( LoadContext cxt )
  {
    // Runs after r_load. Each non-null single reference gets this element's ReferencedByList for
    // that property, fetched or created through getOrCreatePropertyReferencedBy.
    super.r_postLoad( cxt );

    if ( revision != null )
    {
      revision.addReferencedBy( getOrCreatePropertyReferencedBy( REVISION ) );
    }
    if ( completeResult != null )
    {
      completeResult.addReferencedBy( getOrCreatePropertyReferencedBy( COMPLETE_RESULT ) );
    }
    if ( archive != null )
    {
      archive.addReferencedBy( getOrCreatePropertyReferencedBy( ARCHIVE ) );
    }
    // Collections get no ReferencedByList here; r_dataLoaded is called on the list itself instead.
    if ( copiedFromWorkItems != null )
    {
      copiedFromWorkItems.r_dataLoaded();
    }
    if ( copiedFromArtifacts != null )
    {
      ( (ModelElementList2) copiedFromArtifacts ).r_dataLoaded();
    }
    if ( definition != null )
    {
      definition.addReferencedBy( getOrCreatePropertyReferencedBy( DEFINITION ) );
    }

  }

  @Override
  public ModelProperty getModelPropertyByName( String propertyName )
  {
    // Builds a new descriptor on every call, pairing the key with a display label. Reference and
    // collection descriptors also carry an array of type names, which is empty for
    // copiedFromArtifacts. Names not listed fall through to the superclass.
    if ( TRANSIT_FROM.equals( propertyName ) )
    {
      return new StringProperty( this, TRANSIT_FROM, "Transit From" , true, null );
    }
    else if ( TRANSIT_TO.equals( propertyName ) )
    {
      return new StringProperty( this, TRANSIT_TO, "Transit To" , true, null );
    }
    else if ( REVISION.equals( propertyName ) )
    {
      return new ElementProperty( this, REVISION, "Revision" , true, new String[] { "EAWorkItemRevision" } );
    }
    else if ( COMPLETE_RESULT.equals( propertyName ) )
    {
      return new ElementProperty( this, COMPLETE_RESULT, "Complete Result" , true, new String[] { "EACompleteResult" } );
    }
    else if ( ARCHIVE.equals( propertyName ) )
    {
      return new ElementProperty( this, ARCHIVE, "Archive" , true, new String[] { "EAArchive" } );
    }
    else if ( COPIED_FROM_WORK_ITEMS.equals( propertyName ) )
    {
      return new ElementCollectionProperty( this, COPIED_FROM_WORK_ITEMS, "Copied From Work Items" , true, new String[] { "EAWorkItem" } );
    }
    else if ( COPIED_FROM_ARTIFACTS.equals( propertyName ) )
    {
      return new ElementCollectionProperty( this, COPIED_FROM_ARTIFACTS, "Copied From Artifacts" , true, new String[] { } );
    }
    else if ( TITLE.equals( propertyName ) )
    {
      return new StringProperty( this, TITLE, "Title" , true, null );
    }
    else if ( FIGURE.equals( propertyName ) )
    {
      return new StringProperty( this, FIGURE, "Figure" , true, null );
    }
    else if ( DEFINITION.equals( propertyName ) )
    {
      return new ElementProperty( this, DEFINITION, "Definition" , true, new String[] { "EAWorkItemTextArtifactDefinition" } );
    }
    else if ( TEXT.equals( propertyName ) )
    {
      return new StringProperty( this, TEXT, "Text" , true, null );
    }
    else
    {
      return( super.getModelPropertyByName( propertyName ) );
    }
  }

  @Override
  public ReferencedByList getOrCreatePropertyReferencedBy( String propertyName )
  {
    // Returns the ReferencedByList for a reference property, creating and caching it on first
    // request. Single references use RevisionReferenceFactory's property factory and the two
    // collections use CopyFromReferenceFactory's collection factory. Later calls return the cached
    // field, the same object the setters pass to removeReferencedBy.
    if ( REVISION.equals( propertyName ) )
    {
      if ( revisionReferencedBy == null )
      {
        revisionReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, REVISION );
      }
      return( revisionReferencedBy );
    }
    else if ( COMPLETE_RESULT.equals( propertyName ) )
    {
      if ( completeResultReferencedBy == null )
      {
        completeResultReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, COMPLETE_RESULT );
      }
      return( completeResultReferencedBy );
    }
    else if ( ARCHIVE.equals( propertyName ) )
    {
      if ( archiveReferencedBy == null )
      {
        archiveReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, ARCHIVE );
      }
      return( archiveReferencedBy );
    }
    else if ( COPIED_FROM_WORK_ITEMS.equals( propertyName ) )
    {
      if ( copiedFromWorkItemsReferencedBy == null )
      {
        copiedFromWorkItemsReferencedBy = CopyFromReferenceFactory.CollectionReferenceFactory.create( this, COPIED_FROM_WORK_ITEMS );
      }
      return( copiedFromWorkItemsReferencedBy );
    }
    else if ( COPIED_FROM_ARTIFACTS.equals( propertyName ) )
    {
      if ( copiedFromArtifactsReferencedBy == null )
      {
        copiedFromArtifactsReferencedBy = CopyFromReferenceFactory.CollectionReferenceFactory.create( this, COPIED_FROM_ARTIFACTS );
      }
      return( copiedFromArtifactsReferencedBy );
    }
    else if ( DEFINITION.equals( propertyName ) )
    {
      if ( definitionReferencedBy == null )
      {
        definitionReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, DEFINITION );
      }
      return( definitionReferencedBy );
    }
    else
    {
      return( super.getOrCreatePropertyReferencedBy( propertyName ) );
    }
  }

  @Override
  public boolean setModelPropertyAsString( String propertyName, String propertyValue )
  {
    // Covers only the five string properties and returns true once the typed setter has run. Any
    // other name, including reference names, goes to the superclass, whose result is returned.
    if ( TRANSIT_FROM.equals( propertyName ) )
    {
      setTransitFrom( propertyValue );
      return true;
    }
    else if ( TRANSIT_TO.equals( propertyName ) )
    {
      setTransitTo( propertyValue );
      return true;
    }
    else if ( TITLE.equals( propertyName ) )
    {
      setTitle( propertyValue );
      return true;
    }
    else if ( FIGURE.equals( propertyName ) )
    {
      setFigure( propertyValue );
      return true;
    }
    else if ( TEXT.equals( propertyName ) )
    {
      setText( propertyValue );
      return true;
    }
    return( super.setModelPropertyAsString( propertyName, propertyValue ) );
  }

  @Override
  public String getModelPropertyAsString( String propertyName )
  {
    // Same five names as the string setter; every other name is answered by the superclass.
    if ( TRANSIT_FROM.equals( propertyName ) )
    {
      return getTransitFrom();
    }
    else if ( TRANSIT_TO.equals( propertyName ) )
    {
      return getTransitTo();
    }
    else if ( TITLE.equals( propertyName ) )
    {
      return getTitle();
    }
    else if ( FIGURE.equals( propertyName ) )
    {
      return getFigure();
    }
    else if ( TEXT.equals( propertyName ) )
    {
      return getText();
    }
    return( super.getModelPropertyAsString( propertyName ) );
  }

  @Override
  public boolean setModelPropertyAsMetaModelElement( String propertyName, ModelElement2 propertyValue )
  {
    // Each cast throws ClassCastException when the value is not of the property's type. A null
    // value passes the cast and clears the reference through the setter.
    if ( REVISION.equals( propertyName ) )
    {
      setRevision( (Revision) propertyValue );
      return true;
    }
    else if ( COMPLETE_RESULT.equals( propertyName ) )
    {
      setCompleteResult( (CommunicationDefinition) propertyValue );
      return true;
    }
    else if ( ARCHIVE.equals( propertyName ) )
    {
      setArchive( (ArchiveElement) propertyValue );
      return true;
    }
    else if ( DEFINITION.equals( propertyName ) )
    {
      setDefinition( (RevisionNode) propertyValue );
      return true;
    }
    return( super.setModelPropertyAsMetaModelElement( propertyName, propertyValue ) );
  }

  @Override
  public ModelElement2 getModelPropertyAsMetaModelElement( String propertyName )
  {
    // Goes through the typed getters, so a stored proxy is resolved and cached as the element
    // before it is returned.
    if ( REVISION.equals( propertyName ) )
    {
      return getRevision();
    }
    else if ( COMPLETE_RESULT.equals( propertyName ) )
    {
      return getCompleteResult();
    }
    else if ( ARCHIVE.equals( propertyName ) )
    {
      return getArchive();
    }
    else if ( DEFINITION.equals( propertyName ) )
    {
      return getDefinition();
    }
    return( super.getModelPropertyAsMetaModelElement( propertyName ) );
  }

  @Override
  protected void r_replaceModelPropertyValueInstance( String propertyName, ModelElement2 newInstance )
  {
    // Swaps the stored object only when ObjectUtil.equal reports it equal to newInstance;
    // otherwise the field is left untouched. Unlike the setters, this fires no event, does not
    // call modified() and leaves back-references as they are.
    if ( REVISION.equals( propertyName ) )
    {
      if ( ObjectUtil.equal( revision, newInstance ) )
      {
        revision = newInstance;
      }
    }
    else if ( COMPLETE_RESULT.equals( propertyName ) )
    {
      if ( ObjectUtil.equal( completeResult, newInstance ) )
      {
        completeResult = newInstance;
      }
    }
    else if ( ARCHIVE.equals( propertyName ) )
    {
      if ( ObjectUtil.equal( archive, newInstance ) )
      {
        archive = newInstance;
      }
    }
    else if ( DEFINITION.equals( propertyName ) )
    {
      if ( ObjectUtil.equal( definition, newInstance ) )
      {
        definition = newInstance;
      }
    }
    else
    {
      super.r_replaceModelPropertyValueInstance( propertyName, newInstance );
    }
  }

  @Override
  public boolean setModelPropertyAsMetaModelElementCollection( String propertyName, ElementCollection propertyValue )
  {
    if ( COPIED_FROM_WORK_ITEMS.equals( propertyName ) )
    {
      // Work items are wrapped in a new TimerEventRefList built from the passed collection, while
      // artifacts keep the passed object. Both go through the firing setters, and null clears the
      // property.
      setCopiedFromWorkItems( (propertyValue == null ? null : new TimerEventRefList( propertyValue )) );
      return( true );
    }
    else if ( COPIED_FROM_ARTIFACTS.equals( propertyName ) )
    {
      setCopiedFromArtifacts( propertyValue );
      return( true );
    }
    else
    {
      return( super.setModelPropertyAsMetaModelElementCollection( propertyName, propertyValue ) );
    }
  }

  @Override
  public ElementCollection getModelPropertyAsMetaModelElementCollection( String propertyName, boolean allowFetch )
  {
    if ( COPIED_FROM_WORK_ITEMS.equals( propertyName ) )
    {
      // allowFetch is passed on as the create flag, so true yields an empty list for an unset
      // property instead of null.
      return( getCopiedFromWorkItems( allowFetch ) );
    }
    else if ( COPIED_FROM_ARTIFACTS.equals( propertyName ) )
    {
      return( getCopiedFromArtifacts( allowFetch ) );
    }
    else
    {
      return( super.getModelPropertyAsMetaModelElementCollection( propertyName, allowFetch ) );
    }
  }

  // property set method

  public void setTransitTo( String value )
  {
    // Same change test as setTransitFrom: the identity check handles null and same-object cases,
    // and equals filters equal content.
    if ( transitTo != value && (transitTo == null || !transitTo.equals( value)) )
    {
      String oldValue = this.transitTo;

      this.transitTo = value;
      modified();

      r_firePropertyChange( TRANSIT_TO, oldValue, value );

      r_updateTicketFromProject();
    }
  }

  // property get method

  public String getTransitTo()
  {
    return transitTo;
  }

  // property set method

  public void setRevision( Revision value )
  {
    // Unlike the string setters, the change test is ObjectUtil.equal. The event fires before the
    // back-references move.
    if ( !ObjectUtil.equal(revision, value) )
    {
      // Resolves a stored proxy to its element, so the event's old value and the removal below
      // both use the element.
      MetaModelReference oldValue = this.revision == null ? null : this.revision.getMetaModelElement();
      this.revision = value;
      modified();

      r_firePropertyChange( REVISION, oldValue, value );
      r_updateTicketFromProject();
      // Example: changing from R1 to R2 removes revisionReferencedBy from R1 and adds the same
      // list to R2. Changing to null removes it from R1 and drops the list, so the next non-null
      // value gets a fresh one from the factory.
      if ( oldValue != null )
      {
        oldValue.removeReferencedBy( revisionReferencedBy );
      }
      if ( value != null )
      {
        if ( revisionReferencedBy == null )
        {
          revisionReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, REVISION );
        }
        value.addReferencedBy( revisionReferencedBy );
      }
      else
      {
        revisionReferencedBy = null;
      }
    }
  }

  // property get method

  public Revision getRevision()
  {
    // Lazily resolves a proxy or other reference to the element and caches it in the field, so
    // later calls skip getMetaModelElement. If resolution returns null, the field becomes null.
    if ( (revision != null) && !(revision instanceof Revision) )
    {
      revision = revision.getMetaModelElement();
    }
    return( (Revision)revision );
  }

  public MetaModelProxy getRevisionProxy()
  {
    // The reverse of getRevision: replaces the stored value with its proxy and registers a
    // PropertyValueReplacer for this element and REVISION, the same name
    // r_replaceModelPropertyValueInstance handles. If getMetaModelProxy returns null, the field
    // becomes null.
    if ( (revision != null) && !(revision instanceof MetaModelProxy) )
    {
      MetaModelProxy proxy = revision.getMetaModelProxy();
      revision = proxy;
      if ( proxy != null )
      {
        proxy.addPropertyValueReplacer( new PropertyValueReplacer( this, REVISION ) );
      }
    }
    return( (MetaModelProxy)revision );
  }

  // property set method

  public void setCompleteResult( CommunicationDefinition value )
  {
    // Same steps as setRevision, using completeResultReferencedBy and the COMPLETE_RESULT factory
    // key.
    if ( !ObjectUtil.equal(completeResult, value) )
    {
      MetaModelReference oldValue = this.completeResult == null ? null : this.completeResult.getMetaModelElement();
      this.completeResult = value;
      modified();

      r_firePropertyChange( COMPLETE_RESULT, oldValue, value );
      r_updateTicketFromProject();
      if ( oldValue != null )
      {
        oldValue.removeReferencedBy( completeResultReferencedBy );
      }
      if ( value != null )
      {
        if ( completeResultReferencedBy == null )
        {
          completeResultReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, COMPLETE_RESULT );
        }
        value.addReferencedBy( completeResultReferencedBy );
      }
      else
      {
        completeResultReferencedBy = null;
      }
    }
  }

  // property get method

  public CommunicationDefinition getCompleteResult()
  {
    // Resolves and caches the element in the field, as getRevision does.
    if ( (completeResult != null) && !(completeResult instanceof CommunicationDefinition) )
    {
      completeResult = completeResult.getMetaModelElement();
    }
    return( (CommunicationDefinition)completeResult );
  }

  public MetaModelProxy getCompleteResultProxy()
  {
    // Swaps in the proxy and registers a replacer under COMPLETE_RESULT, as getRevisionProxy does.
    if ( (completeResult != null) && !(completeResult instanceof MetaModelProxy) )
    {
      MetaModelProxy proxy = completeResult.getMetaModelProxy();
      completeResult = proxy;
      if ( proxy != null )
      {
        proxy.addPropertyValueReplacer( new PropertyValueReplacer( this, COMPLETE_RESULT ) );
      }
    }
    return( (MetaModelProxy)completeResult );
  }

  // property set method

  public void setArchive( ArchiveElement value )
  {
    // Same steps as setRevision, using archiveReferencedBy.
    if ( !ObjectUtil.equal(archive, value) )
    {
      MetaModelReference oldValue = this.archive == null ? null : this.archive.getMetaModelElement();
      this.archive = value;
      modified();

      r_firePropertyChange( ARCHIVE, oldValue, value );
      r_updateTicketFromProject();
      if ( oldValue != null )
      {
        oldValue.removeReferencedBy( archiveReferencedBy );
      }
      if ( value != null )
      {
        if ( archiveReferencedBy == null )
        {
          archiveReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, ARCHIVE );
        }
        value.addReferencedBy( archiveReferencedBy );
      }
      else
      {
        archiveReferencedBy = null;
      }
    }
  }

  // property get method

  public ArchiveElement getArchive()
  {
    // Resolves and caches the element in the field, as getRevision does.
    if ( (archive != null) && !(archive instanceof ArchiveElement) )
    {
      archive = archive.getMetaModelElement();
    }
    return( (ArchiveElement)archive );
  }

  public MetaModelProxy getArchiveProxy()
  {
    // Swaps in the proxy and registers a replacer under ARCHIVE.
    if ( (archive != null) && !(archive instanceof MetaModelProxy) )
    {
      MetaModelProxy proxy = archive.getMetaModelProxy();
      archive = proxy;
      if ( proxy != null )
      {
        proxy.addPropertyValueReplacer( new PropertyValueReplacer( this, ARCHIVE ) );
      }
    }
    return( (MetaModelProxy)archive );
  }

  // property set method

  public void setCopiedFromWorkItems( TimerEventRefList collection )
  {
    setCopiedFromWorkItems( collection, true );
  }

  // property get method

  public TimerEventRefList getCopiedFromWorkItems()
  {
    return( getCopiedFromWorkItems( true ) );
  }

  // property set method

  public void setCopiedFromWorkItems( TimerEventRefList collection, boolean fire )
  {
    // The field is replaced first, then back-references are moved from the old collection's
    // entries to the new one's.
    TimerEventRefList oldCollection = this.copiedFromWorkItems;
    this.copiedFromWorkItems = collection;
    if ( oldCollection != null )
    {
      // Without a ReferencedByList there is nothing to remove, so the walk is skipped. Null
      // entries in the id array are ignored.
      if ( copiedFromWorkItemsReferencedBy != null )
      {
        MetaModelReference temp[] = oldCollection.toMetaModelIDArray();
        if ( temp != null )
        {
          for ( MetaModelReference ref : temp )
          {
            if ( ref != null )
            {
              ref.removeReferencedBy( copiedFromWorkItemsReferencedBy );
            }
          }
        }
      }
      // Detaches the old collection from this element, the counterpart of r_setPropertyReference
      // on the new one.
      oldCollection.r_clearPropertyReference();
    }
    if ( collection != null )
    {
      MetaModelReference temp[] = collection.toMetaModelIDArray();
      // The ReferencedByList is created only when the new collection has at least one id. For an
      // empty collection the loop adds nothing, and the field can stay null.
      if ( ( temp != null) && (temp.length > 0) && (copiedFromWorkItemsReferencedBy == null) )
      {
        copiedFromWorkItemsReferencedBy = getOrCreatePropertyReferencedBy( COPIED_FROM_WORK_ITEMS );
      }
      if ( temp != null)
      {
        for ( MetaModelReference ref : temp )
        {
          if ( ref != null )
          {
            ref.addReferencedBy( copiedFromWorkItemsReferencedBy );
          }
        }
      }
      // Binds the new collection to this element under COPIED_FROM_WORK_ITEMS.
      collection.r_setPropertyReference( this, COPIED_FROM_WORK_ITEMS );
    }
    else
    {
      // Clearing the property drops the list; a later non-empty collection gets a new one.
      copiedFromWorkItemsReferencedBy = null;
    }
    // With fire false, as the lazy getter passes, the swap is silent: no modified(), no event and
    // no r_updateTicketFromProject call.
    if ( fire)
    {
      modified();

      // The literal is the same string as COPIED_FROM_WORK_ITEMS.
      r_firePropertyChange( "copiedFromWorkItems", oldCollection, collection );
      r_updateTicketFromProject();
    }
  }

  public TimerEventRefList getCopiedFromWorkItems( boolean create )
  {
    // With create true, an unset property is filled with an empty list through the non-firing
    // setter, so merely reading does not mark the element modified. With create false, the result
    // may be null.
    if ( create && (copiedFromWorkItems == null) )
    {
      setCopiedFromWorkItems( new TimerEventRefList(), false );
    }
    return( copiedFromWorkItems );
  }

  // property set method

  public void setCopiedFromArtifacts( ElementCollection collection )
  {
    setCopiedFromArtifacts( collection, true );
  }

  // property get method

  public ElementCollection getCopiedFromArtifacts()
  {
    return( getCopiedFromArtifacts( true ) );
  }

  // property set method

  public void setCopiedFromArtifacts( ElementCollection collection, boolean fire )
  {
    // Same back-reference handling as setCopiedFromWorkItems, using
    // copiedFromArtifactsReferencedBy and COPIED_FROM_ARTIFACTS.
    ElementCollection oldCollection = this.copiedFromArtifacts;
    this.copiedFromArtifacts = collection;
    if ( oldCollection != null )
    {
      if ( copiedFromArtifactsReferencedBy != null )
      {
        MetaModelReference temp[] = oldCollection.toMetaModelIDArray();
        if ( temp != null )
        {
          for ( MetaModelReference ref : temp )
          {
            if ( ref != null )
            {
              ref.removeReferencedBy( copiedFromArtifactsReferencedBy );
            }
          }
        }
      }
      oldCollection.r_clearPropertyReference();
    }
    if ( collection != null )
    {
      MetaModelReference temp[] = collection.toMetaModelIDArray();
      // The list is created only for a non-empty id array, as with the work-item collection.
      if ( ( temp != null) && (temp.length > 0) && (copiedFromArtifactsReferencedBy == null) )
      {
        copiedFromArtifactsReferencedBy = getOrCreatePropertyReferencedBy( COPIED_FROM_ARTIFACTS );
      }
      if ( temp != null)
      {
        for ( MetaModelReference ref : temp )
        {
          if ( ref != null )
          {
            ref.addReferencedBy( copiedFromArtifactsReferencedBy );
          }
        }
      }
      collection.r_setPropertyReference( this, COPIED_FROM_ARTIFACTS );
    }
    else
    {
      copiedFromArtifactsReferencedBy = null;
    }
    // With fire false, the change is silent, just as for the work-item collection.
    if ( fire)
    {
      modified();

      r_firePropertyChange( "copiedFromArtifacts", oldCollection, collection );
      r_updateTicketFromProject();
    }
  }

  public ElementCollection getCopiedFromArtifacts( boolean create )
  {
    if ( create && (copiedFromArtifacts == null) )
    {
      // Creates a ModelElementList2, the same type r_load builds and r_postLoad casts to.
      setCopiedFromArtifacts( new ModelElementList2(), false );
    }
    return( copiedFromArtifacts );
  }

  // property set method

  public void setTitle( String value )
  {
    // Same change test as setTransitFrom, so equal content or two nulls leave the title and
    // listeners untouched.
    if ( title != value && (title == null || !title.equals( value)) )
    {
      String oldValue = this.title;

      this.title = value;
      modified();

      r_firePropertyChange( TITLE, oldValue, value );

      r_updateTicketFromProject();
    }
  }

  // property get method

  public String getTitle()
  {
    return title;
  }

  // property set method

  public void setFigure( String value )
  {
    // Same change test as setTransitFrom.
    if ( figure != value && (figure == null || !figure.equals( value)) )
    {
      String oldValue = this.figure;

      this.figure = value;
      modified();

      r_firePropertyChange( FIGURE, oldValue, value );

      r_updateTicketFromProject();
    }
  }

  // property get method

  public String getFigure()
  {
    return figure;
  }

  // property set method

  public void setDefinition( RevisionNode value )
  {
    // Same steps as setRevision, using definitionReferencedBy.
    if ( !ObjectUtil.equal(definition, value) )
    {
      MetaModelReference oldValue = this.definition == null ? null : this.definition.getMetaModelElement();
      this.definition = value;
      modified();

      r_firePropertyChange( DEFINITION, oldValue, value );
      r_updateTicketFromProject();
      if ( oldValue != null )
      {
        oldValue.removeReferencedBy( definitionReferencedBy );
      }
      if ( value != null )
      {
        if ( definitionReferencedBy == null )
        {
          definitionReferencedBy = RevisionReferenceFactory.PropertyReferenceFactory.create( this, DEFINITION );
        }
        value.addReferencedBy( definitionReferencedBy );
      }
      else
      {
        definitionReferencedBy = null;
      }
    }
  }

  // property get method

  public RevisionNode getDefinition()
  {
    // Resolves and caches the element in the field, as getRevision does.
    if ( (definition != null) && !(definition instanceof RevisionNode) )
    {
      definition = definition.getMetaModelElement();
    }
    return( (RevisionNode)definition );
  }

  public MetaModelProxy getDefinitionProxy()
  {
    // Swaps in the proxy and registers a replacer under DEFINITION.
    if ( (definition != null) && !(definition instanceof MetaModelProxy) )
    {
      MetaModelProxy proxy = definition.getMetaModelProxy();
      definition = proxy;
      if ( proxy != null )
      {
        proxy.addPropertyValueReplacer( new PropertyValueReplacer( this, DEFINITION ) );
      }
    }
    return( (MetaModelProxy)definition );
  }

  // property set method

  public void setText( String value )
  {
    // Same change test as setTransitFrom; only a real change calls modified() and fires TEXT.
    if ( text != value && (text == null || !text.equals( value)) )
    {
      String oldValue = this.text;

      this.text = value;
      modified();

      r_firePropertyChange( TEXT, oldValue, value );

      r_updateTicketFromProject();
    }
  }

  // property get method

  public String getText()
  {
    return text;
  }

}
