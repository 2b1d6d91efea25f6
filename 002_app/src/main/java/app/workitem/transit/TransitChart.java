/*
 * Loads, saves and edits a chart model element with two string endpoints, two single metamodel
 * references (definition, chartType) and three reference collections (scopes, rows, columns).
 * r_load reads each property from a PropertySet. r_postLoad then registers this chart as a
 * referrer of what was loaded, and r_save writes back only the properties that are non-null. The
 * generic name-keyed accessors dispatch on the property name to typed setters and getters, and
 * pass any other name to the superclass. Each typed setter keeps its property's ReferencedByList
 * in step with the value, marks the element modified and fires a property change event.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.reference.CopyFromsReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import java.io.IOException;

public class TransitChart extends ModelElement
{
  /**
   * These keys serve three roles: persistence keys in r_save and r_load, names in the property
   * dispatch methods, and event names passed to r_firePropertyChange.
   */
  public static final String TRANSIT_FROM = "transitFrom";
  public static final String TRANSIT_TO = "transitTo";
  public static final String DEFINITION = "definition";
  public static final String CHART_TYPE = "chartType";
  public static final String SCOPES = "scopes";
  public static final String ROWS = "rows";
  public static final String COLUMNS = "columns";

  private String transitFrom = null;
  private String transitTo = null;
  /**
   * Holds either a resolved ModelElement2 or a MetaModelProxy. getDefinition and
   * getDefinitionProxy convert this field in place to the form they return, so its runtime type
   * changes between calls.
   */
  private MetaModelReference definition = null;
  /**
   * Created lazily by getOrCreatePropertyReferencedBy or setDefinition, and reset to null when
   * definition is cleared. It is the token added to and removed from the target's referenced-by
   * set.
   */
  private ReferencedByList definitionReferencedBy;
  private MetaModelReference chartType = null;
  private ReferencedByList chartTypeReferencedBy;
  /**
   * Stays null until it is loaded, set or generated by getScopes(true). r_postLoad expects a
   * ModelElementList2 here when the value comes from r_load.
   */
  private ElementCollection scopes = null;
  private ReferencedByList scopesReferencedBy;
  private ModelElementArray rows = null;
  private ReferencedByList rowsReferencedBy;
  private ModelElementArray columns = null;
  private ReferencedByList columnsReferencedBy;

  public TransitChart(ModelContext context)
  {
    super(context);
  }

  // --- Load / Save ---

  protected PropertySet r_save(SaveContext context)
    throws IOException
  {
    // Starting from the superclass set keeps inherited properties and these properties in one
    // PropertySet.
    PropertySet propertySet = super.r_save(context);
    // A null property writes no key at all, so on reload its key is absent.
    if (transitFrom != null)
    {
      r_saveSetProperty(propertySet, TRANSIT_FROM, transitFrom);
    }
    if (transitTo != null)
    {
      r_saveSetProperty(propertySet, TRANSIT_TO, transitTo);
    }
    if (!ObjectUtil.equal(definition, null))
    {
      r_saveSetProperty(propertySet, context, DEFINITION, definition, false);
    }
    if (!ObjectUtil.equal(chartType, null))
    {
      r_saveSetProperty(propertySet, context, CHART_TYPE, chartType, false);
    }
    if (scopes != null)
    {
      r_saveSetProperty(propertySet, context, SCOPES, scopes, false);
    }
    if (rows != null)
    {
      r_saveSetProperty(propertySet, context, ROWS, rows, false);
    }
    if (columns != null)
    {
      r_saveSetProperty(propertySet, context, COLUMNS, columns, false);
    }
    return propertySet;
  }

  protected void r_load(PropertySet propertySet, LoadContext loadContext)
    throws IOException, LoadException
  {
    super.r_load(propertySet, loadContext);
    // The current value is passed as the default, so a missing key leaves the field unchanged.
    transitFrom = r_loadGetPropertyAsString(propertySet, TRANSIT_FROM, transitFrom);
    transitTo = r_loadGetPropertyAsString(propertySet, TRANSIT_TO, transitTo);
    // The current reference is the default, and a null result below also keeps the existing
    // definition rather than clearing it.
    MetaModelReference definitionRef = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, DEFINITION, this.definition, false);
    if (!ObjectUtil.equal(definitionRef, null))
      definition = definitionRef;
    MetaModelReference chartTypeRef = r_loadGetPropertyAsMetaModelElement(propertySet, loadContext, CHART_TYPE, this.chartType, false);
    if (!ObjectUtil.equal(chartTypeRef, null))
      chartType = chartTypeRef;
    // Unlike the single references, the default here is null, so a missing key clears scopes.
    MetaModelReference[] scopesRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, SCOPES, null, false);
    if (scopesRefs == null) 
    {
      scopes = null;
    } 
    else 
    {
      // Scopes is built as a ModelElementList2, while rows and columns use ModelElementArray. The
      // cast in r_postLoad depends on this.
      scopes = new ModelElementList2(loadContext, scopesRefs, true, this, SCOPES);
    }
    MetaModelReference[] rowsRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, ROWS, null, false);
    if (rowsRefs == null) 
    {
      rows = null;
    } 
    else 
    {
      rows = new ModelElementArray(loadContext, rowsRefs, true, this, ROWS);
    }
    MetaModelReference[] columnsRefs = r_loadGetPropertyAsMetaModelElementArray(propertySet, loadContext, COLUMNS, null, false);
    if (columnsRefs == null) 
    {
      columns = null;
    } 
    else 
    {
      columns = new ModelElementArray(loadContext, columnsRefs, true, this, COLUMNS);
    }
  }

  protected void r_postLoad(LoadContext loadContext)
  {
    // Referrer registration happens here rather than in r_load, because r_load assigns the fields
    // directly and bypasses the setters that maintain the ReferencedByList.
    super.r_postLoad(loadContext);
    if (definition != null)
      definition.addReferencedBy(getOrCreatePropertyReferencedBy(DEFINITION));
    if (chartType != null)
      chartType.addReferencedBy(getOrCreatePropertyReferencedBy(CHART_TYPE));
    // The cast requires scopes to be a ModelElementList2, which r_load guarantees. A collection of
    // another type set through setScopes would make this cast throw ClassCastException.
    if (this.scopes != null)
      ((ModelElementList2)this.scopes).r_dataLoaded();
    if (this.rows != null)
      this.rows.r_dataLoaded();
    if (this.columns != null)
      this.columns.r_dataLoaded();
  }

  // --- Property Handlers ---

  public ModelProperty getModelPropertyByName(String propertyName)
  {
    // Each call builds a new descriptor. The string arrays list the model types accepted for the
    // property, and scopes passes an empty array.
    if (TRANSIT_FROM.equals(propertyName))
      return new StringProperty(this, TRANSIT_FROM, "Transit From", true, null);
    if (TRANSIT_TO.equals(propertyName))
      return new StringProperty(this, TRANSIT_TO, "Transit To", true, null);
    if (DEFINITION.equals(propertyName))
      return new ElementProperty(this, DEFINITION, "Definition", true, new String[] {"EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition"});
    if (CHART_TYPE.equals(propertyName))
      return new ElementProperty(this, CHART_TYPE, "Chart Type", true, new String[] {"ChartType"});
    if (SCOPES.equals(propertyName))
      return new ElementCollectionProperty(this, SCOPES, "Scopes", true, new String[] {});
    if (ROWS.equals(propertyName))
      return new ElementCollectionProperty(this, ROWS, "Rows", true, new String[] {"ChartHeader"});
    if (COLUMNS.equals(propertyName))
      return new ElementCollectionProperty(this, COLUMNS, "Columns", true, new String[] {"ChartHeader"});
    return super.getModelPropertyByName(propertyName);
  }

  public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName)
  {
    // Single references use RevisionReferenceFactory and collections use
    // CopyFromsReferenceFactory. Each list is created on first request and the same instance is
    // returned until a setter resets it to null.
    if (DEFINITION.equals(propertyName))
    {
      if (definitionReferencedBy == null)
        definitionReferencedBy = RevisionReferenceFactory.create(this, DEFINITION);
      return definitionReferencedBy;
    }
    if (CHART_TYPE.equals(propertyName))
    {
      if (chartTypeReferencedBy == null)
        chartTypeReferencedBy = RevisionReferenceFactory.create(this, CHART_TYPE);
      return chartTypeReferencedBy;
    }
    if (SCOPES.equals(propertyName))
    {
      if (scopesReferencedBy == null)
        scopesReferencedBy = CopyFromsReferenceFactory.create(this, SCOPES);
      return scopesReferencedBy;
    }
    if (ROWS.equals(propertyName))
    {
      if (rowsReferencedBy == null)
        rowsReferencedBy = CopyFromsReferenceFactory.create(this, ROWS);
      return rowsReferencedBy;
    }
    if (COLUMNS.equals(propertyName))
    {
      if (columnsReferencedBy == null)
        columnsReferencedBy = CopyFromsReferenceFactory.create(this, COLUMNS);
      return columnsReferencedBy;
    }
    return super.getOrCreatePropertyReferencedBy(propertyName);
  }

  // --- Property Setters and Getters ---

  public boolean setModelPropertyAsString(String property, String value)
  {
    // Returns true when this class handles the name. Any other name is delegated to the superclass
    // and its result is returned.
    if (TRANSIT_FROM.equals(property))
    {
      setTransitFrom(value);
      return true;
    }
    if (TRANSIT_TO.equals(property))
    {
      setTransitTo(value);
      return true;
    }
    return super.setModelPropertyAsString(property, value);
  }

  public String getModelPropertyAsString(String property)
  {
    if (TRANSIT_FROM.equals(property))
      return getTransitFrom();
    if (TRANSIT_TO.equals(property))
      return getTransitTo();
    return super.getModelPropertyAsString(property);
  }

  public boolean setModelPropertyAsMetaModelElement(String property, ModelElement2 value)
  {
    if (DEFINITION.equals(property))
    {
      setDefinition(value);
      return true;
    }
    if (CHART_TYPE.equals(property))
    {
      // The cast means a value that is not a ChartRelationshipSet throws ClassCastException before
      // any state changes.
      setChartType((ChartRelationshipSet)value);
      return true;
    }
    return super.setModelPropertyAsMetaModelElement(property, value);
  }

  public ModelElement2 getModelPropertyAsMetaModelElement(String property)
  {
    if (DEFINITION.equals(property))
      return getDefinition();
    if (CHART_TYPE.equals(property))
      return getChartType();
    return super.getModelPropertyAsMetaModelElement(property);
  }

  protected void r_replaceModelPropertyValueInstance(String property, ModelElement2 oldValue)
  {
    if (DEFINITION.equals(property))
    {
      if (ObjectUtil.equal(definition, oldValue))
        definition = oldValue;
      // Returning here keeps handled names from falling through to the superclass.
      return;
    }
    if (CHART_TYPE.equals(property))
    {
      if (ObjectUtil.equal(chartType, oldValue))
        chartType = oldValue;
      return;
    }
    super.r_replaceModelPropertyValueInstance(property, oldValue);
  }

  public boolean setModelPropertyAsMetaModelElementCollection(String property, ElementCollection value)
  {
    if (SCOPES.equals(property))
    {
      setScopes(value);
      return true;
    }
    if (ROWS.equals(property))
    {
      // Rows and columns wrap the incoming collection in a new ModelElementArray, while scopes
      // stores the given collection object itself. A null value clears the property.
      setRows((value == null) ? null : new ModelElementArray(value));
      return true;
    }
    if (COLUMNS.equals(property))
    {
      setColumns((value == null) ? null : new ModelElementArray(value));
      return true;
    }
    return super.setModelPropertyAsMetaModelElementCollection(property, value);
  }

  public ElementCollection getModelPropertyAsMetaModelElementCollection(String property, boolean gen)
  {
    // With gen true, the getter creates and attaches an empty collection when the property is
    // null, so the caller never receives null.
    if (SCOPES.equals(property))
      return getScopes(gen);
    if (ROWS.equals(property))
      return getRows(gen);
    if (COLUMNS.equals(property))
      return getColumns(gen);
    return super.getModelPropertyAsMetaModelElementCollection(property, gen);
  }

  // --- Property Instance Methods ---
  /**
   * The transitFrom property.
   */
  public void setTransitFrom(String transitFrom) {
    // The identity check skips equals when both values are the same object or both are null. For
    // example, current "A" and new "A" make no change and fire no event, while current "A" and new
    // null passes because "A".equals(null) is false.
    if (this.transitFrom != transitFrom && (this.transitFrom == null || !this.transitFrom.equals(transitFrom)))
    {
      String oldTransitFrom = this.transitFrom;
      this.transitFrom = transitFrom;
      // The order is to mark the element modified, fire the event with old and new values, then
      // call the project update hook.
      modified();
      r_firePropertyChange(TRANSIT_FROM, oldTransitFrom, transitFrom);
      r_updateTicketFromProject();
    }
  }
  public String getTransitFrom() {
    return transitFrom;
  }

  /**
   * The transitTo property.
   */
  public void setTransitTo(String transitTo) {
    if (this.transitTo != transitTo && (this.transitTo == null || !this.transitTo.equals(transitTo)))
    {
      String oldTransitTo = this.transitTo;
      this.transitTo = transitTo;
      modified();
      r_firePropertyChange(TRANSIT_TO, oldTransitTo, transitTo);
      r_updateTicketFromProject();
    }
  }
  public String getTransitTo() {
    return transitTo;
  }

  /**
   * The definition property.
   */
  public void setDefinition(ModelElement2 definition) {
    ModelElement2 value = definition;
    if (!ObjectUtil.equal(this.definition, value))
    {
      // Only null or the two listed model types are accepted. Any other value is ignored silently,
      // with no change and no event.
      if (value == null || ("EAWorkItemDiagramArtifactDefinition".equals(value.getModelType()) || "EAWorkItemDiagramWithDetailArtifactDefinition".equals(value.getModelType())))
      {
        // The old value is captured in resolved form so that removeReferencedBy below acts on the
        // element itself, even if the field held a proxy.
        MetaModelReference oldDefinition = ((this.definition == null) ? null : this.definition.getMetaModelElement());
        this.definition = value;
        modified();
        r_firePropertyChange(DEFINITION, oldDefinition, definition);
        r_updateTicketFromProject();
        // Unregistering happens after the event, and it uses the existing list before that list is
        // reused or reset.
        if (oldDefinition != null) oldDefinition.removeReferencedBy(definitionReferencedBy);
        if (value != null) {
          if (definitionReferencedBy == null) definitionReferencedBy = RevisionReferenceFactory.create(this, DEFINITION);
          value.addReferencedBy(definitionReferencedBy);
        } else {
          // Clearing the definition drops the list, so a later assignment creates a new one.
          definitionReferencedBy = null;
        }
      }
    }
  }
  public ModelElement2 getDefinition() {
    // When the field holds a proxy, the proxy is resolved once and the field keeps the element for
    // later calls.
    if (definition != null && !(definition instanceof ModelElement2)) {
      definition = definition.getMetaModelElement();
    }
    return (ModelElement2)definition;
  }

  public MetaModelProxy getDefinitionProxy() {
    // Converting to a proxy registers a PropertyValueReplacer for this chart and DEFINITION, which
    // gives the proxy a route back to this property.
    if (definition != null && !(definition instanceof MetaModelProxy)) {
      MetaModelProxy mmp = definition.getMetaModelProxy();
      definition = mmp;
      if (mmp != null) mmp.addPropertyValueReplacer(new PropertyValueReplacer(this, DEFINITION));
    }
    return (MetaModelProxy)definition;
  }

  /**
   * The chartType property.
   */
  public void setChartType(ChartRelationshipSet chartType) {
    ChartRelationshipSet value = chartType;
    // Unlike setDefinition, no model type check is made here. Any non-equal value, including null,
    // is applied.
    if (!ObjectUtil.equal(this.chartType, value))
    {
      MetaModelReference oldChartType = ((this.chartType == null) ? null : this.chartType.getMetaModelElement());
      this.chartType = value;
      modified();
      r_firePropertyChange(CHART_TYPE, oldChartType, chartType);
      r_updateTicketFromProject();
      if (oldChartType != null) oldChartType.removeReferencedBy(chartTypeReferencedBy);
      if (value != null) {
        if (chartTypeReferencedBy == null) chartTypeReferencedBy = RevisionReferenceFactory.create(this, CHART_TYPE);
        value.addReferencedBy(chartTypeReferencedBy);
      } else {
        chartTypeReferencedBy = null;
      }
    }
  }
  public ChartRelationshipSet getChartType() {
    if (chartType != null && !(chartType instanceof ChartRelationshipSet)) {
      chartType = chartType.getMetaModelElement();
    }
    return (ChartRelationshipSet)chartType;
  }

  public MetaModelProxy getChartTypeProxy() {
    if (chartType != null && !(chartType instanceof MetaModelProxy)) {
      MetaModelProxy mmp = chartType.getMetaModelProxy();
      chartType = mmp;
      if (mmp != null) mmp.addPropertyValueReplacer(new PropertyValueReplacer(this, CHART_TYPE));
    }
    return (MetaModelProxy)chartType;
  }

  /**
   * The scopes property.
   */
  public void setScopes(ElementCollection collection)
  {
    setScopes(collection, true);
  }
  public ElementCollection getScopes()
  {
    return getScopes(true);
  }
  public void setScopes(ElementCollection collection, boolean notify)
  {
    // The field is replaced before the reference bookkeeping, so the old collection is kept only
    // in this local variable.
    ElementCollection oldCollection = scopes;
    scopes = collection;
    if (oldCollection != null)
    {
      if (scopesReferencedBy != null)
      {
        MetaModelReference[] oldRefs = oldCollection.toMetaModelIDArray();
        // Old targets are unregistered only if a list already exists. Null entries in the old ID
        // array are skipped.
        if (oldRefs != null) for (int i = 0; i < oldRefs.length; i++) if (oldRefs[i] != null) oldRefs[i].removeReferencedBy(scopesReferencedBy);
      }
      // Detaching the old collection from this property stops it from acting as this chart's
      // scopes.
      oldCollection.r_clearPropertyReference();
    }
    if (collection != null)
    {
      MetaModelReference[] refs = collection.toMetaModelIDArray();
      // A list is created only when the new collection has at least one entry. For example, an
      // empty collection with no existing list leaves scopesReferencedBy null, and the loop below
      // adds nothing.
      if (refs != null && refs.length > 0)
      {
        if (scopesReferencedBy == null) scopesReferencedBy = getOrCreatePropertyReferencedBy(SCOPES);
      }
      if (refs != null) for (int i = 0; i < refs.length; i++) if (refs[i] != null) refs[i].addReferencedBy(scopesReferencedBy); 
      collection.r_setPropertyReference(this, SCOPES);
    } else {
      // Setting null drops the list, so the next non-empty assignment creates a new one.
      scopesReferencedBy = null;
    }
    // Passing notify false skips the modified flag, the event and the update hook. getScopes(true)
    // uses this, so reading never marks the element dirty.
    if (notify)
    {
      modified();
      r_firePropertyChange(SCOPES, oldCollection, collection);
      r_updateTicketFromProject();
    }
    return;
  }
  public ElementCollection getScopes(boolean generate)
  {
    if (generate && scopes == null)
    {
      // The generated empty list goes through setScopes, so it is linked to this property like any
      // assigned collection.
      setScopes(new ModelElementList2(), false);
    }
    return scopes;
  }

  /**
   * The rows property.
   */
  public void setRows(ModelElementArray array)
  {
    setRows(array, true);
  }
  public ModelElementArray getRows()
  {
    return getRows(true);
  }
  public void setRows(ModelElementArray array, boolean notify)
  {
    // The steps match setScopes: unregister old entries, detach the old array, register new
    // entries with a lazily created list, then optionally notify.
    ModelElementArray oldArray = rows;
    rows = array;
    if (oldArray != null)
    {
      if (rowsReferencedBy != null)
      {
        MetaModelReference[] oldRefs = oldArray.toMetaModelIDArray();
        if (oldRefs != null) for (int i = 0; i < oldRefs.length; i++) if (oldRefs[i] != null) oldRefs[i].removeReferencedBy(rowsReferencedBy);
      }
      oldArray.r_clearPropertyReference();
    }
    if (array != null)
    {
      MetaModelReference[] refs = array.toMetaModelIDArray();
      if (refs != null && refs.length > 0)
      {
        if (rowsReferencedBy == null) rowsReferencedBy = getOrCreatePropertyReferencedBy(ROWS);
      }
      if (refs != null) for (int i = 0; i < refs.length; i++) if (refs[i] != null) refs[i].addReferencedBy(rowsReferencedBy); 
      array.r_setPropertyReference(this, ROWS);
    } else {
      rowsReferencedBy = null;
    }
    if (notify)
    {
      modified();
      r_firePropertyChange(ROWS, oldArray, array);
      r_updateTicketFromProject();
    }
    return;
  }
  public ModelElementArray getRows(boolean generate)
  {
    if (generate && rows == null)
    {
      // Lazy generation passes notify false, so a getter call creates an empty attached array
      // without firing ROWS.
      setRows(new ModelElementArray(), false);
    }
    return rows;
  }

  /**
   * The columns property.
   */
  public void setColumns(ModelElementArray array)
  {
    setColumns(array, true);
  }
  public ModelElementArray getColumns()
  {
    return getColumns(true);
  }
  public void setColumns(ModelElementArray array, boolean notify)
  {
    // The steps match setRows, applied to the columns field and columnsReferencedBy.
    ModelElementArray oldArray = columns;
    columns = array;
    if (oldArray != null)
    {
      if (columnsReferencedBy != null)
      {
        MetaModelReference[] oldRefs = oldArray.toMetaModelIDArray();
        if (oldRefs != null) for (int i = 0; i < oldRefs.length; i++) if (oldRefs[i] != null) oldRefs[i].removeReferencedBy(columnsReferencedBy);
      }
      oldArray.r_clearPropertyReference();
    }
    if (array != null)
    {
      MetaModelReference[] refs = array.toMetaModelIDArray();
      if (refs != null && refs.length > 0)
      {
        if (columnsReferencedBy == null) columnsReferencedBy = getOrCreatePropertyReferencedBy(COLUMNS);
      }
      if (refs != null) for (int i = 0; i < refs.length; i++) if (refs[i] != null) refs[i].addReferencedBy(columnsReferencedBy); 
      array.r_setPropertyReference(this, COLUMNS);
    } else {
      columnsReferencedBy = null;
    }
    if (notify)
    {
      modified();
      r_firePropertyChange(COLUMNS, oldArray, array);
      r_updateTicketFromProject();
    }
    return;
  }
  public ModelElementArray getColumns(boolean generate)
  {
    if (generate && columns == null)
    {
      // Lazy generation passes notify false here too, so getColumns() never fires a COLUMNS
      // change.
      setColumns(new ModelElementArray(), false);
    }
    return columns;
  }

}
