package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * AttributeProperties holds additional properties of an attribute.<br><br>
 * 
 */
public class AttributeProperties extends BaseElement {
    /**
     * Property key for the "dataType" property.
     *
     */
    public static final String DATA_TYPE_KEY = "dataType";
    /**
     * Codes for dataType. The field starts at code 0, r_save skips code 0, and
     * getModelPropertyByName reports code 0 as the default, so these three must change together.
     * setDataType does not check a value against this range, so any int is stored.
     */
    public static final int DATA_TYPE_CODE_0 = 0;
    public static final int DATA_TYPE_CODE_1 = 1;
    public static final int DATA_TYPE_CODE_2 = 2;
    public static final int DATA_TYPE_CODE_3 = 3;
    public static final int DATA_TYPE_CODE_4 = 4;
    public static final int DATA_TYPE_CODE_5 = 5;
    public static final int DATA_TYPE_CODE_6 = 6;
    /**
     * Property key for the "dateFormat" property.
     *
     */
    public static final String DATE_FORMAT_KEY = "dateFormat";
    /**
     * Property key for the "selections" property.
     *
     */
    public static final String SELECTIONS_KEY = "selections";
    /**
     * Property key for the "elementRefModelType" property.
     *
     */
    public static final String ELEMENT_REF_MODEL_TYPE_KEY = "elementRefModelType";
    /**
     * Property key for the "elementRefConditions" property.
     *
     */
    public static final String ELEMENT_REF_CONDITIONS_KEY = "elementRefConditions";
    /**
     * Property key for the "elementRefCollection" property.
     *
     */
    public static final String ELEMENT_REF_COLLECTION_KEY = "elementRefCollection";
    /**
     * Property key for the "readonly" property.
     *
     */
    public static final String READONLY_KEY = "readonly";
    /**
     * Property key for the "placeholder" property.
     *
     */
    public static final String PLACEHOLDER_KEY = "placeholder";
    /**
     * Property key for the "defaultValue" property.
     *
     */
    public static final String DEFAULT_VALUE_KEY = "defaultValue";
    /**
     * Property key for the "defaultValueInRich" property.
     *
     */
    public static final String DEFAULT_VALUE_IN_RICH_KEY = "defaultValueInRich";
    /**
     * Property for the dataType of this attribute.
     *
     */
    private int dataType = DATA_TYPE_CODE_0;
    /**
     * Property for the date format of this attribute.
     *
     */
    private String dateFormat = null;
    /**
     * Property for the selections of this attribute.
     *
     */
    private String[] selections = null;
    /**
     * Property for the element reference model type of this attribute.
     *
     */
    private String elementRefModelType = null;
    /**
     * Property for the element reference conditions of this attribute.
     *
     */
    private String elementRefConditions = null;
    /**
     * Property for the element reference collection of this attribute.
     *
     */
    private boolean elementRefCollection = false;
    /**
     * Property for the read only of this attribute.
     *
     */
    private boolean readonly = false;
    /**
     * Property for the placeholder of this attribute.
     *
     */
    private String placeholder = null;
    /**
     * Property for the default value of this attribute.
     *
     */
    private String defaultValue = null;
    /**
     * Property for the default value in rich of this attribute.
     *
     */
    private String defaultValueInRich = null;
    /**
     * Create a new AttributeProperties element with ModelContext.
     *
     * @param  mc (ModelContext)
     */
    public AttributeProperties(ModelContext mc) {
        // Construction only passes the context to BaseElement, so every property starts at its
        // field initializer.
        super(mc);
    }    
    /**
     * Populates <tt>propertySet</tt> with the model object data. Normally
     * this is only called by the framework.
     *
     * @return  the model object's <tt>PropertySet</tt> representation
     * @throws  IOException
     *          if an I/O error occurs
     */
    @Override
    protected PropertySet r_save(SaveContext saveCtx) throws IOException {
        // Only values that differ from the field initializers are written, and every check below
        // mirrors a default (code 0, null, false). r_load passes the current field as the
        // fallback, so a key left out here reads back as whatever the field already holds. For a
        // new object that is the same default. Changing an initializer without changing its check
        // here would make saved and reloaded objects disagree.
        PropertySet propertySet = super.r_save(saveCtx);
        if (dataType != DATA_TYPE_CODE_0) {
            r_saveSetProperty(propertySet, DATA_TYPE_KEY, dataType);
        }
        if (dateFormat != null) {
            r_saveSetProperty(propertySet, DATE_FORMAT_KEY, dateFormat);
        }
        // The selections array is written unless stringsEquals reports it equal to null.
        if (!stringsEquals(selections, null)) {
            r_saveSetProperty(propertySet, SELECTIONS_KEY, selections);
        }
        if (elementRefModelType != null) {
            r_saveSetProperty(propertySet, ELEMENT_REF_MODEL_TYPE_KEY, elementRefModelType);
        }
        if (elementRefConditions != null) {
            r_saveSetProperty(propertySet, ELEMENT_REF_CONDITIONS_KEY, elementRefConditions);
        }
        // Booleans are saved only when true, so false and an absent key read back alike.
        if (elementRefCollection) {
            r_saveSetProperty(propertySet, ELEMENT_REF_COLLECTION_KEY, elementRefCollection);
        }
        if (readonly) {
            r_saveSetProperty(propertySet, READONLY_KEY, readonly);
        }
        if (placeholder != null) {
            r_saveSetProperty(propertySet, PLACEHOLDER_KEY, placeholder);
        }
        if (defaultValue != null) {
            r_saveSetProperty(propertySet, DEFAULT_VALUE_KEY, defaultValue);
        }
        if (defaultValueInRich != null) {
            r_saveSetProperty(propertySet, DEFAULT_VALUE_IN_RICH_KEY, defaultValueInRich);
        }
        return propertySet;
    }
    /**
     * Initializes this model object from the given <tt>PropertySet</tt>.
     * Normally this is only called by the framework.
     *
     * @param   propertySet
     *          PropertySet from which to populate the model object
     * @param   loadCtx
     *          Model loading context
     * @throws  IOException
     *          if an I/O error occurs
     * @throws  LoadException
     *          if the model object cannot be created from the property set
     */
    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadCtx) throws IOException, LoadException {
        // The superclass loads its own properties first. Each getter falls back to the field's
        // current value when the key is absent, so a missing key leaves the field untouched rather
        // than resetting it.
        super.r_load(propertySet, loadCtx);
        // The loaded code is stored without a range check, as in setDataType.
        dataType = r_loadGetPropertyAsInt(propertySet, DATA_TYPE_KEY, dataType);
        dateFormat = r_loadGetPropertyAsString(propertySet, DATE_FORMAT_KEY, dateFormat);
        selections = r_loadGetPropertyAsStringArray(propertySet, SELECTIONS_KEY, selections);
        elementRefModelType = r_loadGetPropertyAsString(propertySet, ELEMENT_REF_MODEL_TYPE_KEY, elementRefModelType);
        elementRefConditions = r_loadGetPropertyAsString(propertySet, ELEMENT_REF_CONDITIONS_KEY, elementRefConditions);
        elementRefCollection = r_loadGetPropertyAsBoolean(propertySet, ELEMENT_REF_COLLECTION_KEY, elementRefCollection);
        readonly = r_loadGetPropertyAsBoolean(propertySet, READONLY_KEY, readonly);
        placeholder = r_loadGetPropertyAsString(propertySet, PLACEHOLDER_KEY, placeholder);
        defaultValue = r_loadGetPropertyAsString(propertySet, DEFAULT_VALUE_KEY, defaultValue);
        defaultValueInRich = r_loadGetPropertyAsString(propertySet, DEFAULT_VALUE_IN_RICH_KEY, defaultValueInRich);
    }
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        // Descriptors are built fresh on each call. The last argument of each matches the field's
        // initializer. The dataType descriptor is the only one here built with false as its fourth
        // argument.
        if (DATA_TYPE_KEY.equals(name)) {
            return new IntProperty(this, DATA_TYPE_KEY, "Data Type", false, DATA_TYPE_CODE_0);
        }
        if (DATE_FORMAT_KEY.equals(name)) {
            return new StringProperty(this, DATE_FORMAT_KEY, "Date Format", true, null);
        }
        if (SELECTIONS_KEY.equals(name)) {
            return new StringArrayProperty(this, SELECTIONS_KEY, "Selections", true, null);
        }
        if (ELEMENT_REF_MODEL_TYPE_KEY.equals(name)) {
            return new StringProperty(this, ELEMENT_REF_MODEL_TYPE_KEY, "Element Ref Model Type", true, null);
        }
        if (ELEMENT_REF_CONDITIONS_KEY.equals(name)) {
            return new StringProperty(this, ELEMENT_REF_CONDITIONS_KEY, "Element Ref Conditions", true, null);
        }
        if (ELEMENT_REF_COLLECTION_KEY.equals(name)) {
            return new BooleanProperty(this, ELEMENT_REF_COLLECTION_KEY, "Element Ref Collection", true, false);
        }
        if (READONLY_KEY.equals(name)) {
            return new BooleanProperty(this, READONLY_KEY, "Readonly", true, false);
        }
        if (PLACEHOLDER_KEY.equals(name)) {
            return new StringProperty(this, PLACEHOLDER_KEY, "Placeholder", true, null);
        }
        if (DEFAULT_VALUE_KEY.equals(name)) {
            return new StringProperty(this, DEFAULT_VALUE_KEY, "Default Value", true, null);
        }
        if (DEFAULT_VALUE_IN_RICH_KEY.equals(name)) {
            return new StringProperty(this, DEFAULT_VALUE_IN_RICH_KEY, "Default Value In Rich", true, null);
        }
        // Names this class does not own fall through to the superclass, as in every accessor
        // below.
        return super.getModelPropertyByName(name);
    }
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        return super.getOrCreatePropertyReferencedBy(name);
    }
    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (DATA_TYPE_KEY.equals(name)) {
            setDataType(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }
    @Override
    public int getModelPropertyAsInt(String name) {
        if (DATA_TYPE_KEY.equals(name)) {
            return getDataType();
        }
        return super.getModelPropertyAsInt(name);
    }
    @Override
    public String getModelPropertyAsString(String name) {
        if (DATA_TYPE_KEY.equals(name)) {
            // dataType and the two booleans are rendered with String.valueOf, so code 3 becomes
            // "3" and true becomes "true". selections has no string form here and falls through to
            // the superclass.
            return String.valueOf(getDataType());
        }
        if (DATE_FORMAT_KEY.equals(name)) {
            return getDateFormat();
        }
        if (ELEMENT_REF_MODEL_TYPE_KEY.equals(name)) {
            return getElementRefModelType();
        }
        if (ELEMENT_REF_CONDITIONS_KEY.equals(name)) {
            return getElementRefConditions();
        }
        if (ELEMENT_REF_COLLECTION_KEY.equals(name)) {
            return String.valueOf(getElementRefCollection());
        }
        if (READONLY_KEY.equals(name)) {
            return String.valueOf(getReadonly());
        }
        if (PLACEHOLDER_KEY.equals(name)) {
            return getPlaceholder();
        }
        if (DEFAULT_VALUE_KEY.equals(name)) {
            return getDefaultValue();
        }
        if (DEFAULT_VALUE_IN_RICH_KEY.equals(name)) {
            return getDefaultValueInRich();
        }
        return super.getModelPropertyAsString(name);
    }
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        // Only the plain string properties are settable by string. dataType, selections and the
        // booleans are passed to the superclass.
        if (DATE_FORMAT_KEY.equals(name)) {
            setDateFormat(value);
            return true;
        }
        if (ELEMENT_REF_MODEL_TYPE_KEY.equals(name)) {
            setElementRefModelType(value);
            return true;
        }
        if (ELEMENT_REF_CONDITIONS_KEY.equals(name)) {
            setElementRefConditions(value);
            return true;
        }
        if (PLACEHOLDER_KEY.equals(name)) {
            setPlaceholder(value);
            return true;
        }
        if (DEFAULT_VALUE_KEY.equals(name)) {
            setDefaultValue(value);
            return true;
        }
        if (DEFAULT_VALUE_IN_RICH_KEY.equals(name)) {
            setDefaultValueInRich(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }
    @Override
    public boolean setModelPropertyAsStringArray(String name, String[] value) {
        if (SELECTIONS_KEY.equals(name)) {
            setSelections(value);
            return true;
        }
        return super.setModelPropertyAsStringArray(name, value);
    }
    @Override
    public String[] getModelPropertyAsStringArray(String name) {
        if (SELECTIONS_KEY.equals(name)) {
            return getSelections();
        }
        return super.getModelPropertyAsStringArray(name);
    }
    @Override
    public boolean setModelPropertyAsBoolean(String name, boolean value) {
        if (ELEMENT_REF_COLLECTION_KEY.equals(name)) {
            setElementRefCollection(value);
            return true;
        }
        if (READONLY_KEY.equals(name)) {
            setReadonly(value);
            return true;
        }
        return super.setModelPropertyAsBoolean(name, value);
    }
    @Override
    public boolean getModelPropertyAsBoolean(String name) {
        if (ELEMENT_REF_COLLECTION_KEY.equals(name)) {
            return getElementRefCollection();
        }
        if (READONLY_KEY.equals(name)) {
            return getReadonly();
        }
        return super.getModelPropertyAsBoolean(name);
    }
    /**
     * Set the dataType value for the current attribute.
     *
     * @param  value (int)
     */
    public void setDataType(int value) {
        // Events fire only on a real change. Every setter keeps the same order: mark modified,
        // fire the change with old and new values, then update the ticket.
        if (dataType != value) {
            final int old = dataType;
            dataType = value;
            modified();
            r_firePropertyChange(DATA_TYPE_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the dataType value of the current attribute.
     *
     * @return int
     */
    public int getDataType() {
        return dataType;
    }
    /**
     * Set the date format value for the current attribute.
     *
     * @param  value (String)
     */
    public void setDateFormat(String value) {
        // The reference test covers the same instance and the both-null case; equals covers equal
        // content. For example, null to "x" changes because the old value is null, and "a" to null
        // changes because "a".equals(null) is false. "a" to an equal new "a" does nothing. The
        // other string setters follow the same rule.
        if (dateFormat != value && (dateFormat == null || !dateFormat.equals(value))) {
            final String old = dateFormat;
            dateFormat = value;
            modified();
            r_firePropertyChange(DATE_FORMAT_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the date format value of the current attribute.
     *
     * @return String
     */
    public String getDateFormat() {
        return dateFormat;
    }
    /**
     * Set the selections value for the current attribute.
     *
     * @param  value (String[])
     */
    public void setSelections(String[] value) {
        // Change is decided by stringsEqualsEmptyNotNull rather than by reference. The array is
        // stored as given and getSelections returns that same array, so edits a caller makes to it
        // bypass this setter and fire no event.
        if (!stringsEqualsEmptyNotNull(selections, value)) {
            final String[] old = selections;
            selections = value;
            modified();
            r_firePropertyChange(SELECTIONS_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the selections value of the current attribute.
     *
     * @return String[]
     */
    public String[] getSelections() {
        return selections;
    }
    /**
     * Set the element reference model type value for the current attribute.
     *
     * @param  value (String)
     */
    public void setElementRefModelType(String value) {
        if (elementRefModelType != value && (elementRefModelType == null || !elementRefModelType.equals(value))) {
            final String old = elementRefModelType;
            elementRefModelType = value;
            modified();
            r_firePropertyChange(ELEMENT_REF_MODEL_TYPE_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the element reference model type value of the current attribute.
     *
     * @return String
     */
    public String getElementRefModelType() {
        return elementRefModelType;
    }
    /**
     * Set the element reference conditions value for the current attribute.
     *
     * @param  value (String)
     */
    public void setElementRefConditions(String value) {
        if (elementRefConditions != value && (elementRefConditions == null || !elementRefConditions.equals(value))) {
            final String old = elementRefConditions;
            elementRefConditions = value;
            modified();
            r_firePropertyChange(ELEMENT_REF_CONDITIONS_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the element reference conditions value of the current attribute.
     *
     * @return String
     */
    public String getElementRefConditions() {
        return elementRefConditions;
    }
    /**
     * Set the element reference collection value for the current attribute.
     *
     * @param  value (boolean)
     */
    public void setElementRefCollection(boolean value) {
        if (elementRefCollection != value) {
            final boolean old = elementRefCollection;
            elementRefCollection = value;
            modified();
            r_firePropertyChange(ELEMENT_REF_COLLECTION_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the element reference collection value of the current attribute.
     *
     * @return boolean
     */
    public boolean getElementRefCollection() {
        return elementRefCollection;
    }
    /**
     * Set the read only value for the current attribute.
     *
     * @param  value (boolean)
     */
    public void setReadonly(boolean value) {
        if (readonly != value) {
            final boolean old = readonly;
            readonly = value;
            modified();
            r_firePropertyChange(READONLY_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the read only value of the current attribute.
     *
     * @return boolean
     */
    public boolean getReadonly() {
        return readonly;
    }
    /**
     * Set the placeholder value for the current attribute.
     *
     * @param  value (String)
     */
    public void setPlaceholder(String value) {
        if (placeholder != value && (placeholder == null || !placeholder.equals(value))) {
            final String old = placeholder;
            placeholder = value;
            modified();
            r_firePropertyChange(PLACEHOLDER_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the placeholder value of the current attribute.
     *
     * @return String
     */
    public String getPlaceholder() {
        return placeholder;
    }
    /**
     * Set the default value value for the current attribute.
     *
     * @param  value (String)
     */
    public void setDefaultValue(String value) {
        if (defaultValue != value && (defaultValue == null || !defaultValue.equals(value))) {
            final String old = defaultValue;
            defaultValue = value;
            modified();
            r_firePropertyChange(DEFAULT_VALUE_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the default value value of the current attribute.
     *
     * @return String
     */
    public String getDefaultValue() {
        return defaultValue;
    }
    /**
     * Set the default value in rich value for the current attribute.
     *
     * @param  value (String)
     */
    public void setDefaultValueInRich(String value) {
        if (defaultValueInRich != value && (defaultValueInRich == null || !defaultValueInRich.equals(value))) {
            final String old = defaultValueInRich;
            defaultValueInRich = value;
            modified();
            r_firePropertyChange(DEFAULT_VALUE_IN_RICH_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the default value in rich value of the current attribute.
     *
     * @return String
     */
    public String getDefaultValueInRich() {
        return defaultValueInRich;
    }
}
