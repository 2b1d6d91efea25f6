package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import java.util.Iterator;
import app.reference.CollectionReferenceFactory;
import app.reference.RowCalReferenceFactory;
import app.undo.CompositeUndeleteInfo;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * Bean class implementing the DataTableColumn model element.
 */
public class DataTableColumn extends BaseElement
{
    /**
     * Modelproperty key for the 'grouping' model property.
     */
    public static final String GROUPING_KEY = "grouping";

    /**
     * Modelproperty key for the 'caption' model property.
     */
    public static final String CAPTION_KEY = "caption";

    /**
     * Modelproperty key for the 'kind' model property.
     */
    public static final String KIND_KEY = "kind";

    /**
     * Value of the 'kind' model property.
     */
    public static final int KIND_PLAIN = 0;

    /**
     * Value of the 'kind' model property.
     */
    public static final int KIND_TOTAL = KIND_PLAIN + 1;

    /**
     * Value of the 'kind' model property.
     */
    public static final int KIND_SUBTOTAL = KIND_TOTAL + 1;

    /**
     * Modelproperty key for the 'property' model property.
     */
    public static final String PROPERTY_KEY = "property";

    /**
     * Modelproperty key for the 'cal' model property.
     */
    public static final String CAL_KEY = "cal";

    /**
     * Modelproperty key for the 'elementColumns' model property.
     */
    public static final String ELEMENT_COLUMNS_KEY = "elementColumns";

    /**
     * Modelproperty key for the 'columnWidth' model property.
     */
    public static final String COLUMN_WIDTH_KEY = "columnWidth";

    /**
     * Modelproperty key for the 'columnCals' model property.
     */
    public static final String COLUMN_CALS_KEY = "columnCals";

    /**
     * SerializedString property.
     */
    private String grouping = null;

    /**
     * SerializedString property.
     */
    private String caption = null;

    /**
     * Enum property.
     */
    private int kind = KIND_PLAIN;

    /**
     * Reference property.
     */
    private MetaModelReference property = null;

    /**
     * Referenced-by lists are created lazily and set back to null when their reference is cleared.
     */
    private ReferencedByList propertyReferencedBy;

    /**
     * Reference property.
     */
    private MetaModelReference cal = null;

    private ReferencedByList calReferencedBy;

    /**
     * Reference property.
     */
    private MetaModelReference elementColumns = null;

    private ReferencedByList elementColumnsReferencedBy;

    /**
     * SerializedInteger property.
     */
    private int columnWidth = 0;

    /**
     * Composite Collection property.
     */
    private CellSet columnCals = null;

    /**
     * Shared by every entry of the current column cals set and reused when the set is replaced.
     */
    private ReferencedByList columnCalsReferencedBy;

    /**
     * Stays null until set through setCompositeModelPropertyUndeleteInfo and is then handed to the
     * column cals descriptor.
     */
    private CompositeUndeleteInfo compositeUndeleteInfo;

    /**
     * Create a new <CODE>DataTableColumn</CODE>-object.
     * 
     * @param modelContext
     *            <CODE>ModelContext</CODE> for the object.
     */
    public DataTableColumn(ModelContext modelContext)
    {
        super(modelContext);
    }

    /**
     * Save the properties of this object.
     */
    @Override
    protected PropertySet r_save(SaveContext context) throws IOException
    {
        PropertySet result = super.r_save(context);

        // Defaults (null strings, KIND_PLAIN, width 0, no references, no column cals) are never
        // written; loading falls back to the field's initial value for a missing key, so the
        // omitted values come back unchanged.
        if (grouping != null)
        {
            r_saveSetProperty(result, GROUPING_KEY, grouping);
        }
        if (caption != null)
        {
            r_saveSetProperty(result, CAPTION_KEY, caption);
        }
        if (kind != KIND_PLAIN)
        {
            r_saveSetProperty(result, KIND_KEY, kind);
        }

        if (!ObjectUtil.equal(property, null))
        {
            r_saveSetProperty(result, context, PROPERTY_KEY, property, true);
        }
        if (!ObjectUtil.equal(cal, null))
        {
            r_saveSetProperty(result, context, CAL_KEY, cal, true);
        }
        if (!ObjectUtil.equal(elementColumns, null))
        {
            r_saveSetProperty(result, context, ELEMENT_COLUMNS_KEY, elementColumns, true);
        }

        if (columnWidth != 0)
        {
            r_saveSetProperty(result, COLUMN_WIDTH_KEY, columnWidth);
        }

        if (columnCals != null)
        {
            r_saveSetProperty(result, context, COLUMN_CALS_KEY, columnCals, true);
        }

        return result;
    }

