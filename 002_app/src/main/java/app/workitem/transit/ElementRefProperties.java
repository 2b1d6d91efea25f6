package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import java.io.IOException;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.persistence.LoadContext;
import app.persistence.SaveContext;

/**
 * ElementRefProperties holds additional properties of an element reference.<br><br>
 * 
 */
public class ElementRefProperties extends BaseElement {
    /**
     * Property key for the "elementModelType" property.
     *
     */
    public static final String ELEMENT_MODEL_TYPE_KEY = "elementModelType";
    /**
     * Property key for the "conditions" property.
     *
     */
    public static final String CONDITIONS_KEY = "conditions";
    /**
     * Property for element model type of this element reference.
     *
     */
    private String elementModelType = null;
    /**
     * Property for conditions of this element reference.
     *
     */
    private String conditions = null;
    /**
     * Create a new ElementRefProperties element with ModelContext.
     *
     * @param  mc (ModelContext)
     */
    public ElementRefProperties(ModelContext mc) {
        // Both properties start null and stay null until set or loaded.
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
        // Null properties are not written. On load a missing key keeps the field's current value,
        // which is null for a new object.
        PropertySet propertySet = super.r_save(saveCtx);
        if (elementModelType != null) {
            r_saveSetProperty(propertySet, ELEMENT_MODEL_TYPE_KEY, elementModelType);
        }
        if (conditions != null) {
            r_saveSetProperty(propertySet, CONDITIONS_KEY, conditions);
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
        // The superclass loads first. Each key falls back to the field's current value when it is
        // missing.
        super.r_load(propertySet, loadCtx);
        elementModelType = r_loadGetPropertyAsString(propertySet, ELEMENT_MODEL_TYPE_KEY, elementModelType);
        conditions = r_loadGetPropertyAsString(propertySet, CONDITIONS_KEY, conditions);
    }
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if (ELEMENT_MODEL_TYPE_KEY.equals(name)) {
            // Both descriptors default to null, matching the field initializers and the skip rule
            // in r_save.
            return new StringProperty(this, ELEMENT_MODEL_TYPE_KEY, "Element Model Type", true, null);
        }
        if (CONDITIONS_KEY.equals(name)) {
            return new StringProperty(this, CONDITIONS_KEY, "Conditions", true, null);
        }
        return super.getModelPropertyByName(name);
    }
    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        return super.getOrCreatePropertyReferencedBy(name);
    }
    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (ELEMENT_MODEL_TYPE_KEY.equals(name)) {
            setElementModelType(value);
            return true;
        }
        if (CONDITIONS_KEY.equals(name)) {
            setConditions(value);
            return true;
        }
        // Other names, including ones this class does not own, are passed to the superclass.
        return super.setModelPropertyAsString(name, value);
    }
    @Override
    public String getModelPropertyAsString(String name) {
        if (ELEMENT_MODEL_TYPE_KEY.equals(name)) {
            return getElementModelType();
        }
        if (CONDITIONS_KEY.equals(name)) {
            return getConditions();
        }
        return super.getModelPropertyAsString(name);
    }
    /**
     * Set the element model type value for the current element reference.
     *
     * @param  value (String)
     */
    public void setElementModelType(String value) {
        // This is a null-safe change test: the same reference or both null means no change, and
        // otherwise equals decides. On a change the object is marked modified, then listeners get
        // the old and new values, then the ticket is updated.
        if (elementModelType != value && (elementModelType == null || !elementModelType.equals(value))) {
            final String old = elementModelType;
            elementModelType = value;
            modified();
            r_firePropertyChange(ELEMENT_MODEL_TYPE_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the element model type value of the current element reference.
     *
     * @return String
     */
    public String getElementModelType() {
        return elementModelType;
    }
    /**
     * Set the conditions value for the current element reference.
     *
     * @param  value (String)
     */
    public void setConditions(String value) {
        // Same rule and order as setElementModelType.
        if (conditions != value && (conditions == null || !conditions.equals(value))) {
            final String old = conditions;
            conditions = value;
            modified();
            r_firePropertyChange(CONDITIONS_KEY, old, value);
            r_updateTicketFromProject();
        }
    }
    /**
     * Get the conditions value of the current element reference.
     *
     * @return String
     */
    public String getConditions() {
        return conditions;
    }
}
