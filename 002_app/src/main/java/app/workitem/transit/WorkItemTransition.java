package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.ElementReferences;
import java.io.IOException;

/**
 * Model element with two transit strings, a reference to a definition node, and a diagram template
 * and id. Each setter acts only on a differing value. It then marks the model modified, fires a
 * change event and updates the ticket, in that order.
 */
public class WorkItemTransition extends ModelElement
{

  
  /**
   * Property name: <code>transitFrom</code> (type: <code>String</code>).
   */
  public static final String TRANSIT_FROM = "transitFrom";
  
  /**
   * Property name: <code>transitTo</code> (type: <code>String</code>).
   */
  public static final String TRANSIT_TO = "transitTo";
  
  /**
   * Property name: <code>definition</code> (type: <code>TransitNode</code>).
   */
  public static final String DEFINITION = "definition";
  
  /**
   * Property name: <code>diagramTemplate</code> (type: <code>String</code>).
   */
  public static final String DIAGRAM_TEMPLATE = "diagramTemplate";
  
  /**
   * Property name: <code>diagramId</code> (type: <code>String</code>).
   */
  public static final String DIAGRAM_ID = "diagramId";
  

  private String transitFrom = null;
  
  private String transitTo = null;
  
  private MetaModelReference definition = null;
  
  private ReferencedByList definitionReferencedBy = null;
  
  private String diagramTemplate = null;
  
  private String diagramId = null;
  

  /**
   * Default constructor.
   *
   * @param context model context
   */
  public WorkItemTransition(ModelContext context)
  {
    super(context);
  }
  
  /**
    * Saves properties of this object into the specified PropertySet object.
    *
    * @param context model context
    */
  protected PropertySet r_save(SaveContext context)
    throws IOException
  {
    PropertySet properties = super.r_save(context);
    // Null fields are not written. Since r_load passes the current value as its default, a missing
    // property leaves the field as it was.
    if (transitFrom != null)
      r_saveSetProperty(properties, TRANSIT_FROM, transitFrom);
    if (transitTo != null)
      r_saveSetProperty(properties, TRANSIT_TO, transitTo);
    // Compared through ModelReferences.isSame rather than a plain null check, matching how
    // setDefinition compares references.
    if (!ObjectUtil.equal(definition, null))
      r_saveSetProperty(properties, context, DEFINITION, definition, false);
    if (diagramTemplate != null)
      r_saveSetProperty(properties, DIAGRAM_TEMPLATE, diagramTemplate);
    if (diagramId != null)
      r_saveSetProperty(properties, DIAGRAM_ID, diagramId);
    return properties;
  }

  /**
    * Loads properties of this object from the specified PropertySet object.
    *
    * @param context model context
    * @param source the properties for this object
    */
  protected void r_load(PropertySet source, LoadContext context)
    throws IOException, LoadException
  {
    super.r_load(source, context);
    this.transitFrom = r_loadGetPropertyAsString (source, TRANSIT_FROM,
      this.transitFrom);
    this.transitTo = r_loadGetPropertyAsString (source, TRANSIT_TO,
      this.transitTo);
    MetaModelReference DEFINITIONload = r_loadGetPropertyAsMetaModelElement(
      source, context, DEFINITION, this.definition, false);
    // A missing or null reference keeps the existing definition instead of clearing it.
    if (!ObjectUtil.equal(DEFINITIONload, null))
      this.definition = DEFINITIONload;
    this.diagramTemplate = r_loadGetPropertyAsString (source, DIAGRAM_TEMPLATE,
      this.diagramTemplate);
    this.diagramId = r_loadGetPropertyAsString (source, DIAGRAM_ID,
      this.diagramId);
  }

  /**
    * Performs post-load operations for references of this model element.
    *
    * @param context model context
    */
  protected void r_postLoad(LoadContext context)
  {
    super.r_postLoad(context);
    // The back-reference is registered here rather than in r_load. This is how the definition
    // comes to list this element under DEFINITION after loading.
    if (this.definition != null)
    {
      this.definition.addReferencedBy(
        getOrCreatePropertyReferencedBy(DEFINITION));
    }
  }