    /**
     * Load the properties of this object.
     */
    @Override
    protected void r_load(PropertySet properties, LoadContext context) throws IOException, LoadException
    {
        super.r_load(properties, context);

        // Each read passes the current field as the default, so a key missing from the file keeps
        // the value the constructor set.
        grouping = r_loadGetPropertyAsString(properties, GROUPING_KEY, grouping);
        caption = r_loadGetPropertyAsString(properties, CAPTION_KEY, caption);
        kind = r_loadGetPropertyAsInt(properties, KIND_KEY, kind);

        {
            // A missing or unresolvable reference leaves the field untouched instead of
            // overwriting it with null.
            MetaModelReference ref = r_loadGetPropertyAsMetaModelElement(properties, context, PROPERTY_KEY, property, true);
            if (!ObjectUtil.equal(ref, null))
            {
                property = ref;
            }
        }
        {
            MetaModelReference ref = r_loadGetPropertyAsMetaModelElement(properties, context, CAL_KEY, cal, true);
            if (!ObjectUtil.equal(ref, null))
            {
                cal = ref;
            }
        }
        {
            MetaModelReference ref = r_loadGetPropertyAsMetaModelElement(properties, context, ELEMENT_COLUMNS_KEY,
                                                                         elementColumns, true);
            if (!ObjectUtil.equal(ref, null))
            {
                elementColumns = ref;
            }
        }

        columnWidth = r_loadGetPropertyAsInt(properties, COLUMN_WIDTH_KEY, columnWidth);

        {
            // Unlike the other properties the default here is null, so a file without column cals
            // always leaves columnCals null, even if a set was present before loading.
            MetaModelReference[] columnCalRefs = r_loadGetPropertyAsMetaModelElementArray(properties, context,
                                                                                          COLUMN_CALS_KEY, null, true);
            if (columnCalRefs == null)
            {
                columnCals = null;
            }
            else
            {
                columnCals = new CellSet(context, columnCalRefs, this, COLUMN_CALS_KEY);
            }
        }

    }

    /**
     * Called after all elements have been created and all references can be accessed.
     * 
     * @see #r_load(app.properties.PropertySet,app.persistence.LoadContext)
     */
    @Override
    protected void r_postLoad(LoadContext context)
    {
        super.r_postLoad(context);

        // Referenced-by lists are registered only here, once all elements exist, because during
        // r_load the targets may not yet be reachable.
        if (property != null)
        {
            property.addReferencedBy(getOrCreatePropertyReferencedBy(PROPERTY_KEY));
        }

        if (cal != null)
        {
            cal.addReferencedBy(getOrCreatePropertyReferencedBy(CAL_KEY));
        }

        if (elementColumns != null)
        {
            elementColumns.addReferencedBy(getOrCreatePropertyReferencedBy(ELEMENT_COLUMNS_KEY));
        }

        // The loaded set is told its data is complete only after the element's own references are
        // wired.
        if (columnCals != null)
        {
            columnCals.r_dataLoaded();
        }
    }

    /**
     * Return the property with the specific name.
     */
    @Override
    public ModelProperty getModelPropertyByName(String propertyName)
    {
        // A new descriptor is built on every call; the type-name arrays restrict which element
        // types each reference property accepts.
        if (GROUPING_KEY.equals(propertyName))
        {
            return new StringProperty(this, GROUPING_KEY, "Grouping", true, null);
        }
        if (CAPTION_KEY.equals(propertyName))
        {
            return new StringProperty(this, CAPTION_KEY, "Caption", true, null);
        }
        if (KIND_KEY.equals(propertyName))
        {
            return new IntProperty(this, KIND_KEY, "Kind", false, KIND_PLAIN);
        }
        if (PROPERTY_KEY.equals(propertyName))
        {
            return new DataTableCalProperty(this, PROPERTY_KEY, "Property", false,
                                            new String[] { "DataTableProperty" }, true);
        }
        if (CAL_KEY.equals(propertyName))
        {
            return new DataTableCalProperty(this, CAL_KEY, "Cal", false,
                                            new String[] { "DataTableCal" }, true);
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            return new DataTableCalProperty(this, ELEMENT_COLUMNS_KEY, "Element Columns", false,
                                            new String[] { "DataTableQuery" }, true);
        }
        if (COLUMN_WIDTH_KEY.equals(propertyName))
        {
            return new IntProperty(this, COLUMN_WIDTH_KEY, "Column Width", false, 0);
        }
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            // The descriptor receives whatever undelete info is current at the time of the call,
            // which stays null until setCompositeModelPropertyUndeleteInfo stores one.
            return new CollectionModelProperty(this, COLUMN_CALS_KEY, "Column Cals", false,
                                               new String[] { "DataTableCal" }, compositeUndeleteInfo);
        }

