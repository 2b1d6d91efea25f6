package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import app.reference.CollectionReferences;
import java.io.IOException;

/**
 * Documentation and instructions are each held twice: an HTML field, null when unset, and a
 * plain-text field that defaults to "". Reads prefer the HTML field. The string accessors use the
 * plain field, and the HTML accessors use the HTML field.
 */
public class WorkItemDefinition extends ModelElement
{

    public static final String DOCUMENTATION = "documentation";

    public static final String INSTRUCTIONS = "instructions";

    public static final String ARTIFACT_DEFINITIONS = "artifactDefinitions";

    public static final String DIAGRAM_ID = "diagramId";

    private String documentation;

    /**
     * Starts as "" rather than null, so an untouched element saves no plain-text entry.
     */
    private String documentationPlain = "";

    private String instructions;

    private String instructionsPlain = "";

    private ElementCollection artifactDefinitions = null;

    private ReferencedByList artifactDefinitionsReferencedBy = null;

    private String diagramId = null;

    /**
     * Default constructor.
     *
     * @param context model context
     */
    public WorkItemDefinition(ModelContext context)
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
        if (this.documentation != null)
        {
            r_saveSetProperty(properties, DOCUMENTATION, this.documentation);
        }
        // Saved when null or non-empty. An empty string is skipped, and on load the field then
        // keeps its "" default. The key must match the one read in r_load.
        if ((this.documentationPlain == null) || (!this.documentationPlain.equals("")))
        {
            r_saveSetProperty(properties, "documentation_plain", this.documentationPlain);
        }
        if (this.instructions != null)
        {
            r_saveSetProperty(properties, INSTRUCTIONS, this.instructions);
        }
        if ((this.instructionsPlain == null) || (!this.instructionsPlain.equals("")))
        {
            r_saveSetProperty(properties, "instructions_plain", this.instructionsPlain);
        }
        if (this.artifactDefinitions != null)
        {
            r_saveSetProperty(properties, context, ARTIFACT_DEFINITIONS,
                    this.artifactDefinitions, false);
        }
        if (this.diagramId != null)
        {
            r_saveSetProperty(properties, DIAGRAM_ID, this.diagramId);
        }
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
        this.documentation = r_loadGetPropertyAsString(source, DOCUMENTATION,
                this.documentation);
        this.documentationPlain = r_loadGetPropertyAsString(
                source, "documentation_plain", this.documentationPlain);
        this.instructions = r_loadGetPropertyAsString(source, INSTRUCTIONS,
                this.instructions);
        this.instructionsPlain = r_loadGetPropertyAsString(
                source, "instructions_plain", this.instructionsPlain);
        MetaModelReference[] ARTIFACT_DEFINITIONSload = r_loadGetPropertyAsMetaModelElementArray(
                source, context, ARTIFACT_DEFINITIONS, null, false);
        // Unlike the string fields, a missing collection clears the field to null instead of
        // keeping the current value.
        if (ARTIFACT_DEFINITIONSload == null)
        {
            this.artifactDefinitions = null;
        } else
        {
            // Built with this element and property name instead of going through
            // assignArtifactDefinitions, so loading fires no change event from here.
            this.artifactDefinitions = new ModelElementList2(context,
                    ARTIFACT_DEFINITIONSload, true, this, ARTIFACT_DEFINITIONS);
        }
        this.diagramId = r_loadGetPropertyAsString(source, DIAGRAM_ID,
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
        // Precondition: the collection is a ModelElementList2, as the lists built in r_load and
        // ensureArtifactDefinitions are.
        if (this.artifactDefinitions != null)
        {
            ((ModelElementList2) this.artifactDefinitions).r_dataLoaded();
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
        if (DOCUMENTATION.equals(propertyName))
        {
            return new HtmlStringModelProperty(this, DOCUMENTATION,
                    "Documentation", true, null);
        }
        if (INSTRUCTIONS.equals(propertyName))
        {
            return new HtmlStringModelProperty(this, INSTRUCTIONS,
                    "Instructions", true, null);
        }
        if (ARTIFACT_DEFINITIONS.equals(propertyName))
        {
            // Only elements of these type names may be placed in the collection.
            return new ElementCollectionProperty(
                    this,
                    ARTIFACT_DEFINITIONS,
                    "Artifact Definitions",
                    true,
                    new String[]
            {
                "EAWorkItemTextArtifactDefinition",
                "EAWorkItemDiagramArtifactDefinition",
                "EAWorkItemDiagramWithDetailArtifactDefinition",
                "EAWorkItemFileArtifactDefinition",
                "EAWorkItemHtmlTextArtifactDefinition",
                "EAWorkItemFormArtifactDefinition",
                "EAWorkItemFormPart"
            });
        }
        if (DIAGRAM_ID.equals(propertyName))
        {
            return new StringProperty(this, DIAGRAM_ID,
                    "Diagram Id", true, null);
        }
        return super.getModelPropertyByName(propertyName);
    }

    public ReferencedByList getOrCreatePropertyReferencedBy(
            String propertyName)
    {
        if (ARTIFACT_DEFINITIONS.equals(propertyName))
        {
            if (this.artifactDefinitionsReferencedBy == null)
            {
                this.artifactDefinitionsReferencedBy
                        = CollectionReferences.Factory
                        .create(this, ARTIFACT_DEFINITIONS);
            }
            return this.artifactDefinitionsReferencedBy;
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
    public boolean setModelPropertyAsHTMLString(String propertyName,
            String value)
    {
        // The HTML setters write the HTML fields. setModelPropertyAsString routes the same names
        // to the plain-text fields.
        if (DOCUMENTATION.equals(propertyName))
        {
            {
                setDocumentation(value);
                return true;
            }
        }
        if (INSTRUCTIONS.equals(propertyName))
        {
            {
                setInstructions(value);
                return true;
            }
        }
        return super.setModelPropertyAsHTMLString(propertyName, value);
    }

    /**
     * Gets value of the property with the specified name.
     *
     * @param propertyName name of the property to get value of
     * @return property value; the object representing the value
     *   depends on the property type
     */
    public String getModelPropertyAsHTMLString(String propertyName, boolean plain)
    {
        // The plain flag decides whether a missing HTML value falls back to the converted plain
        // text or yields null.
        if (DOCUMENTATION.equals(propertyName))
        {
            {
                return getDocumentationOrPlain(plain);
            }
        }
        if (INSTRUCTIONS.equals(propertyName))
        {
            {
                return getInstructionsOrPlain(plain);
            }
        }
        return super.getModelPropertyAsHTMLString(propertyName, plain);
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
        // Same property names as the HTML setters, but these write the plain-text fields.
        if (DOCUMENTATION.equals(propertyName))
        {
            {
                setDocumentationPlain(value);
                return true;
            }
        }
        if (INSTRUCTIONS.equals(propertyName))
        {
            {
                setInstructionsPlain(value);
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
        // Returns the plain field as stored, never derived from the HTML one.
        if (DOCUMENTATION.equals(propertyName))
        {
            {
                return getDocumentationPlain();
            }
        }
        if (INSTRUCTIONS.equals(propertyName))
        {
            {
                return getInstructionsPlain();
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

    public boolean setModelPropertyAsMetaModelElementCollection(
            String propertyName,
            ElementCollection value)
    {
        if (ARTIFACT_DEFINITIONS.equals(propertyName))
        {
            {
                setArtifactDefinitions(value);
                return true;
            }
        }
        return super.setModelPropertyAsMetaModelElementCollection(propertyName, value);
    }

    public ElementCollection getModelPropertyAsMetaModelElementCollection(
            String propertyName,
            boolean create)
    {
        // Passes the caller's flag through. This may return null when create is false and no
        // collection exists.
        if (ARTIFACT_DEFINITIONS.equals(propertyName))
        {
            {
                return ensureArtifactDefinitions(create);
            }
        }
        return super.getModelPropertyAsMetaModelElementCollection(
                propertyName, create);
    }

    /**
     * Changes value of the <code>documentation</code> property.
     *
     * @param value new property value (may be <code>null</code>)
     */
    public void setDocumentation(String value)
    {
        String oldValue = this.documentation;
        if ((oldValue != value) && ((oldValue == null)
                || (!oldValue.equals(value))))
        {
            this.documentation = value;
            modified();
            r_firePropertyChange(DOCUMENTATION, oldValue, value);
            r_updateTicketFromProject();
            // An extra "htmlDocumentation" event, from false to true, fires after each change to
            // any of the four text fields, instructions included.
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    /**
     * Gets value of the <code>documentation</code> property.
     *
     * @return property value (may be <code>null</code>)
     */
    public String getDocumentation()
    {
        // Always asks for the converted fallback, so an element with only plain text still yields
        // HTML.
        return getDocumentationOrPlain(true);
    }

    /**
     * The HTML field wins when set. Otherwise plain=true converts the plain text to HTML, and
     * plain=false returns null. A null here therefore means no HTML value was set.
     */
    public String getDocumentationOrPlain(boolean plain)
    {
        if (this.documentation != null)
        {
            return this.documentation;
        }
        if (plain)
        {
            return HtmlText.toHtml(this.documentationPlain);
        }
        return null;
    }

    /**
     * Changes plain-text value of the <code>documentation</code> property.
     *
     * @param value new property plain-text value (may be <code>null</code>)
     */
    public void setDocumentationPlain(String value)
    {
        String oldValue = this.documentationPlain;
        if ((oldValue != value) && ((oldValue == null)
                || (!oldValue.equals(value))))
        {
            this.documentationPlain = value;
            modified();
            // Fires under DOCUMENTATION, the same name setDocumentation uses, so listeners cannot
            // tell from the name which form changed.
            r_firePropertyChange(DOCUMENTATION, oldValue, value);
            r_updateTicketFromProject();
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    /**
     * Gets plain-text value of the <code>documentation</code> property.
     *
     * @return property plain-text value (may be <code>null</code>)
     */
    public String getDocumentationPlain()
    {
        return this.documentationPlain;
    }

    /**
     * Changes value of the <code>instructions</code> property.
     *
     * @param value new property value (may be <code>null</code>)
     */
    public void setInstructions(String value)
    {
        String oldValue = this.instructions;
        if ((oldValue != value) && ((oldValue == null)
                || (!oldValue.equals(value))))
        {
            this.instructions = value;
            modified();
            r_firePropertyChange(INSTRUCTIONS, oldValue, value);
            r_updateTicketFromProject();
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    /**
     * Gets value of the <code>instructions</code> property.
     *
     * @return property value (may be <code>null</code>)
     */
    public String getInstructions()
    {
        return getInstructionsOrPlain(true);
    }

    /**
     * Same fallback rule as getDocumentationOrPlain, applied to the instruction fields.
     */
    public String getInstructionsOrPlain(boolean plain)
    {
        if (this.instructions != null)
        {
            return this.instructions;
        }
        if (plain)
        {
            return HtmlText.toHtml(this.instructionsPlain);
        }
        return null;
    }

    /**
     * Changes plain-text value of the <code>instructions</code> property.
     *
     * @param value new property plain-text value (may be <code>null</code>)
     */
    public void setInstructionsPlain(String value)
    {
        String oldValue = this.instructionsPlain;
        if ((oldValue != value) && ((oldValue == null)
                || (!oldValue.equals(value))))
        {
            this.instructionsPlain = value;
            modified();
            // Shares the INSTRUCTIONS event name with setInstructions.
            r_firePropertyChange(INSTRUCTIONS, oldValue, value);
            r_updateTicketFromProject();
            r_firePropertyChange("htmlDocumentation", false, true);
        }
    }

    /**
     * Gets plain-text value of the <code>instructions</code> property.
     *
     * @return property plain-text value (may be <code>null</code>)
     */
    public String getInstructionsPlain()
    {
        return this.instructionsPlain;
    }

    /**
     * Changes value of the <code>artifactDefinitions</code> collection.
     *
     * @param value new collection (can be <code>null</code>)
     */
    public void setArtifactDefinitions(ElementCollection value)
    {
        // Always counts as a model change, unlike the lazy creation in ensureArtifactDefinitions.
        assignArtifactDefinitions(value, true);
    }

    /**
     * Gets value of the <code>artifactDefinitions</code> collection.
     *
     * @return collection object that contains values of this property
     */
    public ElementCollection getArtifactDefinitions()
    {
        return ensureArtifactDefinitions(true);
    }

    /**
     * Assigns value of the <code>artifactDefinitions</code> collection.
     *
     * @param value new collection (can be <code>null</code>)
     * @param modified use <code>true</code> if the change of
     *   this property should affect the model
     */
    public void assignArtifactDefinitions(ElementCollection value,
            boolean modified)
    {
        // The field is replaced first. Then each old entry drops its back-reference and the old
        // collection is detached. Only after that are the new entries registered and the new
        // collection bound. Passing the current collection again removes and re-adds every
        // back-reference.
        ElementCollection oldCollection = this.artifactDefinitions;
        this.artifactDefinitions = value;
        if (oldCollection != null)
        {
            if (this.artifactDefinitionsReferencedBy != null)
            {
                MetaModelReference[] oldElements
                        = oldCollection.toMetaModelIDArray();
                if (oldElements != null)
                {
                    for (int i = 0; i < oldElements.length; i++)
                    {
                        // Null entries are skipped here and when registering new entries.
                        if (oldElements[i] != null)
                        {
                        {
                            oldElements[i].removeReferencedBy(this.artifactDefinitionsReferencedBy);
                        }
                        }
                    }
                }
            }
            oldCollection.r_clearPropertyReference();
        }
        if (value != null)
        {
            MetaModelReference[] newElements = value.toMetaModelIDArray();
            // The back-reference list is created only for a non-empty collection. An empty one
            // keeps the existing list, possibly null, and registers nothing.
            if ((newElements != null) && (newElements.length > 0)
                    && (this.artifactDefinitionsReferencedBy == null))
            {
                this.artifactDefinitionsReferencedBy = getOrCreatePropertyReferencedBy(ARTIFACT_DEFINITIONS);
            }
            if (newElements != null)
            {
                for (int i = 0; i < newElements.length; i++)
                {
                    if (newElements[i] != null)
                    {
                    {
                        newElements[i].addReferencedBy(this.artifactDefinitionsReferencedBy);
                    }
                    }
                }
            }
            value.r_setPropertyReference(this, ARTIFACT_DEFINITIONS);
        } else
        {
            // A null collection discards the list, and a later non-empty one creates a new one.
            this.artifactDefinitionsReferencedBy = null;
        }
        // False for lazy creation, so an empty list appearing on first access neither marks the
        // model modified nor fires an event.
        if (modified)
        {
            modified();
            r_firePropertyChange(
                    ARTIFACT_DEFINITIONS, oldCollection, value);
            r_updateTicketFromProject();
        }
    }

    /**
     * Gets value of the <code>artifactDefinitions</code> collection.
     *
     * @param create use <code>true</code> to create the collection
     *   object if it does not exist
     * @return collection object that contains values of this property
     */
    public ElementCollection ensureArtifactDefinitions(boolean create)
    {
        // getArtifactDefinitions always passes true, so it never returns null.
        if (create && (this.artifactDefinitions == null))
        {
            assignArtifactDefinitions(new ModelElementList2(), false);
        }
        return this.artifactDefinitions;
    }

    /**
     * Changes value of the <code>diagramId</code> property.
     *
     * @param value new property value (may be <code>null</code>)
     */
    public void setDiagramId(String value)
    {
        String oldValue = this.diagramId;
        if ((oldValue != value) && ((oldValue == null)
                || (!oldValue.equals(value))))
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