  /**
   * Gets the descriptor of the property with the specified name.
   *
   * @param propertyName name of the property
   * @return property descriptor, or <code>null</code>
   *   if no property with the specified name could be found
   */
  public ModelProperty getModelPropertyByName(String propertyName)
  {
    if (TRANSIT_FROM.equals(propertyName))
      return new StringProperty(this, TRANSIT_FROM,
        "Transit From", true, null);
    if (TRANSIT_TO.equals(propertyName))
      return new StringProperty(this, TRANSIT_TO,
        "Transit To", true, null);
    if (DEFINITION.equals(propertyName))
    {
      // Restricts the reference to elements of the one listed type name.
      return new ElementProperty(
          this,
          DEFINITION,
          "Definition",
          true,
          new String[] { "EAWorkItemDiagramArtifactDefinition" });
    }
    if (DIAGRAM_TEMPLATE.equals(propertyName))
      return new StringProperty(this, DIAGRAM_TEMPLATE,
        "Diagram Template", true, null);
    if (DIAGRAM_ID.equals(propertyName))
      return new StringProperty(this, DIAGRAM_ID,
        "Diagram Id", true, null);
    return super.getModelPropertyByName(propertyName);
  }

  public ReferencedByList getOrCreatePropertyReferencedBy(
    String                propertyName)
  {
    if (DEFINITION.equals(propertyName))
    {
      // Created lazily and reused. setDefinition drops it when the definition becomes null.
      if (this.definitionReferencedBy == null)
      {
        this.definitionReferencedBy =
          ElementReferences.Factory.create(this, DEFINITION);
      }
      return this.definitionReferencedBy;
    }
    return super.getOrCreatePropertyReferencedBy(propertyName);
  }

  /**
   * Sets value of the property with the specified name.
   *
   * @param propertyName name of the property to set value for
   * @param value property value to set
   * @return <code>true</code> if the property with the specified name could be found,
   *     or <code>false</code> if no property could be found
   *  with this name and thus the value could not been set
   */
  public boolean setModelPropertyAsString(String propertyName, String value)
  {
    // DEFINITION is not settable as a string. It falls through to the superclass and is handled by
    // setModelPropertyAsMetaModelElement instead.
    if (TRANSIT_FROM.equals(propertyName))
    {
      {
        setTransitFrom(value);
        return true;
      }
    }
    if (TRANSIT_TO.equals(propertyName))
    {
      {
        setTransitTo(value);
        return true;
      }
    }
    if (DIAGRAM_TEMPLATE.equals(propertyName))
    {
      {
        setDiagramTemplate(value);
        return true;
      }
    }
    if (DIAGRAM_ID.equals(propertyName))
    {
      {
        setDiagramId(value);
        return true;
      }
    }
    return super.setModelPropertyAsString(propertyName, value);
  }

  /**
   * Gets value of the property with the specified name.
   *
   * @param propertyName name of the property to get value of
   * @return property value; the object representing the value
   *   depends on the property type
   */
  public String getModelPropertyAsString(String propertyName)
  {
    if (TRANSIT_FROM.equals(propertyName))
    {
      {
        return getTransitFrom();
      }
    }
    if (TRANSIT_TO.equals(propertyName))
    {
      {
        return getTransitTo();
      }
    }
    if (DIAGRAM_TEMPLATE.equals(propertyName))
    {
      {
        return getDiagramTemplate();
      }
    }
    if (DIAGRAM_ID.equals(propertyName))
    {
      {
        return getDiagramId();
      }
    }
    return super.getModelPropertyAsString(propertyName);
  }

  public boolean setModelPropertyAsMetaModelElement(
    String                propertyName,
    ModelElement2              value)
  {
    if (DEFINITION.equals(propertyName))
    {
      {
        // The value must be a TransitNode or null; anything else throws ClassCastException.
        setDefinition((TransitNode) value);
        return true;
      }
    }
    return super.setModelPropertyAsMetaModelElement(propertyName, value);
  }

  public ModelElement2 getModelPropertyAsMetaModelElement(
    String                propertyName)
  {
    if (DEFINITION.equals(propertyName))
    {
      {
        return getDefinition();
      }
    }
    return super.getModelPropertyAsMetaModelElement(propertyName);
  }