        return super.getModelPropertyByName(propertyName);
    }

    /**
     * Get or create the ReferencedBy list for the given property.
     */
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String propertyName)
    {
        // Each list is created at most once and then returned on every later call for the same
        // key.
        if (PROPERTY_KEY.equals(propertyName))
        {
            if (propertyReferencedBy == null)
            {
                propertyReferencedBy = RowCalReferenceFactory.create(this, PROPERTY_KEY);
            }
            return propertyReferencedBy;
        }
        if (CAL_KEY.equals(propertyName))
        {
            if (calReferencedBy == null)
            {
                calReferencedBy = RowCalReferenceFactory.create(this, CAL_KEY);
            }
            return calReferencedBy;
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            if (elementColumnsReferencedBy == null)
            {
                elementColumnsReferencedBy = RowCalReferenceFactory.create(this, ELEMENT_COLUMNS_KEY);
            }
            return elementColumnsReferencedBy;
        }
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            if (columnCalsReferencedBy == null)
            {
                // The column cals use the collection factory, while the single references above
                // use the row-cal factory.
                columnCalsReferencedBy = CollectionReferenceFactory.create(this, COLUMN_CALS_KEY);
            }
            return columnCalsReferencedBy;
        }

        return super.getOrCreatePropertyReferencedBy(propertyName);
    }

    /**
     * Set a string property.
     * 
     * @param propertyName
     *            the name of the property to set.
     * @param value
     *            the value to set the property to.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsString(String propertyName, String value)
    {
        // Only grouping and caption can be set as strings here; kind and column width are returned
        // as decimal text below but must be set through setModelPropertyAsInt.
        if (GROUPING_KEY.equals(propertyName))
        {
            setGrouping(value);
            return true;
        }
        if (CAPTION_KEY.equals(propertyName))
        {
            setCaption(value);
            return true;
        }

        return super.setModelPropertyAsString(propertyName, value);
    }

    /**
     * Get the value of a string property.
     * 
     * @param propertyName
     *            the name of the property to obtain.
     * @return the value of the property, or <CODE>null</CODE> if property is not defined.
     */
    @Override
    public String getModelPropertyAsString(String propertyName)
    {
        if (GROUPING_KEY.equals(propertyName))
        {
            return getGrouping();
        }
        if (CAPTION_KEY.equals(propertyName))
        {
            return getCaption();
        }
        if (KIND_KEY.equals(propertyName))
        {
            // Kind is returned as its number, e.g. a subtotal column gives "2".
            return String.valueOf(getKind());
        }
        if (COLUMN_WIDTH_KEY.equals(propertyName))
        {
            return String.valueOf(getColumnWidth());
        }
        return super.getModelPropertyAsString(propertyName);
    }

    /**
     * Set a integer property.
     * 
     * @param propertyName
     *            the name of the property.
     * @param value
     *            the value to set.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsInt(String propertyName, int value)
    {
        if (KIND_KEY.equals(propertyName))
        {
            setKind(value);
            return true;
        }
        if (COLUMN_WIDTH_KEY.equals(propertyName))
        {
            setColumnWidth(value);
            return true;
        }

        return super.setModelPropertyAsInt(propertyName, value);
    }

    /**
     * Return a integer property.
     * 
     * @param propertyName
     *            the name of the property
     * @return the value of the property.
     */
    @Override
    public int getModelPropertyAsInt(String propertyName)
    {
        if (KIND_KEY.equals(propertyName))
        {
            return getKind();
        }
        if (COLUMN_WIDTH_KEY.equals(propertyName))
        {
            return getColumnWidth();
        }

        return super.getModelPropertyAsInt(propertyName);
    }

    /**
     * Set a reference property.
     * 
     * @param propertyName
     *            the name of the property to set.
     * @param value
     *            the value to set the property to.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsMetaModelElement(String propertyName, ModelElement2 value)
    {
        // The value is cast to the property's type; passing an element of another type throws
        // ClassCastException.
        if (PROPERTY_KEY.equals(propertyName))
        {
            setProperty((AttributeProperties) value);
            return true;
        }
        if (CAL_KEY.equals(propertyName))
        {
            setCal((DataTableCal) value);
            return true;
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            setElementColumns((ElementRefProperties) value);
            return true;
        }

        return super.setModelPropertyAsMetaModelElement(propertyName, value);
    }

    /**
     * Get a reference property.
     * 
     * @param propertyName
     *            the name of the property to obtain.
     * @return the value of the property, or <CODE>null</CODE> if the property is not defined.
     */
    @Override
    public ModelElement2 getModelPropertyAsMetaModelElement(String propertyName)
    {
        if (PROPERTY_KEY.equals(propertyName))
        {
            return getProperty();
        }
        if (CAL_KEY.equals(propertyName))
        {
            return getCal();
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            return getElementColumns();
        }

        return super.getModelPropertyAsMetaModelElement(propertyName);
    }

    /**
     * Set a composite reference property.
     * 
     * @param propertyName
     *            the name of the property to set.
     * @param value
     *            the value to set the property to.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElement(String propertyName, ModelElement2 value)
    {
        // Composite setting behaves exactly like plain reference setting for these three
        // properties.
        if (PROPERTY_KEY.equals(propertyName))
        {
            setProperty((AttributeProperties) value);
            return true;
        }
        if (CAL_KEY.equals(propertyName))
        {
            setCal((DataTableCal) value);
            return true;
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            setElementColumns((ElementRefProperties) value);
            return true;
        }

        return super.setModelPropertyAsCompositeMetaModelElement(propertyName, value);
    }

    /**
     * Get a composite reference property.
     * 
     * @param propertyName
     *            the name of the property to obtain.
     * @return the value of the property, or <CODE>null</CODE> if the property is not defined.
     */
    @Override
    public ModelElement2 getModelPropertyAsCompositeMetaModelElement(String propertyName)
    {
        // Composite reads return the same resolved values as the plain reference getters.
        if (PROPERTY_KEY.equals(propertyName))
        {
            return getProperty();
        }
        if (CAL_KEY.equals(propertyName))
        {
            return getCal();
        }
        if (ELEMENT_COLUMNS_KEY.equals(propertyName))
        {
            return getElementColumns();
        }

        return super.getModelPropertyAsCompositeMetaModelElement(propertyName);
    }

    /**
     * Answer if the ticket of a composite (child) elements has changed.
     */
    @Override
    protected boolean isCompositeModelPropertyTicketChanged()
    {
        if (columnCals != null)
        {
            // Owned column cals are checked first and any single changed ticket ends the search
            // with true.
            for (Iterator iter = columnCals.metaModelElementIterator(); iter.hasNext();)
            {
                TicketedElement element = (TicketedElement) iter.next();
                if (element.isTicketChanged())
                {
                    return true;
                }
            }
        }
        // A reference still held as a ProxyElement is not asked for its ticket, so this check
        // never resolves a proxy; only already-resolved targets and the owned column cals are
        // inspected.
        if (elementColumns != null && !(elementColumns instanceof ProxyElement)
                && elementColumns.getMetaModelElement().isTicketChanged())
        {
            return true;
        }
        if (cal != null && !(cal instanceof ProxyElement) && cal.getMetaModelElement().isTicketChanged())
        {
            return true;
        }
        if (property != null && !(property instanceof ProxyElement)
                && property.getMetaModelElement().isTicketChanged())
        {
            return true;
        }

        return super.isCompositeModelPropertyTicketChanged();
    }

    /**
     * Set a repeatable reference property.
     * 
     * @param propertyName
     *            the name of the property to set.
     * @param value
     *            the value to set the property to.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, ElementCollection value)
    {
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            // The given collection is wrapped in a new CellSet, and null clears the property.
            setColumnCals(value == null ? null : new CellSet(value));
            return true;
        }

        return super.setModelPropertyAsMetaModelElementCollection(propertyName, value);
    }

    /**
     * Get a repeatable reference property.
     *
     * @param propertyName
     *            the name of the property to obtain.
     * @param create
     *            <CODE>true</CODE> create value if it has not been initialized yet
     * @return the collection with the values, if <CODE>create</CODE> is false, the collection may be null
     */
    @Override
    public ElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create)
    {
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            // With create true this may build and attach an empty set without firing a change.
            return getColumnCalsOrCreate(create);
        }

        return super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
    }

    /**
     * Set a composite repeatable reference property.
     * 
     * @param propertyName
     *            the name of the property to set.
     * @param value
     *            the value to set the property to.
     * @return <CODE>true</CODE> if property was set, otherwise <CODE>false</CODE>
     */
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, ElementCollection value)
    {
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            // Same wrapping as the plain collection setter: null clears the property, otherwise a
            // new CellSet is built around the value.
            setColumnCals(value == null ? null : new CellSet(value));
            return true;
        }

        return super.setModelPropertyAsCompositeMetaModelElementCollection(propertyName, value);
    }

    /**
     * Get a composite repeatable reference property.
     *
     * @param propertyName
     *            the name of the property to obtain.
     * @param create
     *            <CODE>true</CODE> create value if it has not been initialized yet
     * @return the collection with the values, if <CODE>create</CODE> is false, the collection may be null
     */
    @Override
    public ElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create)
    {
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            return getColumnCalsOrCreate(create);
        }

        return super.getModelPropertyAsCompositeMetaModelElementCollection(propertyName, create);
    }

    /**
     * Set the undelete info for a composite collection.
     */
    @Override
    public void setCompositeModelPropertyUndeleteInfo(String propertyName, CompositeUndeleteInfo undeleteInfo)
    {
        // The undelete info is kept only for the column cals; other names go to the superclass.
        if (COLUMN_CALS_KEY.equals(propertyName))
        {
            this.compositeUndeleteInfo = undeleteInfo;
            return;
        }

        super.setCompositeModelPropertyUndeleteInfo(propertyName, undeleteInfo);
    }

    /**
     * Set the grouping property.
     * 
     * @param newGrouping
     *            the grouping.
     */
    public void setGrouping(String newGrouping)
    {
        // The identity test covers both-null and same-instance cases; equals is only reached when
        // the current value is non-null. Setting an equal value fires nothing and leaves the
        // element unmodified.
        if (grouping != newGrouping && (grouping == null || !grouping.equals(newGrouping)))
        {
            String oldGrouping = grouping;
            grouping = newGrouping;
            modified();
            r_firePropertyChange(GROUPING_KEY, oldGrouping, newGrouping);
            r_updateTicketFromProject();
        }
    }

    /**
     * Get the grouping property.
     * 
     * @return the grouping.
     */
    public String getGrouping()
    {
        return grouping;
    }

    /**
     * Set the caption property.
     * 
     * @param newCaption
     *            the caption.
     */
    public void setCaption(String newCaption)
    {
        // Same change test as setGrouping: both null or equal means no event and no modification.
        if (caption != newCaption && (caption == null || !caption.equals(newCaption)))
        {
            String oldCaption = caption;
            caption = newCaption;
            modified();
            r_firePropertyChange(CAPTION_KEY, oldCaption, newCaption);
            r_updateTicketFromProject();
        }
    }

    /**
     * Get the caption property.
     * 
     * @return the caption.
     */
    public String getCaption()
    {
        return caption;
    }

    /**
     * Set the kind property
     */
    public void setKind(int newKind)
    {
        // Any int is accepted and stored as given; no check against the three KIND constants is
        // made here.
        if (kind != newKind)
        {
            int oldKind = kind;
            kind = newKind;
            modified();
            r_firePropertyChange(KIND_KEY, oldKind, newKind);
            r_updateTicketFromProject();
        }
    }

    /**
     * Return the kind property
     * 
     * @return the kind property.
     */
    public int getKind()
    {
        return kind;
    }

    /**
     * Set the property property
     */
    public void setProperty(AttributeProperties newProperty)
    {
        if (!ObjectUtil.equal(property, newProperty))
        {
            // The old value is taken through getMetaModelElement so the event and the
            // referenced-by removal refer to the resolved element rather than a proxy wrapper.
            MetaModelReference oldProperty = property == null ? null : property.getMetaModelElement();
            property = newProperty;
            modified();
            r_firePropertyChange(PROPERTY_KEY, oldProperty, newProperty);
            r_updateTicketFromProject();

            // handle ReferencedBys
            if (oldProperty != null)
            {
                oldProperty.removeReferencedBy(propertyReferencedBy);
            }
            if (newProperty != null)
            {
                ReferencedByList refBy = propertyReferencedBy;
                if (refBy == null)
                {
                    refBy = RowCalReferenceFactory.create(this, PROPERTY_KEY);
                    propertyReferencedBy = refBy;
                }
                newProperty.addReferencedBy(refBy);
            }
            else
            {
                // When the reference is cleared the list is dropped, so the next non-null
                // assignment creates a new one.
                propertyReferencedBy = null;
            }
        }
    }

    /**
     * Return the property property
     * 
     * @return the property property.
     */
    public AttributeProperties getProperty()
    {
        // The field may hold an unresolved proxy after loading; the first read replaces it with
        // the resolved element, so later reads skip the lookup.
        if (property != null && !(property instanceof AttributeProperties))
        {
            property = property.getMetaModelElement();
        }

        return (AttributeProperties) property;
    }

    /**
     * Answer the MetaModelProxy for the getProperty property
     */
    public MetaModelProxy getPropertyReference()
    {
        return (MetaModelProxy) property;
    }

    /**
     * Set the cal property
     */
    public void setCal(DataTableCal newCal)
    {
        if (!ObjectUtil.equal(cal, newCal))
        {
            // The old value is resolved first so the removal below reaches the element that
            // actually holds the list.
            MetaModelReference oldCal = cal == null ? null : cal.getMetaModelElement();
            cal = newCal;
            modified();
            r_firePropertyChange(CAL_KEY, oldCal, newCal);
            r_updateTicketFromProject();

            // handle ReferencedBys
            if (oldCal != null)
            {
                oldCal.removeReferencedBy(calReferencedBy);
            }
            if (newCal != null)
            {
                ReferencedByList refBy = calReferencedBy;
                if (refBy == null)
                {
                    refBy = RowCalReferenceFactory.create(this, CAL_KEY);
                    calReferencedBy = refBy;
                }
                newCal.addReferencedBy(refBy);
            }
            else
            {
                calReferencedBy = null;
            }
        }
    }

    /**
     * Return the cal property
     * 
     * @return the cal property.
     */
    public DataTableCal getCal()
    {
        // The first read swaps an unresolved proxy for the resolved DataTableCal and keeps it in
        // the field.
        if (cal != null && !(cal instanceof DataTableCal))
        {
            cal = cal.getMetaModelElement();
        }

        return (DataTableCal) cal;
    }

    /**
     * Answer the MetaModelProxy for the getCal property
     */
    public MetaModelProxy getCalReference()
    {
        return (MetaModelProxy) cal;
    }

    /**
     * Set the elementColumns property
     */
    public void setElementColumns(ElementRefProperties newElementColumns)
    {
        if (!ObjectUtil.equal(elementColumns, newElementColumns))
        {
            // The old value is resolved first so the removal below reaches the element that
            // actually holds the list.
            MetaModelReference oldElementColumns = elementColumns == null ? null : elementColumns.getMetaModelElement();
            elementColumns = newElementColumns;
            modified();
            r_firePropertyChange(ELEMENT_COLUMNS_KEY, oldElementColumns, newElementColumns);
            r_updateTicketFromProject();

            // handle ReferencedBys
            if (oldElementColumns != null)
            {
                oldElementColumns.removeReferencedBy(elementColumnsReferencedBy);
            }
            if (newElementColumns != null)
            {
                ReferencedByList refBy = elementColumnsReferencedBy;
                if (refBy == null)
                {
                    refBy = RowCalReferenceFactory.create(this, ELEMENT_COLUMNS_KEY);
                    elementColumnsReferencedBy = refBy;
                }
                newElementColumns.addReferencedBy(refBy);
            }
            else
            {
                elementColumnsReferencedBy = null;
            }
        }
    }

    /**
     * Return the elementColumns property
     * 
     * @return the elementColumns property.
     */
    public ElementRefProperties getElementColumns()
    {
        // The first read swaps an unresolved proxy for the resolved ElementRefProperties and keeps
        // it in the field.
        if (elementColumns != null && !(elementColumns instanceof ElementRefProperties))
        {
            elementColumns = elementColumns.getMetaModelElement();
        }

        return (ElementRefProperties) elementColumns;
    }

    /**
     * Answer the MetaModelProxy for the getElementColumns property
     */
    public MetaModelProxy getElementColumnsReference()
    {
        return (MetaModelProxy) elementColumns;
    }

    /**
     * Set the columnWidth property
     */
    public void setColumnWidth(int newColumnWidth)
    {
        // No event or modification when the width is unchanged; 0 is also the value treated as
        // unset when saving.
        if (columnWidth != newColumnWidth)
        {
            int oldColumnWidth = columnWidth;
            columnWidth = newColumnWidth;
            modified();
            r_firePropertyChange(COLUMN_WIDTH_KEY, oldColumnWidth, newColumnWidth);
            r_updateTicketFromProject();
        }
    }

    /**
     * Return the columnWidth property
     * 
     * @return the columnWidth property.
     */
    public int getColumnWidth()
    {
        return columnWidth;
    }

    /**
     * Set the columnCals property
     */
    public void setColumnCals(CellSet newColumnCals)
    {
        updateColumnCals(newColumnCals, true);
    }

    /**
     * Return the columnCals property
     *
     * @return the columnCals property.
     */
    public CellSet getColumnCals()
    {
        // Never returns null, because a missing set is created silently on the first read.
        return getColumnCalsOrCreate(true);
    }

    /**
     * Update (and optionally fire a change event) the columnCals property
     */
    public void updateColumnCals(CellSet newColumnCals, boolean fire)
    {
        CellSet oldColumnCals = columnCals;
        // The field changes before any bookkeeping, so listeners fired at the end see the new set
        // in place.
        columnCals = newColumnCals;

        // clear access if old composite
        if (oldColumnCals != null)
        {
            // unregister RefBy from properties
            if (columnCalsReferencedBy != null)
            {
        
                // The old set's entries are unregistered from the same list the new set will
                // reuse, which is why this runs before the new entries are added.
                MetaModelReference[] columnCalRefs = oldColumnCals.toMetaModelIDArray();
                if (columnCalRefs != null)
                {
            		for (MetaModelReference columnCalRef : columnCalRefs) 
            		{            		    
            		    if (columnCalRef != null)
            		    {
            		        columnCalRef.removeReferencedBy(columnCalsReferencedBy);
            		    }
                    }
                }
            }

            // Only after the old set's entries have been unregistered is its link back to this
            // element cleared, so the old set is fully detached before the new one is attached.
            oldColumnCals.r_clearPropertyReference();
        }

        if (newColumnCals != null)
        {
            MetaModelReference[] columnCalRefs = newColumnCals.toMetaModelIDArray();            
            // The shared referenced-by list is created only when the new set holds at least one
            // entry; an empty or id-less set leaves it as it was, so the loop below only runs with
            // a list in place.
            if ((columnCalRefs != null) && (columnCalRefs.length > 0) && (columnCalsReferencedBy == null))
            {
                columnCalsReferencedBy = getOrCreatePropertyReferencedBy(COLUMN_CALS_KEY);
            }
            // register RefBy from properties
            if (columnCalRefs != null)
            {
				for (MetaModelReference columnCalRef : columnCalRefs) 
				{
				    if(columnCalRef != null) 
				    {
                        columnCalRef.addReferencedBy(columnCalsReferencedBy);
                    }
                }
            }

            newColumnCals.r_setPropertyReference(this, COLUMN_CALS_KEY);
        }
        else
        {
            // Clearing the set also drops the referenced-by list, so a later non-empty set gets a
            // new one from the factory.
            columnCalsReferencedBy = null;
        }

        // With fire false no modification, change event or ticket update happens; the lazy
        // creation in getColumnCalsOrCreate relies on this so a read does not mark the element
        // modified.
        if (fire)
        {
            modified();
            r_firePropertyChange(COLUMN_CALS_KEY, oldColumnCals, newColumnCals);
            r_updateTicketFromProject();
        }
    }

    /**
     * Return the columnCals property
     *
     * @param create
     *            <CODE>true</CODE> create value if it has not been initialized yet
     * @return the columnCals property.
     */
    public CellSet getColumnCalsOrCreate(boolean create)
    {
        if (create && columnCals == null)
        {
            // Creating the empty set on demand is done without firing, so getColumnCals never
            // counts as a change.
            updateColumnCals(new CellSet(), false);
        }
        return columnCals;
    }
}