  protected void r_replaceModelPropertyValueInstance(
    String                memberName,
    ModelElement2              value)
  {
    if (DEFINITION.equals(memberName))
    {
      // Swaps only the stored instance, and only when the value is the same element as the current
      // reference. The referenced element itself never changes here.
      if (ObjectUtil.equal(this.definition, value))
        this.definition = value;
    }
    else
    {
      super.r_replaceModelPropertyValueInstance(memberName, value);
    }
  }

  
  /**
   * Changes value of the <code>transitFrom</code> property.
   *
   * @param value new property value (may be <code>null</code>)
   */
  public void setTransitFrom(String value)
  {
    // Compare the old value with the new value and change only if different
    String oldValue = this.transitFrom;
    // Identity is checked first, then equals. A null-to-value or value-to-null change counts as a
    // change; null to null does not.
    if ( (oldValue != value) && ( (oldValue == null)
      || (!oldValue.equals(value))) )
    {
      this.transitFrom = value;
      modified();
      r_firePropertyChange(TRANSIT_FROM, oldValue, value);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Gets value of the <code>transitFrom</code> property.
   *
   * @return property value (may be <code>null</code>)
   */
  public String getTransitFrom()
  {
    return this.transitFrom;
  }
  
  /**
   * Changes value of the <code>transitTo</code> property.
   *
   * @param value new property value (may be <code>null</code>)
   */
  public void setTransitTo(String value)
  {
    // Compare the old value with the new value and change only if different
    String oldValue = this.transitTo;
    if ( (oldValue != value) && ( (oldValue == null)
      || (!oldValue.equals(value))) )
    {
      this.transitTo = value;
      modified();
      r_firePropertyChange(TRANSIT_TO, oldValue, value);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Gets value of the <code>transitTo</code> property.
   *
   * @return property value (may be <code>null</code>)
   */
  public String getTransitTo()
  {
    return this.transitTo;
  }
  
  /**
   * Changes value of the <code>definition</code> reference.
   *
   * @param value new property value (may be <code>null</code>)
   */
  public void setDefinition(TransitNode value)
  {
    // Compare the old value with the new value and change only if different
    if (!ObjectUtil.equal(this.definition, value))
    {
      // The old value is resolved to its element before the field is overwritten, so its
      // back-reference can still be removed.
      MetaModelReference oldValue = this.definition == null ? null
        : this.definition.getMetaModelElement();
      this.definition = value;
      modified();
      r_firePropertyChange(DEFINITION, oldValue, value);
      r_updateTicketFromProject();
      // Moves the back-reference from the old definition to the new one. A null definition
      // discards the list, and the next non-null value creates a fresh one.
      if (oldValue != null)
        oldValue.removeReferencedBy(this.definitionReferencedBy);
      if (value != null)
      {
        {
          if (this.definitionReferencedBy == null)
          {
            this.definitionReferencedBy =
              ElementReferences.Factory.create(this, DEFINITION);
          }
          value.addReferencedBy(this.definitionReferencedBy);
        }
      }
      else
      {
        this.definitionReferencedBy = null;
      }
    }
  }
  
  /**
   * Gets value of the <code>definition</code> reference.
   *
   * @return property value (may be <code>null</code>)
   */
  public TransitNode getDefinition()
  {
    // Lazily resolves a reference that is not yet a TransitNode to its element and caches it. The
    // result must be a TransitNode, or the cast throws.
    if ( (this.definition != null)
      && (!(this.definition instanceof TransitNode)) )
    {
      this.definition = this.definition.getMetaModelElement();
    }
    return (TransitNode) this.definition;
  }

  

  /**
   * Converts the stored reference to a proxy, caches it and registers a replacer bound to
   * DEFINITION. Returns null when no definition is set. This method and getDefinition each
   * overwrite the field with their own form.
   */
  public MetaModelProxy getDefinitionProxy()
  {
    if ( (this.definition != null)
      && (!(this.definition instanceof MetaModelProxy)) )
    {
      MetaModelProxy proxy = this.definition.getMetaModelProxy();
      this.definition = proxy;
      if (proxy != null)
      {
        proxy.addPropertyValueReplacer(new PropertyValueReplacer(
          this, DEFINITION));
      }
    }
    return (MetaModelProxy) this.definition;
  }
  
  /**
   * Changes value of the <code>diagramTemplate</code> property.
   *
   * @param value new property value (may be <code>null</code>)
   */
  public void setDiagramTemplate(String value)
  {
    // Compare the old value with the new value and change only if different
    String oldValue = this.diagramTemplate;
    if ( (oldValue != value) && ( (oldValue == null)
      || (!oldValue.equals(value))) )
    {
      this.diagramTemplate = value;
      modified();
      r_firePropertyChange(DIAGRAM_TEMPLATE, oldValue, value);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Gets value of the <code>diagramTemplate</code> property.
   *
   * @return property value (may be <code>null</code>)
   */
  public String getDiagramTemplate()
  {
    return this.diagramTemplate;
  }
  
  /**
   * Changes value of the <code>diagramId</code> property.
   *
   * @param value new property value (may be <code>null</code>)
   */
  public void setDiagramId(String value)
  {
    // Compare the old value with the new value and change only if different
    String oldValue = this.diagramId;
    if ( (oldValue != value) && ( (oldValue == null)
      || (!oldValue.equals(value))) )
    {
      this.diagramId = value;
      modified();
      r_firePropertyChange(DIAGRAM_ID, oldValue, value);
      r_updateTicketFromProject();
    }
  }
  
  /**
   * Gets value of the <code>diagramId</code> property.
   *
   * @return property value (may be <code>null</code>)
   */
  public String getDiagramId()
  {
    return this.diagramId;
  }

}
